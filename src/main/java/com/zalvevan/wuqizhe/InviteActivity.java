/*
 * Invite-friends screen. It sizes the header images to the screen width, shows invite figures for
 * the bound account and lets the user share an invite link. initData is the BaseActivity hook that
 * lays out the images and calls initRemoteData, which onResume also calls to refresh the figures.
 * The account id that LoginActivity stores under alipay in the Database preferences decides the
 * flow. Without it, the user is sent to LoginActivity once, and a later call that still finds no
 * id finishes the screen. The share link carries the same id, and onActivityResult hands results
 * to the share library.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.entry.InviteList;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseActivity {
    /**
     * Set when the login screen is opened, so the next call that still finds no account id
     * finishes this screen instead of opening login again.
     */
    protected boolean isInit = false;

    @Override
    protected void initData() {
        titleView.mTitleTextView.setText("邀请好友");
        // Width in pixels. Every height below is a fixed fraction of it, so the images keep their
        // ratio on any screen.
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        RelativeLayout inviteLabel = (RelativeLayout) findViewById(R.id.invite_label);
        // The cast needs invite_label's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) inviteLabel.getLayoutParams();
        lParams.width = screenWidth;
        // Example: on a 1080-pixel screen, 1080 * 0.191 = 206.28, which is truncated to 206.
        // labelImage uses the same ratio, so it fills this label.
        lParams.height = (int) (screenWidth * 0.191);
        inviteLabel.setLayoutParams(lParams);

        SimpleDraweeView titleImage = (SimpleDraweeView) findViewById(R.id.invite_title_image);
        LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
        lParams1.width = screenWidth;
        // 0.4 of the width, which is 432 pixels on a 1080-pixel screen.
        lParams1.height = (int) (screenWidth * 0.4);
        titleImage.setLayoutParams(lParams1);
        titleImage.setImageURI("http://img3.fanli.example/images/yaoqing/invite_img.png");

        SimpleDraweeView labelImage = (SimpleDraweeView) findViewById(R.id.invite_label_image);
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) labelImage.getLayoutParams();
        rParams.width = screenWidth;
        rParams.height = (int) (screenWidth * 0.191);
        labelImage.setLayoutParams(rParams);
        labelImage.setImageURI("http://img3.fanli.example/images/yaoqing/invite_income.png");

        SimpleDraweeView bottomImage = (SimpleDraweeView) findViewById(R.id.invite_bottom_image);
        LinearLayout.LayoutParams lParams2 = (LinearLayout.LayoutParams) bottomImage.getLayoutParams();
        lParams2.width = screenWidth;
        // 0.9 of the width, which is 972 pixels on a 1080-pixel screen.
        lParams2.height = (int) (screenWidth * 0.9);
        bottomImage.setLayoutParams(lParams2);
        bottomImage.setImageURI("http://img3.fanli.example/images/yaoqing/invite_rule.png");

        initRemoteData();
    }

    protected void initRemoteData() {
        String aid = isGuest();
        if (aid == null) {
            if (!isInit) {
                isInit = true;
                // Retargets this activity's own intent, so the extras it carries go to
                // LoginActivity.
                Intent intent = getIntent();
                intent.setClass(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                finish();
            }

        } else {
            // Fetched on an IO thread and delivered on the main thread, where the labels are set.
            MyRetrofitManager.builder().getInvite(aid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<InviteList>() {
                        @Override
                        public void call(InviteList result) {
                            if (result != null) {
                                TextView successLabel  = (TextView) findViewById(R.id.invite_label_success);
                                successLabel.setText(result.data.income);
                                TextView totalLabel  = (TextView) findViewById(R.id.invite_label_total);
                                totalLabel.setText(result.data.invite);
                            } else {
                                Toast.makeText(mContext, "请检查您的网络～", Toast.LENGTH_LONG).show();
                            }

                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged; the labels keep whatever they showed before.
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the figures appear once LoginActivity has stored
        // an id.
        initRemoteData();
    }

    /**
     * Public with one View argument, which is the shape an android:onClick attribute needs.
     */
    public void actionList(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, CWebActivity.class);
        intent.putExtra("url", "http://ios.fanli.example/home/invite.html");
        mContext.startActivity(intent);
    }

    public void actionInvite(View v) {
        SHARE_MEDIA shareList[] = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
        };

        UMImage image = new UMImage(this, "http://ios.fanli.example/images/fanli-icon.png");
        // Appended to the share link below. String concatenation turns a null id into the text
        // null.
        String aid = isGuest();
        new ShareAction(this)
                .setDisplayList(shareList)
                .withText("最近在网上买东西通过【示例返利】拿了不少返利，拿返现的同时还不影响和买家讨价还价，确实很省钱，划算爆了！而且返现速度超快，无需注册返利自动到账！")
                .withTitle("示例返利网")
                .withTargetUrl("http://ios.fanli.example/share/view/" + aid)
                .withMedia(image)
                .open();
    }

    public void showAlipayHelp(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, CWebActivity.class);
        intent.putExtra("url", "http://member1.taobao.com/member/manage_account.htm?asker=wangwang");
        mContext.startActivity(intent);
    }

    /**
     * Despite its name, returns the stored account id, not a boolean; null means no account is
     * bound.
     */
    protected String isGuest() {
        SharedPreferences sp = getSharedPreferences("Database", MODE_PRIVATE);
        return sp.getString("alipay", null);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invite;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so it can finish shares that opened another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
