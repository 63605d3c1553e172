// Stand-in for Fragmentation's SupportActivity (library not served): only what this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Offers the back press to the top-most visible fragment (deepest child first, then its
     * parents); when none takes it, onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = activeFragment(getSupportFragmentManager());
        for (; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Pops the last started fragment, or finishes when only the root is left.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }

    static Fragment activeFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).isSupportVisible()) {
                Fragment child = activeFragment(fragment.getChildFragmentManager());
                return child != null ? child : fragment;
            }
        }
        return null;
    }
}
