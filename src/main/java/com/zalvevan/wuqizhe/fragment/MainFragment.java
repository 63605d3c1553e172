/*
 * Hosts the app's five bottom tabs. When the view is built it binds views, wires the navigation
 * listeners, registers on the activity-scoped event bus, passes a saved token through the hidden
 * web view and requests an activity popup. Once the activity exists it creates or recovers the
 * five child fragments. Tab taps swap the visible child and its icon, with lastShowFragment as
 * shared state, while reselecting a tab is broadcast as an event. Hidden-web events, search
 * submissions and back presses go through loadUrl, a new WebFragment, and a
 * close-search-or-press-twice-to-exit rule.
 */
package com.zalvevan.wuqizhe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.dialog.ActivityDialog;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.entry.ActivityEntry;
import com.zalvevan.wuqizhe.event.HideWebEvent;
import com.zalvevan.wuqizhe.event.TabReSelectedEvent;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.base.BaseFragment;
import com.zalvevan.wuqizhe.fragment.base.RemoteAction;
import com.zalvevan.wuqizhe.fragment.brand.BrandFragment;
import com.zalvevan.wuqizhe.fragment.home.HomeFragment;
import com.zalvevan.wuqizhe.fragment.love.LoveFragment;
import com.zalvevan.wuqizhe.fragment.note.NoteFragment;
import com.zalvevan.wuqizhe.fragment.user.UserFragment;
import com.zalvevan.wuqizhe.fragment.webview.WebFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.tabbar.BottomNavigationViewHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {
	/**
	 * Tab indexes. Each one is at once the slot in mFragments, the position in the bottom menu and
	 * the index into both icon lists, so all three must stay in the same order.
	 */
	public static final int HOME = 0;
	public static final int BRAND = HOME + 1;
	public static final int NOTE = HOME + 2;
	public static final int LOVE = HOME + 3;
	public static final int USER = HOME + 4;
	@BindView(R.id.bottomNavigation)
	BottomNavigationView mBottomNavigation;
	@BindView(R.id.search_view)
	MaterialSearchView mSearchView;
	@BindView(R.id.hideWeb)
	WebView mHideWeb;
	/**
	 * Five child fragments indexed by the tab constants, filled in onActivityCreated either fresh
	 * or recovered from saved state.
	 */
	private SupportFragment[] mFragments = new SupportFragment[5];
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {
		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			switch (item.getItemId()) {
				case R.id.navigation_home:
					// Shows the tapped tab, hides the one recorded in lastShowFragment, then swaps
					// icons. Going from HOME to BRAND sets tab_brand_select on the tapped item and
					// puts menu item 0 back to tab_home.
					showHideFragment(mFragments[HOME],mFragments[lastShowFragment]);
					item.setIcon(iconListSelect.get(HOME));
					mBottomNavigation.getMenu().getItem(lastShowFragment).setIcon(iconList.get(lastShowFragment));
					lastShowFragment = HOME;
					return true;
				case R.id.navigation_brand:
					showHideFragment(mFragments[BRAND],mFragments[lastShowFragment]);
					item.setIcon(iconListSelect.get(BRAND));
					mBottomNavigation.getMenu().getItem(lastShowFragment).setIcon(iconList.get(lastShowFragment));
					lastShowFragment = BRAND;
					return true;
				case R.id.navigation_note:
					showHideFragment(mFragments[NOTE],mFragments[lastShowFragment]);
					item.setIcon(iconListSelect.get(NOTE));
					mBottomNavigation.getMenu().getItem(lastShowFragment).setIcon(iconList.get(lastShowFragment));
					lastShowFragment = NOTE;
					return true;
				case R.id.navigation_love:
					showHideFragment(mFragments[LOVE],mFragments[lastShowFragment]);
					item.setIcon(iconListSelect.get(LOVE));
					mBottomNavigation.getMenu().getItem(lastShowFragment).setIcon(iconList.get(lastShowFragment));
					lastShowFragment = LOVE;
					return true;
				case R.id.navigation_user:
					showHideFragment(mFragments[USER],mFragments[lastShowFragment]);
					item.setIcon(iconListSelect.get(USER));
					mBottomNavigation.getMenu().getItem(lastShowFragment).setIcon(iconList.get(lastShowFragment));
					lastShowFragment = USER;
					return true;
			}
			// An unknown item id returns false, which tells the view not to mark that item as
			// selected.
			return false;
		}
	};
	/**
	 * Index of the tab now shown, set to HOME in initView. Every tab switch reads it to know which
	 * fragment to hide and which icon to reset.
	 */
	private int lastShowFragment;
	private static final long WAIT_TIME = 2000L;
	/**
	 * Time of the last back press that showed the exit hint. Starting at 0 makes the first press
	 * always show the hint.
	 */
	private long TOUCH_TIME = 0L;
	private Disposable mActivityRequest;
	private BottomNavigationView.OnNavigationItemReselectedListener mOnNavigationItemReselectedListener = new BottomNavigationView.OnNavigationItemReselectedListener() {
		@Override
		public void onNavigationItemReselected(@NonNull MenuItem item) {
			// Reselecting the current tab switches nothing. It only posts the item's menu order,
			// so the child on that tab can react.
			EventBusActivityScope.getDefault(_mActivity).post(new TabReSelectedEvent(item.getOrder()));
		}
	};
	/**
	 * Selected and normal icons per tab, listed in tab constant order.
	 */
	private static List<Integer> iconListSelect = new ArrayList<Integer>() {
		{
			add(R.mipmap.tab_home_select);
			add(R.mipmap.tab_brand_select);
			add(R.mipmap.tab_note_select);
			add(R.mipmap.tab_love_select);
			add(R.mipmap.tab_user_select);
		}
	};
	private static List<Integer> iconList = new ArrayList<Integer>() {
		{
			add(R.mipmap.tab_home);
			add(R.mipmap.tab_brand);
			add(R.mipmap.tab_note);
			add(R.mipmap.tab_love);
			add(R.mipmap.tab_user);
		}
	};

	private void initView(View view) {
		mBottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		mBottomNavigation.setOnNavigationItemReselectedListener(mOnNavigationItemReselectedListener);
		// A null tint list keeps the icons' own colors, so the select and normal drawables show as
		// drawn.
		mBottomNavigation.setItemIconTintList(null);

		lastShowFragment = HOME;
		BottomNavigationViewHelper.disableShiftMode(mBottomNavigation);
	}

	public void initActivity() {
		AppHttpLoader loader = new AppHttpLoader();
		// A dialog is shown only for an answer with code 0, and errors and completion are ignored.
		// The Disposable is kept so onDestroyView can stop the request.
		loader.getActivity().subscribe(new Observer<ActivityEntry>() {
			@Override
			public void onSubscribe(Disposable d) {
				mActivityRequest = d;
			}

			@Override
			public void onNext(ActivityEntry entry) {
				Logger.i(new Gson().toJson(entry));
				if (entry.code == 0) {
					new ActivityDialog(_mActivity,MainFragment.this,entry.data)
							.showAnim(new BounceTopEnter())
							.dismissAnim(new SlideBottomExit())
							.show();
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
		mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Logger.i("onQueryTextSubmit");
				ActionEntry entry = new ActionEntry();
				entry.action_type = "web";
				entry.action_value = "http://app.shop.example/search3/?q=" + toURLEncoded(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
	}

	@Override
	public boolean onBackPressedSupport() {
		// An open search box takes the back press first and is only closed.
		if (mSearchView.isOpen()) {
			mSearchView.closeSearch();
			return true;
		}
		// a second back press within WAIT_TIME closes the activity
		if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
			_mActivity.finish();
		} else {
			// For example, a press at 10000 ms stores 10000. A next press at 11500 finishes the
			// activity, while one at 12500 only shows the hint again.
			TOUCH_TIME = System.currentTimeMillis();
			Toast.makeText(_mActivity, "再按一次", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		// unbinder comes from BaseFragment. Binding must come before initView, which uses the
		// bound views.
		unbinder = ButterKnife.bind(this, view);
		initView(view);
		// Registration lets onHideWebEvent receive HideWebEvent posts from the same activity.
		EventBusActivityScope.getDefault(_mActivity).register(this);
		// RemoteAction is initialised before the token action below runs through it.
		RemoteAction.init(_mActivity);
		Utils.init(_mActivity);
		String token = (String)UserDefualts.get("token");
		// With a saved token, a hideweb action passes it to the sync page. Without one, nothing is
		// sent.
		if (!StringUtils.isEmpty(token)){
			ActionEntry entry = new ActionEntry();
			entry.action_type="hideweb";
			entry.action_value = "https://app.shop.example/syn/token.html?token="+token;
			RemoteAction.execute(this,entry);
		}
		initActivity();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Finding an existing HomeFragment means the children were restored with the fragment
		// state. They are looked up instead of added again, which would stack duplicate tabs.
		SupportFragment homeFragment = findChildFragment(HomeFragment.class);
		if (homeFragment == null) {
			mFragments[HOME] = HomeFragment.newInstance();
			mFragments[BRAND] = BrandFragment.newInstance();
			mFragments[NOTE] = NoteFragment.newInstance();
			mFragments[LOVE] = LoveFragment.newInstance();
			mFragments[USER] = UserFragment.newInstance();
			// All five go into R.id.mainContent, with index 0 (HOME) shown and the others hidden.
			loadMultipleRootFragment(R.id.mainContent, HOME,
					mFragments[HOME], mFragments[BRAND], mFragments[NOTE],
					mFragments[LOVE], mFragments[USER]);
		} else {
			mFragments[HOME] = homeFragment;
			mFragments[BRAND] = findChildFragment(BrandFragment.class);
			mFragments[NOTE] = findChildFragment(NoteFragment.class);
			mFragments[LOVE] = findChildFragment(LoveFragment.class);
			mFragments[USER] = findChildFragment(UserFragment.class);
		}
		mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				mSearchView.closeSearch();
				// Both query and token are URL-encoded. A missing token encodes to an empty
				// string, so the URL then ends in "&token=".
				WebFragment web = WebFragment.newInstance("https://app.shop.example/search3/?q=" + toURLEncoded(query)+"&token="+toURLEncoded((String) UserDefualts.get("token")));
				start(web);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
	}

	public  static  MainFragment newInstance(){
		Bundle args = new Bundle();
		MainFragment fragment = new MainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void startBrotherFragment(SupportFragment targetFragment) {
		start(targetFragment);
	}

	@Subscribe
	public void onHideWebEvent(HideWebEvent event){
		// Every HideWebEvent URL goes through loadUrl, so non-web schemes open an outside app.
		loadUrl(event.url);
	}

	public void loadUrl(String url) {
		Logger.i(url);
		// Pages starting with http load in the hidden web view without being shown. Anything else
		// is handed to the system as an ACTION_VIEW intent.
		if (url.startsWith("http") || url.startsWith("https")) {
			mHideWeb.loadUrl(url);
		}else{
			if (url.startsWith("tel:")){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("//",""))));
			}else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// An activity answer arriving later shows no dialog on a closed screen.
		mActivityRequest.dispose();
	}

	public String toURLEncoded(String text) {
		// Null, empty input and any encoding failure caught below all give an empty string.
		// Otherwise URLEncoder output is returned, e.g. "a b&c" becomes "a+b%26c".
		if (text == null || text.equals("")) {
			return "";
		}

		try
		{
			String str = new String(text.getBytes(), "UTF-8");
			return URLEncoder.encode(str, "UTF-8");
		}
		catch (Exception e)
		{
		}
		return "";
	}
}
