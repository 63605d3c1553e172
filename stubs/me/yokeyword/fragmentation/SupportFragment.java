// Stand-in for Fragmentation's SupportFragment (library not served): only what this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private Bundle mSavedInstanceState;
    private boolean mSupportVisible;
    /**
     * Reset with the view, so a recreated view gets its first load again.
     */
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // No animations run here, so the enter animation "ends" once the view is in place.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    /**
     * Visible = resumed, not hidden, user-visible (ViewPager pages) and the parent visible too.
     * A change is passed on to the child fragments.
     */
    void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible());
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateSupportVisible();
        }
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Pushes toFragment over the current page in the top-level container (the one holding the
     * root fragment), hiding what is shown there; back press or pop() removes it again.
     */
    public void start(ISupportFragment toFragment) {
        // Fragmentation starts the page in the manager of the fragment that calls start. This
        // climbs to the top-level fragment instead, so a start from a child page covers the whole
        // root container.
        Fragment root = rootFragment();
        Fragment fragment = (Fragment) toFragment;
        FragmentManager fm = root.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(root.getId(), fragment, fragment.getClass().getName());
        for (Fragment shown : fm.getFragments()) {
            if (shown.getId() == root.getId() && !shown.isHidden()) ft.hide(shown);
        }
        ft.addToBackStack(fragment.getClass().getName());
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /** As start(toFragment); with SINGLETASK, a page of its class already in the stack comes back to the top instead. */
    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = rootFragment().getFragmentManager();
        String tag = toFragment.getClass().getName();
        if (launchMode == SINGLETASK && fm.findFragmentByTag(tag) != null) {
            // toFragment and its arguments are dropped in this branch, whereas Fragmentation
            // passes its arguments to the existing page through onNewBundle.
            fm.popBackStackImmediate(tag, 0);
        } else {
            start(toFragment);
        }
    }

    public void pop() {
        rootFragment().getFragmentManager().popBackStackImmediate();
    }

    private Fragment rootFragment() {
        Fragment root = this;
        while (root.getParentFragment() != null) root = root.getParentFragment();
        return root;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getClass() == fragmentClass) return fragmentClass.cast(fragment);
        }
        return null;
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view == null) view = _mActivity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
