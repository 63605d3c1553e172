/*
 * A swipe-back login screen that takes one account name, sends it through AppHttpLoader.login and,
 * when the reply message is "success", stores the returned user with UserDefualts, passes the new
 * token to remoteAction and closes itself. Views are bound in onCreateView, but the close and
 * submit listeners are attached only in onEnterAnimationEnd, so taps during the enter transition
 * do nothing. The window uses resize mode while this screen is shown and goes back to pan mode
 * when its view is destroyed.
 */
package com.zalvevan.wuqizhe.fragment.login;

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

import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.entry.LoginEntry;
import com.zalvevan.wuqizhe.entry.UserEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginFragment extends BaseSwipFragment {

    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.navigationClose)
    ImageButton mNavigationClose;
    @BindView(R.id.username)
    EditText mUsername;
    @BindView(R.id.submit)
    Button mSubmit;

    public AppHttpLoader mLoader = new AppHttpLoader();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false and then wrapped by attachToSwipeBack
        // before it is returned.
        View root = inflater.inflate(R.layout.fragment_login, container, false);

        // The unbinder goes into the inherited field; unbinding sets every bound view back to
        // null, as LoginFragment_ViewBinding.unbind shows.
        unbinder = ButterKnife.bind(this, root);

        return attachToSwipeBack(root);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        mNavigationClose.setOnClickListener(backButtonClick);

        // Resize mode shrinks the layout above the soft keyboard so the field and button stay
        // reachable; onDestroyView restores pan mode.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
    }

    /**
     * This must run after binding, because it dereferences mSubmit and mUsername.
     */
    public void initViews() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = mUsername.getText().toString();
                // An empty field stops here with a toast and sends no request; the text is not
                // trimmed, so spaces alone are still sent.
                if (username.isEmpty()) {
                    Toasty.error(_mActivity, "请输入您的支付宝账号").show();
                    return;
                }

                // No schedulers are chosen here, so the callbacks, toasts and navigation run on
                // whatever thread the loader delivers on.
                mLoader.login(username)
                        .subscribe(new Observer<LoginEntry>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(LoginEntry entry) {

                                // Only the exact message "success" counts as a login; any other
                                // message is shown to the user as the error.
                                if (entry.message.equals("success")) {
                                    // The five returned fields are copied into a fresh UserEntry
                                    // before it is persisted.
                                    UserEntry user = new UserEntry();
                                    user.userID = entry.data.userID;
                                    user.userName = entry.data.userName;
                                    user.nickName = entry.data.nickName;
                                    user.token = entry.data.token;
                                    user.avatar = entry.data.avatar;

                                    UserDefualts.login(user);

                                    //刷新token
                                    if (!entry.data.token.isEmpty()) {
                                        // The token goes into the query string of a page request
                                        // that remoteAction receives with action type "hideweb";
                                        // an empty token skips this step, but the user stays
                                        // stored.
                                        ActionEntry action = new ActionEntry();
                                        action.action_type = "hideweb";
                                        action.action_value = String.format("https://sync.example/syn/token.html?token=%s", entry.data.token);
                                        remoteAction(action);
                                    }

                                    // The screen closes only after the user is stored and the
                                    // token action has been sent.
                                    _mActivity.onBackPressed();
                                } else {
                                    Toasty.error(_mActivity, entry.message).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any request failure shows a generic network error, and the form
                                // stays open for a retry.
                                Toasty.error(_mActivity, "网络异常，请稍后再试").show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the resize mode set in onEnterAnimationEnd and dismisses the keyboard.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideSoftInput();
    }
}
