/*
 * Tests the two-step lost-order flow started from 找回订单 on the user tab. RetrieveFragment checks
 * the order number: empty is rejected on the spot and an unknown number gets the server's message,
 * while a known one opens RetrieveTimeFragment. That screen sends the order time from its date and
 * time pickers: a wrong time gets an error toast, and a matching one reports success and returns
 * to MainFragment. signIn stores a signed-in user before launch.
 */
package com.zalvevan.wuqizhe;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.lost.RetrieveFragment;
import com.zalvevan.wuqizhe.fragment.lost.RetrieveTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Job 15: retrieving a lost order from the user tab's 找回订单 (RA lost). */
public class LostOrderTest extends UserTestCase {

    @Test
    public void lostOrderIsFoundThenRetrievedAtItsTime() {
        signIn("13800138000");
        MainActivity activity = launch();
        row(openUserTab(activity), "找回订单").performClick();
        RetrieveFragment retrieve = waitForTop(RetrieveFragment.class);
        EditText order = retrieve.getView().findViewById(R.id.order);

        retrieve.getView().findViewById(R.id.submit).performClick();
        // The empty number is rejected before any request, so no waitFor is needed.
        assertEquals("订单号不能为空", getTextOfLatestToast());

        order.setText("3999999999999999");
        retrieve.getView().findViewById(R.id.submit).performClick();
        // The server's answer arrives asynchronously, so the toast is waited for.
        waitFor(() -> "未找到该订单，请核对订单号".equals(getTextOfLatestToast()));

        // the only test that retrieves this order: the stand-in lets each be retrieved once per run
        order.setText("3000000000000001");
        retrieve.getView().findViewById(R.id.submit).performClick();
        RetrieveTimeFragment time = waitForTop(RetrieveTimeFragment.class);

        // the time the picker shows is taken (today's date is not the order's)
        time.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "下单时间不符，请核对后重试".equals(getTextOfLatestToast()));
        idle(); // ButterKnife takes the next tap once the main looper has run

        ((DatePicker) time.getView().findViewById(R.id.datePicker)).updateDate(2024, 4, 20);
        TimePicker timePicker = time.getView().findViewById(R.id.timePicker);
        // Setting 14 before 15 makes the final minute a real change even if the picker already
        // showed 15.
        timePicker.setHour(9);
        timePicker.setMinute(14);
        timePicker.setMinute(15);
        time.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "订单找回成功！".equals(getTextOfLatestToast()));
        // A successful retrieval closes both retrieve screens, leaving MainFragment on top.
        assertEquals(MainFragment.class, top().getClass());
    }

    @Test
    public void retrievingTellsWhenTheServerFails() {
        signIn("13800138000");
        row(openUserTab(launch()), "找回订单").performClick();
        RetrieveFragment retrieve = waitForTop(RetrieveFragment.class);
        ((EditText) retrieve.getView().findViewById(R.id.order)).setText("3000000000000002");
        retrieve.getView().findViewById(R.id.submit).performClick();
        RetrieveTimeFragment time = waitForTop(RetrieveTimeFragment.class);

        server.down(true);
        time.getView().findViewById(R.id.submit).performClick();
        waitFor(() -> "网络异常，请稍后再试".equals(getTextOfLatestToast()));
        // A failed request keeps the time screen open for another try.
        assertEquals(RetrieveTimeFragment.class, top().getClass());
    }
}
