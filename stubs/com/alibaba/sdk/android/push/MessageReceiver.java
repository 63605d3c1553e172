// Stand-in for the Alibaba push SDK's MessageReceiver (library not served): only what this app overrides.
// No push service exists; a broadcast to the receiver is turned into a callback by its action:
//   com.alibaba.push2.action.NOTIFICATION_RECEIVED -> onNotification(title, summary, extraMap)
//   com.alibaba.push2.action.NOTIFICATION_OPENED   -> onNotificationOpened(title, summary, extraMap string)
//   com.alibaba.push2.action.NOTIFICATION_REMOVED  -> onNotificationRemoved(messageId)
//   com.alibaba.push2.action.MESSAGE_RECEIVED      -> onMessage(CPushMessage with title)
// String extras: "title", "summary", "messageId", and "extraMap" as a JSON object of strings, e.g.
// {"url":"http://..."}; onNotification gets it as a Map (null when absent or not valid JSON).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_MESSAGE_RECEIVED = "com.alibaba.push2.action.MESSAGE_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotification(context, title, summary, toMap(extraMap));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extraMap);
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
            // Only the title is carried; the SDK's message also holds content and ids, which this
            // stub never sets.
            onMessage(context, new CPushMessage(title));
        }
    }

    /**
     * getString turns a number or nested object into its text, so every entry is a string; an
     * empty object gives an empty map, not null.
     */
    private static Map<String, String> toMap(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMapStr) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }
}
