/*
 * Receives events from the Alibaba push SDK and turns each notification into an alert dialog. The
 * dialog is built on the shared Utils.mContext rather than on the context the SDK passes in. When
 * the notification extras carry a url, the dialog offers OK, which opens CWebActivity with that
 * link, and Cancel; otherwise it has a single OK button. Pushed messages and removals are only
 * logged.
 */
package com.zalvevan.wuqizhe.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.zalvevan.wuqizhe.CWebActivity;
import com.zalvevan.wuqizhe.Utils;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        // 推送通知附带 url 时弹出可跳转的对话框
        if(extraMap!=null){
            try{
                // A missing key gives null here, which leads to the single-button dialog.
                String url = extraMap.get("url");
                showNoticeDialog(title,summary,url);
            }catch (Throwable e){
                // Any error while reading the extras still shows the notice, only without a link.
                showNoticeDialog(title,summary,null);
            }
        }else{
            showNoticeDialog(title,summary,null);
        }


    }

    private void showNoticeDialog(String title, String summary, final  String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Utils.mContext);
        builder.setTitle(title);
        builder.setMessage(summary);
        if(url!=null){
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(Utils.mContext, CWebActivity.class);
                    intent.putExtra("url", url);
                    // The new activity is started from the same shared context that built the
                    // dialog.
                    Utils.mContext.startActivity(intent);
                }
            });

            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else{
            // With no link, the OK button gets a null listener; AlertDialog still closes itself
            // when it is tapped.
            builder.setPositiveButton("确定",null);

        }

        Dialog noticeDialog = builder.create();
        noticeDialog.show();

    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            // A failure such as a null message is caught and only logged.
            Log.d(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.d(REC_TAG, e.toString());
        }

    }

    /**
     * Opening a notification does nothing here; links are handled in onNotification.
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMapStr) {
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d(REC_TAG, "onNotificationRemoved ： " + messageId);
    }
}
