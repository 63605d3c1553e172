/*
 * Starts the app. It records itself in Utils.mContext and shows activity_main. It loads
 * MainFragment into fl_container only when the fragment manager does not already hold one, so
 * recreation does not stack a second copy. Its public helpers read the stored account, open the
 * search view, start settings and link a title's pop menu back to the TitleFragment that owns that
 * title.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;

import br.com.mauker.materialsearchview.MaterialSearchView;

import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.TitleFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Launcher: hosts MainFragment as the root of its one container. The other public methods serve
 * the older screens.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.mContext = this;
        setContentView(R.layout.activity_main);
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }

    /**
     * Returns the stored account id, or null for a guest.
     */
    public String isGuest() {
        // The key "alipay" in the private "Database" file; whatever stores the login must write
        // the same pair.
        SharedPreferences sp = getSharedPreferences("Database", MODE_PRIVATE);
        return sp.getString("alipay", null);
    }

    /**
     * Opens MainFragment's search view; both search buttons (1 text, 2 image) open the same one.
     */
    public void openSearch(int type) {
        // The view is found by id on every call, so the current layout must contain search_view;
        // type is not read.
        MaterialSearchView searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.openSearch();
    }

    public void showSetting() {
        Intent intent = new Intent();
        intent.setClass(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping the title opens its pop menu, which has no entries in this version; closing it puts
     * the title fragment's icon back.
     */
    public void initPopMenu(final TextView titleView) {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popMenu = new PopupMenu(MainActivity.this, titleView);
                popMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        // Scans all current fragments and notifies only the TitleFragment whose
                        // title view is this one, since several title fragments may be alive at
                        // once.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof TitleFragment && ((TitleFragment) fragment).mTitleTextView == titleView) {
                                ((TitleFragment) fragment).onMenuDismiss();
                            }
                        }
                    }
                });
                popMenu.show();
            }
        });
    }
}
