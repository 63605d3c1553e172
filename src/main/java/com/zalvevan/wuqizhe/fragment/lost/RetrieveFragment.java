/*
 * This is the first step of recovering a lost order. The user types an order number, the server
 * checks it through AppHttpLoader.lostOrder, and when the message is "success" the screen pushes
 * RetrieveTimeFragment with that number. The back and submit listeners are attached in
 * onEnterAnimationEnd, so they work only once the enter animation has finished. This screen never
 * switches to resize mode; it only sets pan mode and hides the keyboard before moving on.
 */
package com.zalvevan.wuqizhe.fragment.lost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RetrieveFragment extends BaseSwipFragment {

    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.order)
    EditText order;

    public AppHttpLoader mLoader = new AppHttpLoader();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Binding must happen here, because onEnterAnimationEnd dereferences backButton, mSubmit
        // and order.
        View root = inflater.inflate(R.layout.swip_fragment_order, container, false);

        unbinder = ButterKnife.bind(this, root);

        return attachToSwipeBack(root);
    }

    public static RetrieveFragment newInstance() {
        return new RetrieveFragment();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

        // This local back listener only hands the press to the activity's back handling.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        };
        backButton.setOnClickListener(back);

        super.onEnterAnimationEnd(savedInstanceState);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is final so the observer below can pass the same number to the next
                // screen.
                final String oid = order.getText().toString();

                // StringUtils.isEmpty treats null and "" as empty but not spaces, so a value made
                // only of spaces is still sent.
                if (StringUtils.isEmpty(oid)) {
                    Toasty.error(_mActivity, "订单号不能为空").show();
                    return;
                }

                mLoader.lostOrder(oid).subscribe(new Observer<ResponseEntry>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntry entry) {

                        if (entry.message.equals("success")) {

                            // Pan mode is restored and the keyboard hidden before the next screen
                            // starts, so the keyboard does not stay open over it.
                            _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            hideSoftInput();

                            // The order number reaches the next screen through its arguments
                            // Bundle under the key "oid".
                            RetrieveTimeFragment fragment = RetrieveTimeFragment.newInstance(oid);
                            start(fragment);
                        } else {
                            // Any message other than exactly "success" is shown as the error, and
                            // the user stays on this screen.
                            Toasty.error(_mActivity, entry.message).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
