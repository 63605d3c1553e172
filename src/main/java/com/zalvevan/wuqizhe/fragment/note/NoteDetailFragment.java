/*
 * Shows the detail screen for one note in a swipe-back fragment. The note id comes from the
 * arguments, and onCreateView wires a scroll listener that fades the top bar and slides the user
 * badge. Once the enter animation ends, the note detail is requested. Its reply fills the adapter
 * with three cells, sets the avatar, the name and both toolbar toggles, and attaches the adapter;
 * only then are the related items requested and appended. The love and like buttons send the same
 * toggle request with different type strings, and each takes its state and label from the reply.
 */
package com.zalvevan.wuqizhe.fragment.note;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.NoteDetailAdapter;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.entry.NoteDetailCellEntry;
import com.zalvevan.wuqizhe.entry.NoteDetailEntry;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.like.LikeButton;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Relies on mID, mLoader and mAdapter being shared by every request and callback below, so the
 * rows always appear as detail cells first and related cells after.
 */
public class NoteDetailFragment extends BaseSwipFragment {

    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;  //顶部导航栏

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    // 返回按钮
    @BindView(R.id.backButton)
    ImageButton  backButton;
    @BindView(R.id.backButtonCircle)
    ImageButton backButtonCircle;

    // 用户信息
    @BindView(R.id.navAvatar)
    ImageView navAvatar;
    @BindView(R.id.navName)
    TextView  navName;
    @BindView(R.id.navUser)
    RelativeLayout navUser;

    // 底部栏
    @BindView(R.id.love_icon)
    LikeButton loveIcon;
    @BindView(R.id.love_text)
    TextView loveText;
    @BindView(R.id.like_icon)
    LikeButton likeIcon;
    @BindView(R.id.like_text)
    TextView likeText;
    @BindView(R.id.love_button)
    RelativeLayout loveButton;
    @BindView(R.id.like_button)
    RelativeLayout likeButton;

    /**
     * Filled from the "id" argument in onCreateView and sent with the detail, items and toggle
     * requests.
     */
    public String mID;
    public AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * One adapter for the fragment's life: detail cells are added first, then the related header
     * and cells are appended after them.
     */
    private NoteDetailAdapter mAdapter = new NoteDetailAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_note_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        mID = getArguments().getString("id");

