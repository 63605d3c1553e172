/*
 * Shows a vertical list of images from getTaobaoHelp with a search header above it. onLazyInitView
 * sets up the list, adds the header and then requests the data, which replaces the adapter's
 * contents. The header button fills the activity's search view with the clipboard's first text, if
 * there is one, and opens it. The request's Disposable goes into mDisposables, which onDestroyView
 * clears.
 */
package com.zalvevan.wuqizhe.fragment.note;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ImageLinearAdapter;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseMainFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.layoutManager.ScaleLayout;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 导购 Fragment
 */
public class NoteFragment extends BaseMainFragment {

    public AppHttpLoader mLoader = new AppHttpLoader();
    public ImageLinearAdapter mAdapter = new ImageLinearAdapter();
    /**
     * Holds the list request's Disposable; clear() disposes it and leaves the container usable for
     * later requests.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_note, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The header is added before the request is sent, so it is in the adapter before any rows
     * arrive.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // 初始化 recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // 初始化 header
        setHeader();
        initListView();
    }

    public void initListView(){
        mLoader.getTaobaoHelp()
                .subscribe(new Observer<List<ImageEntry>>() {
                    @Override public void onSubscribe(Disposable d) { mDisposables.add(d); }
                    @Override public void onNext(List<ImageEntry> value) {
                        // setNewData replaces the earlier rows instead of appending, so calling
                        // this again does not duplicate them.
                        mAdapter.setNewData(value);
                        mAdapter.notifyDataSetChanged();
                    }
                    // On an error the list keeps whatever it showed before, and a message says so.
                    @Override public void onError(Throwable e) {
                        Toasty.error(_mActivity, "网络异常，请稍后再试").show();
                    }
                    @Override public void onComplete() { }
                });
    }

    public void setHeader(){

        // Inflated with the list's parent for layout params but not attached to it, because the
        // adapter adds it as a header.
        ScaleLayout headerView = (ScaleLayout)getLayoutInflater().inflate(
                R.layout.fragment_note_header,(ViewGroup)mRecyclerView.getParent(),false);

        Button searchButton = headerView.findViewById(R.id.taobaoSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Looked up in the activity, so the host layout must contain R.id.search_view.
                MaterialSearchView searchView = _mActivity.findViewById(R.id.search_view);
                // 获得系统剪贴板
                ClipboardManager clip = (ClipboardManager)_mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // 判断剪切板是否有内容
                if (clip.hasPrimaryClip() && clip.getPrimaryClip().getItemCount() > 0) {
                    // 获取粘贴板内容复制给输入内容
                    CharSequence clipText = clip.getPrimaryClip().getItemAt(0).getText();
                    // A clip item's text can be null, as with a URI clip; null or empty text
                    // leaves the query unchanged, and the search opens either way.
                    if (clipText != null) {
                        String searchKey = clipText.toString();
                        if (!StringUtils.isEmpty(searchKey)) searchView.setQuery(searchKey,false);
                    }
                }
                searchView.openSearch();
            } });
        mAdapter.addHeaderView(headerView);
    }

    public static NoteFragment newInstance() { return new NoteFragment(); }

    /**
     * Clearing disposes a request still in flight, so its result is not delivered after the view
     * is gone.
     */
    @Override public void onDestroyView() { super.onDestroyView(); mDisposables.clear(); }
}
