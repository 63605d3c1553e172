/*
 * This is the second step of order recovery. Given the order number from RetrieveFragment, the
 * user picks a date and a time, and submit sends them to AppHttpLoader.lostTime as one string of
 * the form year-month-day hour:minute. The number arrives in the arguments Bundle built by
 * newInstance and is read in onCreateView, so the fragment must be created through newInstance.
 * When the message is "success" the screen pops twice, leaving both recovery screens.
 */
package com.zalvevan.wuqizhe.fragment.lost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RetrieveTimeFragment extends BaseSwipFragment {

    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.datePicker)
    DatePicker mDatePicker;
    @BindView(R.id.timePicker)
    TimePicker mTimePicker;

    /**
     * This holds the order number read from the arguments in onCreateView.
     */
    public String mOid;
    /**
     * Both are rebuilt from the pickers on submit; the time listener also updates mTime while the
     * user scrolls.
     */
    public String mTime, mDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.swip_fragment_time, container, false);

        unbinder = ButterKnife.bind(this, root);

        // getArguments() is non-null only when the fragment was built by newInstance; a fragment
        // made with the default constructor fails here.
        mOid = getArguments().getString("oid");

        return attachToSwipeBack(root);
    }

    /**
     * The order number is stored under "oid", the same key onCreateView reads, and the arguments
     * Bundle survives re-creation of the fragment.
     */
    public static RetrieveTimeFragment newInstance(String oid) {

        Bundle args = new Bundle();
        RetrieveTimeFragment fragment = new RetrieveTimeFragment();

        args.putString("oid", oid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        };
        backButton.setOnClickListener(back);

        super.onEnterAnimationEnd(savedInstanceState);

        // This listener keeps mTime in step with the picker, but onViewClicked reads the picker
        // again, so submitting does not depend on this listener having fired.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mTime = hourOfDay + ":" + minute;
            }
        });
    }

    public AppHttpLoader mLoader = new AppHttpLoader();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The submit button is wired to this method by RetrieveTimeFragment_ViewBinding, so it
     * responds as soon as the view is bound, even before the enter animation ends.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {

        // The picker shows a time from the start, so the shown time is taken like the date below
        mTime = mTimePicker.getCurrentHour() + ":" + mTimePicker.getCurrentMinute();

        if (StringUtils.isEmpty(mTime)) {
            Toasty.error(getContext(), "请选择时间").show();
            return;
        }

        // DatePicker months are zero-based
        mDate = mDatePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth();

        if (StringUtils.isEmpty(mDate)) {
            Toasty.error(getContext(), "请选择日期").show();
            return;
        }

        // Date and time are joined by one space and nothing is zero-padded: picker month 2, day 5,
        // hour 9 and minute 5 give a string ending in "-3-5 9:5".
        String lostTime = String.format("%s %s", mDate, mTime);

        mLoader.lostTime(mOid, lostTime)
                .subscribe(new Observer<ResponseEntry>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseEntry entry) {
                        // Only the exact message "success" counts; any other message is shown as
                        // the error, and the pickers stay open for another try.
                        if (entry.message.equals("success")) {
                            Toasty.success(_mActivity,"订单找回成功！").show();

                            // Two back presses pop this screen and then the RetrieveFragment that
                            // started it.
                            _mActivity.onBackPressed();
                            _mActivity.onBackPressed();
                        }  else {
                            Toasty.error(_mActivity, entry.message).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure shows a generic network error and leaves the screen
                        // open.
                        Toasty.error(_mActivity, "网络异常，请稍后再试").show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
