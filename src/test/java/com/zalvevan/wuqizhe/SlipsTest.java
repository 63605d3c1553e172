package com.zalvevan.wuqizhe;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.RemoteAction;
import com.zalvevan.wuqizhe.fragment.brand.page.BrandPagerFragment;
import com.zalvevan.wuqizhe.fragment.home.page.HomePagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The slips mended in the program: each test fails with the slip back in. */
public class SlipsTest extends AppTestCase {

    private void open(String type, String value) {
        ActionEntry entry = new ActionEntry();
        entry.action_type = type;
        entry.action_value = value;
        RemoteAction.execute((MainFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_container), entry);
        idle();
    }

    private static RecyclerView list(android.support.v4.app.Fragment page) {
        return page.getView().findViewById(R.id.list);
    }

    @Test
    public void reselectingTheBrandTabScrollsItsPageToTop() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.setSelectedItemId(R.id.navigation_brand);
        waitFor(() -> visiblePage(BrandPagerFragment.class) != null
                && list(visiblePage(BrandPagerFragment.class)).getAdapter() != null
                && list(visiblePage(BrandPagerFragment.class)).getAdapter().getItemCount() > 2);
        RecyclerView brands = list(visiblePage(BrandPagerFragment.class));
        brands.scrollBy(0, 300);
        idle();
        assertTrue(brands.computeVerticalScrollOffset() > 0);
        navigation.setSelectedItemId(R.id.navigation_brand);
        waitFor(() -> brands.computeVerticalScrollOffset() == 0);
    }

    @Test
    public void changingTheSortReplacesTheLoadedPages() {
        launch();
        waitFor(() -> visiblePage(HomePagerFragment.class) != null
                && list(visiblePage(HomePagerFragment.class)).getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter) list(visiblePage(HomePagerFragment.class)).getAdapter()).getData().size() == 11);
        RecyclerView items = list(visiblePage(HomePagerFragment.class));
        BaseQuickAdapter adapter = (BaseQuickAdapter) items.getAdapter();
        items.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 21);
        items.scrollToPosition(adapter.getHeaderLayoutCount());
        idle();
        ViewGroup sortHeader = (ViewGroup) items.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        sortHeader.getChildAt(1).performClick();
        waitFor(() -> adapter.getData().size() == 11);
        idle();
        assertEquals(11, adapter.getData().size());
    }

    @Test
    public void followOrdersListTheFollowedOrders() {
        signIn("13800138000");
        launch();
        open("gendan", "实时跟单");
        waitFor(() -> texts(top().getView()).stream().anyMatch(text -> text.startsWith("【跟单】")));
    }

    private <T extends android.support.v4.app.Fragment> T visiblePage(Class<T> type) {
        for (android.support.v4.app.Fragment tab : controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).getChildFragmentManager().getFragments()) {
            if (tab.isHidden() || tab.getView() == null) continue;
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getUserVisibleHint()) return type.cast(page);
            }
        }
        return null;
    }
}
