/*
 * Checks two behaviours of the main tabs' paged lists. Reselecting the brand tab must scroll the
 * visible brand page back to the top. Picking another sort in the home list's sort header must
 * replace the pages loaded so far rather than add to them. visiblePageList gives the RecyclerView
 * of the pager page on screen. Both tests wait until it and its adapter hold data before acting.
 */
package com.zalvevan.wuqizhe;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.brand.BrandFragment;
import com.zalvevan.wuqizhe.fragment.home.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The slips mended in the program: each test fails with the slip back in. */
public class SlipsTest extends AppTestCase {

    @Test
    public void reselectingTheBrandTabScrollsItsPageToTop() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.setSelectedItemId(R.id.navigation_brand);
        BrandFragment brand = activity.findFragment(MainFragment.class).findChildFragment(BrandFragment.class);
        // Waiting for more than two items gives the list enough rows past its header that
        // scrollBy(0, 300) really moves it, as the next assertion checks.
        waitFor(() -> visiblePageList(brand) != null && visiblePageList(brand).getAdapter() != null
                && visiblePageList(brand).getAdapter().getItemCount() > 2);
        RecyclerView brands = visiblePageList(brand);
        brands.scrollBy(0, 300);
        idle();
        assertTrue(brands.computeVerticalScrollOffset() > 0);
        navigation.setSelectedItemId(R.id.navigation_brand);
        waitFor(() -> brands.computeVerticalScrollOffset() == 0);
    }

    @Test
    public void changingTheSortReplacesTheLoadedPages() {
        HomeFragment home = launch().findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
        waitFor(() -> visiblePageList(home) != null && visiblePageList(home).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter) visiblePageList(home).getAdapter()).getData().size() == 11);
        RecyclerView items = visiblePageList(home);
        BaseQuickAdapter adapter = (BaseQuickAdapter) items.getAdapter();
        items.scrollToPosition(adapter.getItemCount() - 1);
        // Page one holds 11 rows. Scrolling to the last item triggers load-more, and page two
        // brings the count to 21.
        waitFor(() -> adapter.getData().size() == 21);
        items.scrollToPosition(adapter.getHeaderLayoutCount());
        idle();
        ViewGroup sortHeader = (ViewGroup) items.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        sortHeader.getChildAt(1).performClick();
        // A count back at 11 shows the new sort's first page replaced both loaded pages. Appending
        // would leave 21 or more.
        waitFor(() -> adapter.getData().size() == 11);
    }
}
