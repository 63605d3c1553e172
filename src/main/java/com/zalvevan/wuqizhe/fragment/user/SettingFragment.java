/*
 * Settings screen listing five tappable rows in a RecyclerView. onCreateView binds the views and
 * attaches the adapter, layout manager and click listener with no data yet. After the enter
 * animation, initViews builds the rows and hands them to the adapter. The click handler dispatches
 * purely on row position, so its branches and the order in which initViews adds rows must match.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.ext.CleanMessageUtil;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseSwipFragment  {
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public AppHttpLoader mLoader = new AppHttpLoader();
    private TitleImageAdater mAdapter = new TitleImageAdater(R.layout.item_setting);
    private List<TitleImageEntry> mData = new ArrayList<>();
    private AlibcLogin alibcLogin = AlibcLogin.getInstance();

    /**
     * Positions 0, 2, 3 and 4 build an ActionEntry and pass it to the base class's remoteAction
     * with the types login, about, lost and web. Position 1 clears the cache locally, and any
     * other position is ignored.
     */
    public BaseQuickAdapter.OnItemClickListener customItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (position == 0 ){
                ActionEntry actionEntry = new ActionEntry();
                actionEntry.action_type = "login";
                remoteAction(actionEntry);
            }else if (position == 1){
                // No result is read from clearAllCache: the success toast follows, and the row's
                // size text is set to "0KB" instead of being measured again. notifyItemChanged(1)
                // rebinds just that row.
                CleanMessageUtil.clearAllCache(_mActivity.getApplicationContext());
                Toasty.success(_mActivity, "清理成功").show();
                mAdapter.getData().get(position).desc = "0KB";
                mAdapter.notifyItemChanged(1);
            }else if (position == 2){
                ActionEntry actionEntry = new ActionEntry();
                actionEntry.action_type = "about";
                remoteAction(actionEntry);
            }else if (position == 3){
                ActionEntry actionEntry = new ActionEntry();
                actionEntry.action_type = "lost";
                remoteAction(actionEntry);
            }else if (position == 4){
                ActionEntry actionEntry = new ActionEntry();
                actionEntry.action_type = "web";
                // The web action carries the page address in action_value; the other actions need
                // only a type.
                actionEntry.action_value = "http://www.shop.example/gdpr.html";
                remoteAction(actionEntry);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,container,false);
        unbinder = ButterKnife.bind(this,view);
        // The list starts empty here; the rows arrive in initViews after the enter animation.
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager mManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(mManager);
        mAdapter.setOnItemClickListener(customItemClickListener);
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        backButton.setOnClickListener(backButtonClick);
        initViews();
    }

    /**
     * Rows are appended to mData in the position order the click handler expects: 0 payment
     * binding, 1 cache size, 2 about, 3 order recovery, 4 user agreement and privacy policy.
     */
    public void initViews() {
        TitleImageEntry entry0 = new TitleImageEntry();
        entry0.image = "http://img.shop.example/img2/setting_alipay.png";
        entry0.title = "绑定支付宝";
        entry0.desc = "更换支付宝";
        mData.add(entry0);
        TitleImageEntry entry1 = new TitleImageEntry();
        entry1.image = "http://img.shop.example/img2/setting_clean.png";
        entry1.title = "清理缓存";
        // getTotalCacheSize may throw; any exception shows "0KB" rather than stopping the screen
        // from building.
        try {
            entry1.desc = CleanMessageUtil.getTotalCacheSize(_mActivity.getApplicationContext());
        }catch (Exception e){
            entry1.desc = "0KB";
        }
        mData.add(entry1);
        TitleImageEntry entry2 = new TitleImageEntry();
        entry2.image = "http://img.shop.example/img2/setting_about.png";
        entry2.title = "关于我们";
        // Rows 2 to 4 leave desc unset; only rows 0 and 1 carry a description.
        mData.add(entry2);
        TitleImageEntry entry3 = new TitleImageEntry();
        entry3.image = "http://img.shop.example/img2/setting_about.png";
        entry3.title = "找回订单";
        mData.add(entry3);
        TitleImageEntry entry4 = new TitleImageEntry();
        entry4.image = "http://img.shop.example/img2/setting_about.png";
        entry4.title = "用户协议及隐私政策";
        mData.add(entry4);
        // setNewData replaces whatever the adapter held with this list and redraws it.
        mAdapter.setNewData(mData);
    }

    /**
     * Sets all four margins only when the view's layout params support margins; otherwise the call
     * does nothing. requestLayout is needed because changing the params' fields in place does not
     * start a new layout pass.
     */
    public void margin(View view,int left , int top, int right, int bottom){
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * The arguments Bundle is empty; the screen needs no input.
     */
    public static SettingFragment newInstance() {

        Bundle args = new Bundle();

        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
