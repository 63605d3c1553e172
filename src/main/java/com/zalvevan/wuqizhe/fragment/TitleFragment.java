/*
 * A shared title bar whose widgets are public fields. The host switches it between screen modes
 * with the show* methods, each of which sets all seven widgets' visibility, so the result never
 * depends on the previous mode. Clicks on the close, search, mall-search and setting widgets are
 * passed to the host activity, which the casts require to be MainActivity. Every method other than
 * onCreateView needs onCreateView to have run first, because the fields are assigned there.
 */
package com.zalvevan.wuqizhe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvevan.wuqizhe.MainActivity;
import com.zalvevan.wuqizhe.R;

public class TitleFragment extends Fragment implements View.OnClickListener{
    /**
     * These fields are null until onCreateView assigns them.
     */
    public TextView mTitleTextView;
    public ImageView mCommenTitleIcon;
    public ImageView mCommenTitleClose;
    public ImageView mSetting;
    public TextView mSearch;
    public ImageView mSearchMall;
    public TextView mTitleTextDazhe;
    private View titleView;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        titleView =  inflater.inflate(R.layout.main_fragment_title, container,false);
        mTitleTextView = (TextView) titleView.findViewById(R.id.common_title_center);
        mTitleTextDazhe = (TextView) titleView.findViewById(R.id.common_title_dazhe);
        mCommenTitleIcon = (ImageView) titleView.findViewById(R.id.common_title_icon);
        mCommenTitleClose = (ImageView) titleView.findViewById(R.id.common_title_close);
        mSearch = (TextView) titleView.findViewById(R.id.common_title_search);
        mSearchMall = (ImageView) titleView.findViewById(R.id.common_title_msearch);
        mSetting = (ImageView) titleView.findViewById(R.id.common_title_setting);

        // Only these four widgets get a click listener. onClick handles their ids, and any other
        // id falls to the empty default case.
        mSearch.setOnClickListener(this);
        mSearchMall.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mCommenTitleClose.setOnClickListener(this);


        return titleView;
    }

    /**
     * Hidden widgets are set to INVISIBLE rather than GONE, so they keep their space and the
     * visible ones do not move.
     */
    public void showIndexTitle(){
        mSearch.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.INVISIBLE);
        mTitleTextView.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
    }

    public void showDazheTitle(){
        mTitleTextView.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mCommenTitleClose.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
        // This mode uses fixed title text instead of the text the caller set.
        mTitleTextView.setText("品牌团");
    }

    public void showMallTitle(){
        mTitleTextView.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.INVISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.VISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
    }

    public void showCategoryTitle(){
        mTitleTextView.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
        mTitleTextView.setText("分类");
    }

    /**
     * The same layout as showCategoryTitle, with a close button, but the title text is supplied by
     * the caller.
     */
    public void showZheTitle(String title){
        mTitleTextView.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
        mTitleTextView.setText(title);
    }

    /**
     * Shows the menu icon next to the title and asks MainActivity to build its popup menu anchored
     * on the title text.
     */
    public void showTaobaoTitle(){
        mTitleTextView.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.INVISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.VISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.INVISIBLE);
        ((MainActivity)getActivity()).initPopMenu(mTitleTextView);
    }

    public void showHomeTitle(){
        mTitleTextView.setVisibility(View.VISIBLE);
        mCommenTitleClose.setVisibility(View.INVISIBLE);
        mSearch.setVisibility(View.INVISIBLE);
        mTitleTextDazhe.setVisibility(View.INVISIBLE);
        mCommenTitleIcon.setVisibility(View.INVISIBLE);
        mSearchMall.setVisibility(View.INVISIBLE);
        mSetting.setVisibility(View.VISIBLE);
    }

    public void onMenuDismiss(){
        // Restores the icon to the manager_menu_button_down drawable once the popup closes.
        mCommenTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.manager_menu_button_down));
    }

    public void setTitle(String name){
        // Looks up the same view as mTitleTextView by id, so it only works once titleView has been
        // inflated.
        TextView title = (TextView) titleView.findViewById(R.id.common_title_center);
        title.setText(name);
    }

    public void setDazheTitle(String name){
        TextView title = (TextView) titleView.findViewById(R.id.common_title_dazhe);
        title.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Close finishes the host activity. The search widgets open search with argument 1 or 2,
        // and setting calls showSetting on MainActivity.
        switch (v.getId()) {
            case R.id.common_title_close:
                getActivity().finish();

                break;
            case R.id.common_title_search:
                ((MainActivity)getActivity()).openSearch(1);

                break;
            case R.id.common_title_msearch:
                ((MainActivity)getActivity()).openSearch(2);
                break;

            case R.id.common_title_setting:
                ((MainActivity)getActivity()).showSetting();
                break;
            default:
                break;
        }

    }
}
