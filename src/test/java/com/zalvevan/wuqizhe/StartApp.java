/*
 * Launches MainActivity and waits until the list in the home pager has more than two items. It
 * then prints every text in the window joined by " | ", so a run describes the first screen in
 * plain text.
 */
package com.zalvevan.wuqizhe;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * The start command (README): starts the backend stand-in, launches MainActivity and prints what
 * its first screen shows once the home tab has loaded. Left out of the default test run.
 */
public class StartApp extends AppTestCase {

    @Test
    public void showFirstScreen() {
        MainActivity activity = launch();
        waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.home_pager);
            RecyclerView list = pager == null ? null : pager.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        System.out.println("MainActivity shows: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
    }
}
