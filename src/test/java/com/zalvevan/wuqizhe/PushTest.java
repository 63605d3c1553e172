/*
 * Sends a push notification to the app as a broadcast with the notification-received action,
 * carrying a title, a summary and an extraMap JSON string. The app answers with an alert dialog.
 * With a url in extraMap, the positive button opens CWebActivity with that url. Without extraMap,
 * the dialog shows one confirm button and starts nothing. The helper notification() sends the
 * broadcast, waits, and checks that the newest dialog carries the given title before returning it.
 */
package com.zalvevan.wuqizhe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications, delivered as a broadcast to the receiver the manifest declares. */
public class PushTest extends AppTestCase {

    @Test
    public void notificationWithUrlOffersThePageAndWithoutOnlyConfirms() {
        launch();
        AlertDialog dialog = notification("618年中大促", "全场低至5折", "{\"url\":\"" + API + "web/guide.html\"}");
        assertEquals("全场低至5折", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent web = lastStarted();
        assertEquals(CWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(API + "web/guide.html", web.getStringExtra("url"));

        dialog = notification("系统通知", "您的返利已到账", null);
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button still exists but is hidden, so a dialog with no page offers only the
        // confirm button.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(lastStarted());
    }

    private static AlertDialog notification(String title, String summary, String extraMap) {
        // The result is thrown away on purpose. The test relies on lastStarted() consuming what it
        // returns, so later calls see only activities started after this broadcast. That is why
        // the final null check can pass after the first dialog already started a page.
        lastStarted();
        context().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", extraMap));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
