/*
 * Binds the account typed into alipay_input. actionLogin sends it to the remote service and, on
 * success, stores the returned id under alipay in the Database preferences, the key InviteActivity
 * reads. It then posts an sso-login MsgEvent on the default EventBus and closes the screen; any
 * failure shows a toast instead. A tap on the root view hides the soft keyboard.
 */
package com.zalvevan.wuqizhe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvevan.wuqizhe.entry.AlipayEntry;
import com.zalvevan.wuqizhe.entry.MsgEvent;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        titleView.mTitleTextView.setText("绑定返利支付宝");
        // Clicks on the root view reach onClick, which hides the keyboard when the user taps
        // outside the input.
        findViewById(R.id.login_root_view).setOnClickListener(this);
    }

    public void actionLogin(View v) {
        EditText alipayInput = (EditText) findViewById(R.id.alipay_input);
        // Sent as typed with no local check, so an empty field still makes a request.
        String alipay = alipayInput.getText().toString();

        MyRetrofitManager.builder().getAlipay(alipay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlipayEntry>() {
                    @Override
                    public void call(AlipayEntry result) {
                        // Success needs both a response and a null error field. A response that
                        // carries an error shows that error text instead.
                        if (result != null && result.error == null) {
                            SharedPreferences sp = getSharedPreferences("Database", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("alipay", result.data.id);
                            // commit writes synchronously, so the id is stored before the event is
                            // posted and before finish.
                            editor.commit();

                            EventBus.getDefault().post(new MsgEvent("sso-login"));

                            // Closing returns to the previous screen; InviteActivity, for example,
                            // reloads its figures in onResume.
                            finish();
                        } else {
                            Toast.makeText(mContext, result != null ? result.error : "请检查您的网络～", Toast.LENGTH_LONG).show();
                        }

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(mContext, "请检查您的网络～", Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void showAlipayHelp(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, CWebActivity.class);
        intent.putExtra("url", "http://member1.taobao.com/member/manage_account.htm?asker=wangwang");
        // Unlike the InviteActivity version, this one also passes needAlbc as the string true.
        intent.putExtra("needAlbc", "true");
        mContext.startActivity(intent);
    }

    protected String isGuest() {
        SharedPreferences sp = getSharedPreferences("Database", MODE_PRIVATE);
        return sp.getString("alipay", null);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_root_view:
                // The root view's window token is enough here, because it identifies the window
                // that holds the input.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   // 隐藏键盘
                break;
            default:
                break;
        }
    }
}
