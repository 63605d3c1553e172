/*
 * Settings screen: getData builds six rows as maps with title, info, img and more keys, and
 * MyAdapter renders them into a ListView with SettingItem as a per-row view holder. A click
 * listener acts on the tapped row by its position. Row 1 shows and toggles the shop login through
 * AlibcLogin, and row 5 shows and clears the image cache size. The login callbacks and the cache
 * action edit the same mSettingData maps and then call notifyDataSetChanged, so the list redraws
 * from the edited data. The row order in getData and the case numbers in the click switch must
 * stay aligned.
 */
package com.zalvevan.wuqizhe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {
	private List<Map<String, Object>> mSettingData;
	public MyAdapter mAdapter;
	
	public WebView webview;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);

    }

	@Override
	protected void initData() {
		super.titleView.mTitleTextView.setText("设置");

		// This must run before the adapter is used, because getCount and getView read mSettingData
		// directly.
		mSettingData = getData();
		
		mAdapter = new MyAdapter(this);
        
		ListView list = (ListView) findViewById(R.id.setting_list);
		list.setAdapter(mAdapter);
		
		AdapterView.OnItemClickListener itemListeners = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Positions follow getData's insertion order: 0 opens the login screen, 1 toggles
				// login, 2 to 4 open web help pages, and 5 clears the cache.
				switch(position){
				case 0:
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					break;
				case 1:
					AlibcLogin alibcLogin = AlibcLogin.getInstance();
					// Login state is read fresh at click time rather than from the row text, so
					// the action matches the real session even when the label is stale.
					boolean isLogin = alibcLogin.isLogin();
					if(isLogin){//是登录状态，直接执行登出操作
						logout();
					}else{//未登录，执行登录操作
						login();
					}
					break;
				case 2:
					intent.setClass(mContext, CWebActivity.class);
					intent.putExtra("url", "http://api.shop.example/help/hot");
					mContext.startActivity(intent);
					break;
				case 3:
					intent.setClass(mContext, CWebActivity.class);
					intent.putExtra("url", "http://api.shop.example/help/");
					mContext.startActivity(intent);
					break;
				case 4:
					intent.setClass(mContext, CWebActivity.class);
					intent.putExtra("url", "http://api.shop.example/help/about");
					mContext.startActivity(intent);
					break;
				case 5:
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					imagePipeline.clearCaches();
					// The label is set to a fixed "0KB" instead of being measured again after
					// clearing.
					mSettingData.get(5).put("info", "0KB");
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		list.setOnItemClickListener(itemListeners);
        
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_setting;
	}

	protected String isGuest(){

		// Returns the string stored under "alipay" in the private "Database" preferences, or null
		// when nothing was saved.
		SharedPreferences sp = getSharedPreferences("Database", MODE_PRIVATE);
        return sp.getString("alipay", null);
	}
	
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "更换绑定支付宝");
		map.put("info", "");
		map.put("img", R.drawable.setting_alipay);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		map = new HashMap<String, Object>();
		// Row 1's text is chosen once from the login state at build time; login() and logout()
		// rewrite it later.
		AlibcLogin alibcLogin = AlibcLogin.getInstance();
		boolean  isLogin = alibcLogin.isLogin();
		if(isLogin){
			map.put("title", "淘宝账号已绑定");
			map.put("info", "取消绑定");
		}else{
			map.put("title", "淘宝账号未绑定");
			map.put("info", "去绑定");
		}
		map.put("img", R.drawable.setting_alipay);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "常见问题");
		map.put("info", "");
		map.put("img", R.drawable.setting_help);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "淘宝返利教程");
		map.put("info", "10分钟学会返利");
		map.put("img", R.drawable.setting_taobao);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "关于我们");
		map.put("info", "");
		map.put("img", R.drawable.setting_about);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		map = new HashMap<String, Object>();
		map.put("title", "清理缓存");
		// The cache size is measured only when the rows are built, so the label can lag behind the
		// real size until row 5 is clicked or the data is rebuilt.
		map.put("info", getCacheSize());
		map.put("img", R.drawable.setting_clean);
		map.put("more", R.drawable.setting_more);
		list.add(map);
		
		return list;
	}
	
	private String getCacheSize(){
		
		String cacheSizeTemp3 = null;

		long cacheSizeTemp = Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();

		// A size of zero or less is shown as "0.00B".
		if (cacheSizeTemp <= 0){
			cacheSizeTemp3 = "0.00B";
		}else{
			// cacheSizeTemp / 1024 is long integer division, so the value is truncated before
			// Math.round: 3,500,000 bytes gives 3417 and 3 and prints "3.0MB", 2048 bytes prints
			// "2.0KB", and 500 bytes gives 0 and prints "500B".
			float cacheSizeTemp1 = Math.round(cacheSizeTemp / 1024);
			float cacheSizeTemp2 = Math.round(cacheSizeTemp / 1024 / 1024);
			if (cacheSizeTemp1 < 1){
				cacheSizeTemp3 = cacheSizeTemp + "B";
			}else if (cacheSizeTemp1 >= 1 && cacheSizeTemp2 <1){
				cacheSizeTemp3 = cacheSizeTemp1 + "KB";
			}else if (cacheSizeTemp2 >= 1){
				cacheSizeTemp3 = cacheSizeTemp2 + "MB";
			}
		}
		return cacheSizeTemp3;
		
	}

	 /*登出*/
    public void logout(){

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success the callback edits row 1's map in place and refreshes the list; on failure it
        // only toasts the code and message and leaves the row unchanged.
        alibcLogin.logout(Utils.mContext, new LogoutCallback() {
            @Override
            public void onSuccess() {
            	Toast.makeText(Utils.mContext, "退出登录成功", Toast.LENGTH_SHORT).show();
    			mSettingData.get(1).put("title", "淘宝账号未绑定");
    			mSettingData.get(1).put("info", "去绑定");
    			mAdapter.notifyDataSetChanged();
			}
			
            @Override
            public void onFailure(int code, String msg) {
            	Toast.makeText(Utils.mContext, "退出登录失败 "+code+msg, Toast.LENGTH_SHORT).show();
			}
            
        });
    }


    /*登录*/
    public void login(){
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // Follows the same pattern as logout: on success row 1 switches to the bound text and the
        // list redraws, and on failure only a toast appears.
        alibcLogin.showLogin(Utils.mContext, new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(Utils.mContext, "登录成功", Toast.LENGTH_LONG).show();

                mSettingData.get(1).put("title", "淘宝账号已绑定");
        		mSettingData.get(1).put("info", "取消绑定");
        		mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(Utils.mContext, "登录失败", Toast.LENGTH_LONG).show();
            }
        });

    }
	
	/*Listview总控制类*/
	public final class SettingItem{
		/**
		 * This view holder caches the four child views of one row, so getView skips findViewById
		 * when a row view is recycled.
		 */
		public ImageView img;
		public TextView  title;
		public TextView  info;
		public ImageView more;
	}
	
	/**
	 * getItem and getItemId return placeholders, so callers must work from the position, as the
	 * click listener does.
	 */
	public class MyAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;//动态布局映射
		
		public MyAdapter(Context context){
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mSettingData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SettingItem settingItem = null;
			// A new row is inflated and its holder stored as the view's tag; a recycled
			// convertView already carries a holder.
			if(convertView == null){
				settingItem = new SettingItem();
				convertView = mInflater.inflate(R.layout.setting_item, null);
				settingItem.img   = (ImageView)convertView.findViewById(R.id.setting_icon);
				settingItem.title = (TextView)convertView.findViewById(R.id.setting_name);
				settingItem.info  = (TextView)convertView.findViewById(R.id.setting_info);
				settingItem.more  = (ImageView)convertView.findViewById(R.id.setting_more);
				convertView.setTag(settingItem);
			}else{
				settingItem = (SettingItem)convertView.getTag();
			}
			
			// The casts assume img and more hold Integer drawable ids and title and info hold
			// Strings, as getData stores them; any other type throws ClassCastException.
			settingItem.img.setBackgroundResource((Integer)mSettingData.get(position).get("img"));
			settingItem.title.setText((String)mSettingData.get(position).get("title"));
			settingItem.info.setText((String)mSettingData.get(position).get("info"));
			settingItem.more.setBackgroundResource((Integer)mSettingData.get(position).get("more"));
			
			return convertView;

		}

	}
}