        // Runs before any adapter exists; the listener only reads child positions and offsets, so
        // it starts working once rows are laid out.
        initNavigation();
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The list is built and the network request starts only after the transition animation has
        // finished.
        initDetail();
    }

    public void initDetail(){

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        // Adds a 1dp gap above every row except adapter position 0, e.g. rows 1..n get outRect.top
        // = dp2px(1) and the first row keeps 0.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(parent.getChildAdapterPosition(view) != 0){
                    outRect.top = ConvertUtils.dp2px(1f);
                }
            }
        });

        mAdapter.setOnItemClickListener(commonItemClickListener);
        // The Disposable is not kept; on failure the error is only logged and the list stays
        // without an adapter.
        mLoader.getNoteDetail(mID)
                .subscribe(new Observer<NoteDetailEntry>() {
                    @Override public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(NoteDetailEntry value) {

                        // Banner
                        NoteDetailCellEntry entry = new NoteDetailCellEntry();
                        entry.mItemType = 5;
                        entry.banner = value.images;
                        mAdapter.addData(entry);
                        // 简介
                        Gson gson = new Gson();
                        // The JSON round trip copies the detail into a new cell object, and the
                        // next copy makes a second one, so the two cells can carry different item
                        // types.
                        NoteDetailCellEntry authorEntry = gson.fromJson(gson.toJson(value.detail), NoteDetailCellEntry.class);
                        authorEntry.mItemType = 3;
                        mAdapter.addData(authorEntry);
                        // 图文
                        NoteDetailCellEntry descEntry = gson.fromJson(gson.toJson(value.detail), NoteDetailCellEntry.class);
                        descEntry.mItemType = 2;
                        mAdapter.addData(descEntry);

                        // 顶部导航栏
                        GlideApp.with(mNavigationView).load(value.detail.avatar).circleCrop().into(navAvatar);
                        navName.setText(value.detail.name);
                        // 底部导航栏
                        if (StringUtils.equals(value.toolbar.is_love, "no")){
                            loveIcon.setLiked(false);
                        } else {
                            loveIcon.setLiked(true);
                        }
                        loveText.setText(value.toolbar.love_str);
                        loveButton.setOnClickListener(loveClickListener);

                        if (StringUtils.equals(value.toolbar.is_plus, "no")){
                            likeIcon.setLiked(false);
                        } else {
                            likeIcon.setLiked(true);
                        }
                        likeText.setText(value.toolbar.plus_str);
                        likeButton.setOnClickListener(likeClickListener);

                        // The adapter is attached only after the three detail cells exist, and
                        // initItems is called only from here, so related items always come after
                        // them.
                        mRecyclerView.setAdapter(mAdapter);
                        initItems();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.i("onError" + e.toString());
                    }
                    @Override public void onComplete() { }
                });
    }

    /**
     * Tracks a running scroll offset to fade the navigation bar, move the user badge and snap the
     * first row when scrolling stops.
     */
    private void initNavigation(){
        ScreenUtils.getScreenWidth();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // scrollDeriction is 2 after a dy > 0 scroll and 1 otherwise, dy == 0 included;
            // scrollY is the running sum of dy; imageHeight is the last measured height of adapter
            // row 0.
            private int scrollDeriction = 0;
            private int scrollY = 0;
            private int imageHeight = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping happens only when scrolling is idle, the offset is positive and row 0
                // is still the first child. Direction 1 returns to the top; otherwise the list
                // moves by the rest of row 0, e.g. imageHeight 600 and scrollY 250 give
                // smoothScrollBy(0, 350).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollY > 0) {
                        if (recyclerView.getChildAdapterPosition(mRecyclerView.getLayoutManager().getChildAt(0)) == 0) {
                            Logger.i("scrollDeriction = " + scrollDeriction);
                            if (scrollDeriction == 1) {
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                recyclerView.smoothScrollBy(0, imageHeight - scrollY);
                            }
                        }
                    }
                }
            }
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0){
                    // 向上
                    scrollDeriction = 2;
                }
                else {
                    scrollDeriction = 1;
                }
                scrollY += dy;
                // Row 0's height is measured only while it is the first child, so imageHeight
                // keeps its last value after that row scrolls away.
                View headerView = recyclerView.getLayoutManager().getChildAt(0);
                if (recyclerView.getChildAdapterPosition(headerView) == 0){
                    imageHeight = headerView.getHeight();
                }

                // 设置 header 的透明度
                float alpha = 0;
                if (scrollY > 0){
                    float alphaRange = imageHeight - (44+87);
                    alpha = Math.min(scrollY / alphaRange, 1.0f);
                }
                mNavigationView.setAlpha(alpha);
                // 设置 header button 的 topMargin
                int offSetY = Math.max(ConvertUtils.dp2px(44f) - scrollY + imageHeight - (44+87), 0);
                RelativeLayout.LayoutParams navUserParams = (RelativeLayout.LayoutParams) navUser.getLayoutParams();
                navUserParams.topMargin = offSetY;
                navUser.setLayoutParams(navUserParams);
            }
        });
        // Both back buttons share one listener that hands over to the activity's back handling.
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override public void onClick(View view) { _mActivity.onBackPressed(); }
        };
        backButton.setOnClickListener(backClickListener);
        backButtonCircle.setOnClickListener(backClickListener);
    }

    /**
     * Requests related items for mID and appends them below the detail cells.
     */
    private void initItems(){
        mLoader.getNoteItems(mID)
                .subscribe(new Observer<List<ItemEntry>>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(List<ItemEntry> value) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(value));
                        // An empty list adds nothing, not even the section header.
                        if (value.size() > 0){
                            // 相关商品 Header
                            mAdapter.addData(NoteDetailCellEntry.headerInstance("相关商品"));
                            // 相关商品内容
                            List<NoteDetailCellEntry> relatedEntries = gson.fromJson(gson.toJson(value),
                                    new TypeToken<List<NoteDetailCellEntry>>() {}.getType());
                            for (NoteDetailCellEntry entry: relatedEntries){
                                entry.mItemType = 4;
                                mAdapter.addData(entry);
                            }
                            // The range begins at getItemCount() minus the number of items, e.g.
                            // count 9 with 5 items notifies positions 4..8, the last appended
                            // rows.
                            mAdapter.notifyItemRangeChanged(mAdapter.getItemCount()-value.size(),value.size());
                        }
                    }
                    @Override public void onError(Throwable e) {
                        Logger.i("onError");
                    }
                    @Override public void onComplete() {}
                });
    }

    /**
     * Toggles the icon right away, then sends a "notelove" toggle. A "success" message marks it
     * liked, any other message unliked, and the label takes value.str; on error only a toast shows
     * and the local toggle remains.
     */
    public View.OnClickListener loveClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            loveIcon.onClick(view);
            mLoader.loveToggle(mID, "notelove").subscribe(new Observer<ResponseEntry>() {
                @Override public void onNext(ResponseEntry value) {
                    if (StringUtils.equals(value.message, "success")){
                        loveIcon.setLiked(true);
                    }else {
                        loveIcon.setLiked(false);
                    }
                    loveText.setText(value.str);
                }
                @Override public void onError(Throwable e) {
                    Toasty.error(getContext(), "添加收藏失败，请检查网络是否正常").show();
                }
                @Override public void onComplete() {}
                @Override public void onSubscribe(Disposable d) {}
            });
        }
    };

    /**
     * Same flow as the love listener with likeIcon and the "notelike" type; an error shows the
     * same toast text.
     */
    public View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            likeIcon.onClick(view);
            mLoader.loveToggle(mID, "notelike").subscribe(new Observer<ResponseEntry>() {
                @Override public void onNext(ResponseEntry value) {
                    if (StringUtils.equals(value.message, "success")){
                        likeIcon.setLiked(true);
                    }else {
                        likeIcon.setLiked(false);
                    }
                    likeText.setText(value.str);
                }
                @Override public void onError(Throwable e) {
                    Toasty.error(getContext(), "添加收藏失败，请检查网络是否正常").show();
                }
                @Override public void onComplete() {}
                @Override public void onSubscribe(Disposable d) {}
            });
        }
    };

    /**
     * Stores the id under "id", the key onCreateView reads.
     */
    public static NoteDetailFragment newInstance(String id) {
        NoteDetailFragment fragment = new NoteDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
