/*
 * Shows the account screen. When a view is created it reads the "alipay" string from the
 * "Database" shared preferences and shows either the logged-out panel or the info panel and menu;
 * in the second case it requests user info on an IO thread. The response comes back on the main
 * thread, where initUserUI sizes and fills five labels and initCategory builds the menu adapter
 * and its click routing. initCategory and onDestroyView share isMenuInit and dataList, so the menu
 * is built once per view and again for the next. onDestroyView also clears mSubscriptions, so a
 * response arriving after the view is gone is not delivered.
 */
package com.zalvevan.wuqizhe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvevan.wuqizhe.banner.MenuPannel;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.UserEntry;
import com.zalvevan.wuqizhe.entry.UserInfo;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserFragment extends BaseFragment {

    /**
     * Set in onCreateView before initContent runs; every later findViewById goes through it, so
     * the methods below only work once a view exists.
     */
    private View mRootView;
    /**
     * Set once initCategory has built the menu. Later calls then leave the adapter and dataList
     * untouched, even if user info loads again, until onDestroyView clears both for the next view.
     */
    public boolean isMenuInit=false;
    public boolean isContentInit=false;
    /**
     * One map per menu entry, in the same order as the list passed to initCategory. The
     * SimpleAdapter holds this same list, so clearing it in onDestroyView also empties what the
     * old adapter sees.
     */
    private ArrayList<Map<String, String>> dataList =new ArrayList<>();
    /**
     * Holds the user-info request so it ends with the view. clear() in onDestroyView unsubscribes
     * what it holds but leaves the composite usable, so the next view can add a new request.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the root of fragment_user are
        // not applied by the inflater and the container decides the size.
        mRootView = inflater.inflate(R.layout.fragment_user, null);
        // Must come after inflation, because initContent and everything it triggers look views up
        // through mRootView.
        initContent();
        return mRootView;
    }

    /**
     * Called from onCreateView after inflation, because every branch looks up views through
     * mRootView. A null "alipay" value shows the logged-out panel and sends no request.
     */
    public void initContent(){
        isContentInit=true;
        // Read each time a view is created, so a login or logout between views is reflected on the
        // next onCreateView.
        String aid=getActivity().getSharedPreferences("Database", Context.MODE_PRIVATE).getString("alipay",null);
        if(aid==null){
            mRootView.findViewById(R.id.nologin).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.user_info_pannel).setVisibility(View.GONE);
            mRootView.findViewById(R.id.user_menu).setVisibility(View.GONE);
        }else{
            mRootView.findViewById(R.id.nologin).setVisibility(View.GONE);
            mRootView.findViewById(R.id.user_info_pannel).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.user_menu).setVisibility(View.VISIBLE);
            // The menu is made visible before the response arrives, so it shows empty until
            // initCategory fills it.
            initUserInfo(aid);
        }
    }

    public void initUserInfo(String aid){
        // The request runs on Schedulers.io and the callbacks on the main thread, because
        // initUserUI and initCategory both touch views.
        mSubscriptions.add(MyRetrofitManager.builder().getUserInfo(aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo result) {
                        // A null result is ignored, which leaves the panel and menu visible but
                        // unfilled.
                        if(result!=null) {
                            initUserUI(result.data);
                            initCategory(result.menu);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; nothing on screen changes and no retry is made.
                        throwable.printStackTrace();
                    }
                }));
    }

    public void initUserUI(UserEntry info){
        // The usable width is the screen width minus 40dp of margin, rounded to pixels. At 1080
        // pixels and density 3.0 that is 1080 - (int)120.5 = 960, and the label height below is
        // (int)90.5 = 90 pixels.
        int screenWidth=getContext().getResources().getDisplayMetrics().widthPixels-(int) ((20 + 20) * getContext().getResources().getDisplayMetrics().density + 0.5f);
        int labelHeight=(int) (30  * getContext().getResources().getDisplayMetrics().density + 0.5f);
        TextView account=(TextView)mRootView.findViewById(R.id.account);
        // The cast requires the label's parent in fragment_user to be a RelativeLayout; the
        // account label gets the full 960 width and 1.5 label heights, 135 pixels in the example.
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) account.getLayoutParams();
        params3.width = screenWidth;
        params3.height = (int) (labelHeight*1.5);
        account.setLayoutParams(params3);
        account.setText("欢迎您，"+info.alipay.getValue());

        // Each of the next four labels gets half the width (480 in the example) and one label
        // height, and shows its UserEntry field's name and value joined by a space.
        TextView jifenbao=(TextView)mRootView.findViewById(R.id.jifenbao);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jifenbao.getLayoutParams();
        params.width = screenWidth/2;
        params.height = labelHeight;
        jifenbao.setLayoutParams(params);
        jifenbao.setText(info.incomeToday.getName()+" "+info.incomeToday.getValue());

        TextView weijiesuan=(TextView)mRootView.findViewById(R.id.weijiesuan);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) weijiesuan.getLayoutParams();
        params2.width = screenWidth/2;
        params2.height = labelHeight;
        weijiesuan.setLayoutParams(params2);
        weijiesuan.setText(info.weijiesuan.getName()+" "+info.weijiesuan.getValue());

        TextView zongji=(TextView)mRootView.findViewById(R.id.zongji);
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) zongji.getLayoutParams();
        params4.width = screenWidth/2;
        params4.height = labelHeight;
        zongji.setLayoutParams(params4);
        zongji.setText(info.commission.getName()+" "+info.commission.getValue());

        TextView jifen=(TextView)mRootView.findViewById(R.id.jifen);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) jifen.getLayoutParams();
        params5.width = screenWidth/2;
        params5.height = labelHeight;
        jifen.setLayoutParams(params5);
        jifen.setText(info.realScore.getName()+" "+info.realScore.getValue());
    }

    /**
     * The menu is built only on the first call for each view, and later lists are ignored. Each
     * row stores image, text, type and url, but only image and text are bound to the item views.
     */
    public void initCategory(final ArrayList<BaseEntry> categoryList){
        if(!isMenuInit){
            isMenuInit=true;
            MenuPannel category=(MenuPannel)mRootView.findViewById(R.id.user_menu);
            // Row i of dataList comes from entry i of categoryList; the click listener relies on
            // this by indexing both with the same position.
            for(int i=0;i<categoryList.size();i++){
                Map<String, String> map = new HashMap<>();
                map.put("image", categoryList.get(i).getImageUrl());
                map.put("text", categoryList.get(i).getName());
                map.put("type", categoryList.get(i).getType());
                map.put("url",categoryList.get(i).getValue());
                dataList.add(map);
            }
            String[] from={"image","text"};
            // Entries in from and the view id array pair by index: "image" binds to
            // user_menu_image and "text" to user_menu_text.
            SimpleAdapter sim_adapter = new SimpleAdapter(getContext(), dataList, R.layout.user_memu_item, from, new int[]{R.id.user_menu_image, R.id.user_menu_text});
            category.setAdapter(sim_adapter);
            category.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {
                            Map<String, String> map = dataList.get(position);
                            // Routing depends only on the entry's type; a type matching none of
                            // the five strings does nothing on click.
                            String type=categoryList.get(position).type;
                            if(type.equals("url")){
                                Intent intent = new Intent();
                                // Login is forced only when the entry has a non-null
                                // getNeedLogin() and Utils.mContext.isGuest() returns null.
                                // Otherwise the entry's value opens in CWebActivity, with
                                // "needAlbc" set only when getAlibc() is non-null.
                                if(categoryList.get(position).getNeedLogin()!=null&&Utils.mContext.isGuest()==null){
                                    intent.setClass(getContext(), LoginActivity.class);
                                    getContext().startActivity(intent);
                                }else{
                                    Log.v("url",categoryList.get(position).getValue());
                                    intent.setClass(getContext(), CWebActivity.class);
                                    intent.putExtra("url",categoryList.get(position).getValue());
                                    if(categoryList.get(position).getAlibc()!=null){
                                        intent.putExtra("needAlbc","true");
                                    }
                                    getContext().startActivity(intent);
                                }
                            }else if(type.equals("taourl")){
                                // Same as the "url" case except that "needAlbc" is always set.
                                Intent intent = new Intent();
                                if(categoryList.get(position).getNeedLogin()!=null&&Utils.mContext.isGuest()==null){
                                    intent.setClass(getContext(), LoginActivity.class);
                                    getContext().startActivity(intent);
                                }else {
                                    Log.v("url",categoryList.get(position).getValue());
                                    intent.setClass(getContext(), CWebActivity.class);
                                    intent.putExtra("url",categoryList.get(position).getValue());
                                    intent.putExtra("needAlbc","true");
                                    getContext().startActivity(intent);
                                }
                            }else if(type.equals("service")){
                                Intent intent = new Intent();
                                // The "service" and "invite" entries open their activities with no
                                // login check.
                                intent.setClass(getContext(), QQActivity.class);
                                getContext().startActivity(intent);
                            }else if(type.equals("phone")){
                                Intent intent = new Intent();
                                // ACTION_DIAL opens the dialer with the number filled in, so no
                                // CALL_PHONE permission is needed.
                                intent.setAction(Intent.ACTION_DIAL);
                                // The number is fixed here, not taken from the entry's value.
                                Uri telData = Uri.parse("tel:4000000000");
                                intent.setData(telData);
                                getContext().startActivity(intent);
                            }else if(type.equals("invite")){
                                Intent intent = new Intent();
                                intent.setClass(getContext(), InviteActivity.class);
                                getContext().startActivity(intent);
                            }
                        }

                    });

        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView() is null before onCreateView and after onDestroyView; when present, the root is
        // hidden while this fragment's menu is not visible.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
        // Without resetting the flag, a recreated view would skip initCategory and keep a
        // MenuPannel with no adapter; without clearing the list, the rebuilt menu would repeat
        // every row.
        isMenuInit=false;
        dataList.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
    }

}
