package com.zalvevan.wuqizhe;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void homeTabShowsCategoriesAndItems() {
        MainActivity activity = launch();
        waitFor(() -> {
            ViewPager pager = activity.findViewById(R.id.home_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
        });
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
