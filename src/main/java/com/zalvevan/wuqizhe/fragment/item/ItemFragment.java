/*
 * Shows one item's detail page in a swipe-back fragment. Once the enter animation ends, it
 * requests the item detail and builds banner and info cells from it. It then requests the
 * description and, after that request finishes or fails, the related items, and each result is
 * appended to one adapter. A scroll listener fades in the top navigation bar and keeps the three
 * tabs in step with the first visible row, while tab taps scroll the list to the matching section.
 * The thirdSectionIndex and isScrolling fields are shared between these listeners, and every
 * subscription goes into one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.zalvevan.wuqizhe.fragment.item;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ItemDetailAdapter;
import com.zalvevan.wuqizhe.entry.ItemDetailCellEntry;
import com.zalvevan.wuqizhe.entry.ItemDetailEntry;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.entry.TabEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.layoutManager.AdvertiseLinearLayoutManager;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ItemFragment extends BaseSwipFragment {
    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;
    @BindView(R.id.item_tab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.love)
    TextView mLoveButton;
    @BindView(R.id.bottom_price)
    TextView mBottomPrice;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.backButtonCircle)
    ImageButton backButtonCircle;

    @BindView(R.id.shareButton)
    ImageButton shareButton;
    @BindView(R.id.shareButtonCircle)
    ImageButton shareButtonCircle;
    @BindView(R.id.shareBottomButton)
    TextView shareBottomButton;

    public AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * Holds every request subscription made here so that onDestroyView can cancel them all at
     * once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * One adapter holds all rows in load order: banner at 0, info at 1, then the description
     * header and its image cells, then the related-items header and item cells. The share handler
     * relies on positions 0 and 1.
     */
    private ItemDetailAdapter mAdapter = new ItemDetailAdapter();
    /**
     * The order of these labels is the tab index used by the scroll listener and the tab-select
     * listener.
     */
    private String[] mTitles = {"宝贝", "详情", "推荐"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * True while a tab-triggered smooth scroll runs, so that onScrolled does not switch the tab
     * back mid-scroll; it is reset when scrolling goes idle.
     */
    private boolean isScrolling;
    /**
     * Adapter position of the related-items header. It stays 0 until related items load, and 0
     * means the third tab has nowhere to scroll.
     */
    private int thirdSectionIndex;
    public String mItemID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The id comes from the arguments set by newInstance; a fragment created any other way has
        // no arguments here.
        mItemID = getArguments().getString("id");
        initNavigation();
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The detail request starts here rather than in onCreateView, so it begins only after the
        // enter transition has finished.
        initItemDetail();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    public void initItemDetail() {
        mLoader.getItemDetail(mItemID).subscribe(new Observer<ItemDetailEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(ItemDetailEntry entry) {
                Gson mGson = new Gson();
                Logger.i(mGson.toJson(entry));
                ItemDetailCellEntry cycleImageEntry = new ItemDetailCellEntry();
                cycleImageEntry.images = entry.cycle;
                cycleImageEntry.mItemType = ItemDetailAdapter.BANNER;
                mAdapter.addData(cycleImageEntry);
                // Round-tripping through JSON copies entry.info's fields into an
                // ItemDetailCellEntry by matching field names.
                ItemDetailCellEntry itemEntry = mGson.fromJson(mGson.toJson(entry.info), ItemDetailCellEntry.class);
                itemEntry.mItemType = ItemDetailAdapter.INFO;
                mAdapter.addData(itemEntry);
                // initRelation runs from this request's onComplete, or from its onError, so
                // related items load even when the description fails.
                mLoader.getItemDesc(entry.desc.url).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Object json) {
                        mAdapter.addData(ItemDetailCellEntry.headerInstance("商品详情"));
                        // The server-supplied regex runs over pretty-printed JSON with HTML
                        // escaping off, so the pattern has to match that exact text layout, with
                        // characters such as < and = left literal.
                        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                        String text = gson.toJson(json);
                        Pattern pattern = Pattern.compile(entry.desc.regex);
                        Matcher matcher = pattern.matcher(text);
                        while (matcher.find()) {
                            MatchResult result = matcher.toMatchResult();
                            ItemDetailCellEntry imageCell = new ItemDetailCellEntry();
                            // The capture-group numbers for width, height and URL arrive as
                            // strings in entry.desc and are parsed on every match.
                            imageCell.width = Float.parseFloat(result.group(Integer.parseInt(entry.desc.widthIndex)));
                            imageCell.height = Float.parseFloat(result.group(Integer.parseInt(entry.desc.heightIndex)));
                            imageCell.image = result.group(Integer.parseInt(entry.desc.urlIndex));
                            imageCell.mItemType = ItemDetailAdapter.IMAGE;
                            imageCell.image = imageCell.image.replaceAll(entry.desc.search, entry.desc.replace);
                            imageCell.image = entry.desc.pre + imageCell.image + entry.desc.after;
                            mAdapter.addData(imageCell);
                        }
                        // A single notify covers the header and all the image cells added above.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toasty.error(_mActivity, "网络异常，请稍后再试").show();
                        initRelation();
                    }

                    @Override
                    public void onComplete() {
                        initRelation();
                    }
                });
                mLoveButton.setText(entry.time_left);
                mBottomPrice.setText(entry.info.final_price);
                // The whole detail entry rides on the price view's tag, so the shared click
                // listener can read it from the clicked view.
                mBottomPrice.setTag(entry);
                mBottomPrice.setOnClickListener(commonViewClickListener);
                // The layout manager, adapter and share listeners are set only once the first
                // detail arrives, so the share buttons do nothing before then.
                AdvertiseLinearLayoutManager linearLayoutManager = new AdvertiseLinearLayoutManager(mRecyclerView.getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager);
                mAdapter.setOnItemClickListener(commonItemClickListener);
                mRecyclerView.setAdapter(mAdapter);
                shareButton.setOnClickListener(mShareClick);
                shareButtonCircle.setOnClickListener(mShareClick);
                shareBottomButton.setOnClickListener(mShareClick);
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError" + e.toString());
                // A failed detail request is shown as the item being unavailable; the single
                // button closes the dialog and leaves the page.
                final MaterialDialog dialog = new MaterialDialog(_mActivity);
                dialog.content("商品已下架！")
                        .btnNum(1)
                        .isTitleShow(false)
                        .btnText("确定")
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideBottomExit())
                        .show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        _mActivity.onBackPressed();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initNavigation() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntry(mTitles[i]));
        }
        mTabLayout.setIconVisible(false);
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setCurrentTab(0);
        final float screenWidth = ScreenUtils.getScreenWidth();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY sums every dy, so it tracks the list's offset from the top without
                // asking the layout manager.
                scrollY += dy;
                float rate = 0.0f;
                if (scrollY > 0) {
                    // Alpha grows linearly over screenWidth minus 131 pixels. On a 1080-wide
                    // screen the range is 949, so scrollY 474.5 gives 0.5, and anything from 949
                    // up gives 1.
                    float scrollRange = screenWidth - 131.0f;
                    rate = (scrollY / scrollRange);
                    rate = Math.min(rate, 1.0f);
                }
                mNavigationView.setAlpha(rate);
                if (!isScrolling) {
                    // Row 0 is the banner and row 1 is the info cell, so a first visible row past
                    // 1 lies in the description. For example, with 5 description images in rows 3
                    // to 7, thirdSectionIndex is 8, and rows from 8 onward select tab 2.
                    int currentPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // the third tab only applies once related items have been loaded
                    if (thirdSectionIndex > 0 && currentPosition >= thirdSectionIndex) {
                        mTabLayout.setCurrentTab(2);
                    } else if (currentPosition > 1) {
                        mTabLayout.setCurrentTab(1);
                    } else {
                        mTabLayout.setCurrentTab(0);
                    }
                }
            }
        });
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each branch sets isScrolling before scrolling, so onScrolled leaves the chosen
                // tab alone until the list stops.
                if (position == 0) {
                    isScrolling = true;
                    mRecyclerView.smoothScrollToPosition(0);
                } else if (position == 1) {
                    isScrolling = true;
                    // Row 2 is the description header added when the description arrives.
                    mRecyclerView.smoothScrollToPosition(2);
                } else if (position == 2 && thirdSectionIndex > 0) {
                    isScrolling = true;
                    mRecyclerView.smoothScrollToPosition(thirdSectionIndex);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab repeats its scroll, which returns the list to that section
                // after the user has scrolled away.
                onTabSelect(position);
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        };
        backButton.setOnClickListener(click);
        backButtonCircle.setOnClickListener(click);
    }

    private void initRelation() {
        mLoader.getItemRelation(mItemID).subscribe(new Observer<List<ItemEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<ItemEntry> result) {
                Gson gson = new Gson();
                Logger.i(gson.toJson(result));
                // An empty list adds no section and leaves thirdSectionIndex at 0, which keeps tab
                // 2 inert.
                if (result.size() > 0) {
                    // Read before the header is added, so it equals the header's position.
                    thirdSectionIndex = mAdapter.getItemCount();
                    mAdapter.addData(ItemDetailCellEntry.headerInstance("相似推荐"));
                    // The JSON round trip turns each ItemEntry into an ItemDetailCellEntry
                    // carrying the same-named fields.
                    List<ItemDetailCellEntry> data = gson.fromJson(gson.toJson(result), new TypeToken<List<ItemDetailCellEntry>>() {
                    }.getType());
                    for (ItemDetailCellEntry cell : data) {
                        cell.mItemType = ItemDetailAdapter.ITEM;
                        mAdapter.addData(cell);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public View.OnClickListener mShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Banner and info are added together in the detail onNext, so a non-empty list already
            // holds both at 0 and 1.
            if (mAdapter.getData().size() > 0) {
                List<String> images = mAdapter.getData().get(0).images;
                ItemDetailCellEntry info = mAdapter.getData().get(1);

                // The share link carries the info cell's id. The first banner image becomes the
                // thumbnail, and the quan text becomes the description.
                UMWeb web = new UMWeb("http://share.example/share/item.html?id=" + info.id);
                web.setTitle(info.title);
                web.setThumb(new UMImage(_mActivity, images.get(0)));
                web.setDescription(info.quan);
                // The panel offers three platforms, and the callback only reports success, failure
                // or cancellation through toasts.
                new ShareAction(_mActivity).withMedia(web).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toasty.success(_mActivity, "分享成功").show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toasty.error(_mActivity, "分享失败：" + throwable.getMessage()).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toasty.error(_mActivity, "分享取消了").show();
                    }
                }).open();
            }
        }
    };

    /**
     * Stores the id under the "id" key that onCreateView reads back.
     */
    public static ItemFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ItemFragment fragment = new ItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels every pending request so that no callback runs against this destroyed
        // view, and the composite stays usable for later adds.
        mDisposables.clear();
    }

}
