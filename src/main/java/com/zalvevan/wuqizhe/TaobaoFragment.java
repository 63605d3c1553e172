/*
 * Builds a screen whose child views are each sized and placed as a fraction of one computed width,
 * so the layout scales with the device. onCreateView inflates the layout and calls initContent,
 * which lays out the background, search field, buttons and a MenuPannel grid, then fetches a list
 * of entries off the main thread. When the list arrives, initCategory turns each entry into a map
 * for a SimpleAdapter and keeps those maps in dataList, which the grid's click listener reads by
 * position to open CWebActivity. onClick handles the fixed controls, and setMenuVisibility shows
 * or hides the root view.
 */
package com.zalvevan.wuqizhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.banner.MenuPannel;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.BaseList;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaobaoFragment extends BaseFragment implements View.OnClickListener{
    private View mRootView;
    /**
     * Maps backing the grid adapter, in grid order; null until initCategory runs, which happens
     * only after a successful fetch.
     */
    private ArrayList<Map<String, Object>> dataList ;
    private boolean isInitContent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_taobao, null);
        mRootView.findViewById(R.id.taobao_root_view).setOnClickListener(this);
        // initContent does every lookup through mRootView, so it must run after the inflate above.
        initContent();
        return mRootView;
    }

    public void initContent() {

        // Usable width is the screen width minus 10dp rounded to pixels; for example 1080 px at
        // density 3.0 gives 10 * 3.0 + 0.5 = 30.5, cast to 30, so screenWidth is 1050.
        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels - (int)(getContext().getResources().getDisplayMetrics().density * 10.0F + 0.5F);

        RelativeLayout rootView = (RelativeLayout) mRootView.findViewById(R.id.taobao_root_view);
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        rootParams.width = screenWidth;
        // Root height keeps a fixed ratio to the width: 1050 * 1.745 = 1832.25, truncated to 1832.
        rootParams.height = (int)(screenWidth * 1.745);
        rootView.setLayoutParams(rootParams);

        SimpleDraweeView draweeView = (SimpleDraweeView)mRootView.findViewById(R.id.taobao_background);
        draweeView.setAspectRatio(0.6825939F);
        draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        draweeView.setImageURI("http://shop.example/images/app/taobao_bg.png");

        TextView search = (TextView)mRootView.findViewById(R.id.taobao_fragment_input);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)search.getLayoutParams();
        // Every margin and size below is truncated from screenWidth; with 1050 the search field
        // gets left 139, top 307, width 682 and height 107.
        params.setMargins((int)(screenWidth * 0.133), (int)(screenWidth * 0.293), 0, 0);
        params.width = (int)(screenWidth * 0.65);
        params.height = (int)(screenWidth * 0.102);
        search.setLayoutParams(params);
        search.setOnClickListener(this);

        Button submit = (Button)mRootView.findViewById(R.id.taobao_fragment_button);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)submit.getLayoutParams();
        params1.setMargins((int)(screenWidth * 0.783), (int)(screenWidth * 0.293), 0, 0);
        params1.width = (int)(screenWidth * 0.178);
        params1.height = (int)(screenWidth * 0.102);
        submit.setLayoutParams(params1);
        submit.setOnClickListener(this);

        Button help = (Button)mRootView.findViewById(R.id.taobao_fragment_help);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)help.getLayoutParams();
        params2.setMargins((int)(screenWidth * 0.73), (int)(screenWidth * 0.444), 0, 0);
        params2.width = (int)(screenWidth * 0.27);
        params2.height = (int)(screenWidth * 0.07);
        help.setLayoutParams(params2);
        help.setOnClickListener(this);

        Button more = (Button)mRootView.findViewById(R.id.taobao_fragment_more);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)more.getLayoutParams();
        params3.setMargins((int)(screenWidth * 0.667), (int)(screenWidth * 1.2), 0, 0);
        params3.width = (int)(screenWidth * 0.333);
        params3.height = (int)(screenWidth * 0.25);
        more.setLayoutParams(params3);
        more.setOnClickListener(this);

        // The grid spans the full width, starts 0.95 widths down and is 0.6 widths tall, so 997
        // and 630 with a 1050 width.
        MenuPannel category = (MenuPannel) mRootView.findViewById(R.id.taobao_hot_mall);
        RelativeLayout.LayoutParams  params4 = (RelativeLayout.LayoutParams)category.getLayoutParams();
        params4.setMargins(0, (int)(screenWidth * 0.95), 0, 0);
        params4.width = screenWidth;
        params4.height = (int)(screenWidth * 0.6);
        category.setLayoutParams(params4);

        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // initCategory can touch views directly.
        MyRetrofitManager.builder().getHotMall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseList , BaseList>() {
                    @Override
                    public BaseList call(BaseList result) {
                        return result;
                    }
                })
                .subscribe(new rx.functions.Action1<BaseList>() {
                    @Override
                    public void call(BaseList result) {
                        // Only a non-null result with a positive datetime fills the grid;
                        // otherwise, and on error, the grid stays empty and nothing is retried.
                        if (result != null && result.datetime > 0) {
                            initCategory(result.data);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds dataList from scratch on each call, so a second call replaces the grid contents
     * rather than adding to them.
     */
    public void initCategory(ArrayList<BaseEntry> categoryList) {
        MenuPannel category = (MenuPannel)mRootView.findViewById(R.id.taobao_hot_mall);

        dataList = new ArrayList<Map<String, Object>>();
        //生成将动态数组中的数据存入HashMap的数组
        for (int i = 0; i < categoryList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", categoryList.get(i).getImg_url());
            map.put("text", categoryList.get(i).getName());
            map.put("url", categoryList.get(i).getUrl());
            // The alibc key is present only when the entry has a non-null value, and the click
            // handler tests that key's presence, not its value.
            if (categoryList.get(i).getAlibc() != null) {
                map.put("alibc", categoryList.get(i).getAlibc());
            }
            dataList.add(map);
        }

        // Only img and text are bound to the item views, in that order against lite_image and
        // lite_text; url and alibc stay in the map for the click handler.
        String[] from = {"img", "text"};

        //新建适配器
        SimpleAdapter sim_adapter = new SimpleAdapter(this.getContext(), dataList, R.layout.lite_item, from, new int[]{R.id.lite_image, R.id.lite_text});

        //setAdapter() 把适配器添加到网格控件
        category.setAdapter(sim_adapter);

        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match because dataList is the same list handed to the adapter.
                Map<String, Object> data = dataList.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), CWebActivity.class);
                intent.putExtra("url", data.get("url").toString());

                // An entry with an alibc value opens the page with the needAlbc extra set to the
                // string true.
                if (data.containsKey("alibc")) {
                    intent.putExtra("needAlbc", "true");
                }
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView is null before the view is created or after it is destroyed, so the visibility
        // call is skipped then; GONE also drops the view from layout.
        if (this.getView() != null) {
            if (menuVisibile) {
                this.getView().setVisibility(View.VISIBLE);
            } else {
                this.getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.taobao_root_view:
                //点击非编辑框区域，隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                break;
            // The input field and the submit button both open the same search.
            case R.id.taobao_fragment_input:
                Utils.mContext.openSearch(1);
                break;
            case R.id.taobao_fragment_button:
                Utils.mContext.openSearch(1);
                break;
            case R.id.taobao_fragment_help:
                intent.setClass(getContext(), CWebActivity.class);
                intent.putExtra("url", "http://shop.example/help/index/");
                intent.putExtra("auth", "false");
                getContext().startActivity(intent);
                break;
            // The cast requires the host Activity to be MainActivity; any other host throws
            // ClassCastException here.
            case R.id.taobao_fragment_more:
                ((MainActivity)getActivity()).switchTab(3, null);
                break;
        }
    }
}
