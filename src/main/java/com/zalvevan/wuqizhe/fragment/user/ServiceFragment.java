/*
 * Shows customer-service contact details: a QR image that can be saved to the gallery and a
 * contact id that can be copied to the clipboard. After the enter animation, initViews subscribes
 * to the loader's service request. When a ServiceEntry arrives, onNext fills the image and the
 * copy button and only then attaches both click listeners. The subscription is kept in
 * mDisposables, which onDestroyView clears, so a pending request is disposed together with the
 * view.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ServiceEntry;
import com.zalvevan.wuqizhe.ext.ImgUtils;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ServiceFragment extends BaseSwipFragment  {
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.copy)
    Button copy;
    public AppHttpLoader mLoader = new AppHttpLoader();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    public BaseQuickAdapter.OnItemClickListener customItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service,container,false);
        unbinder = ButterKnife.bind(this,view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        backButton.setOnClickListener(backButtonClick);
        initViews();
    }

    public void initViews(){
        mLoader.getService().subscribe(new Observer<ServiceEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable here lets onDestroyView cancel the request if the
                // view goes away before a result arrives.
                mDisposables.add(d);
            }

            @Override
            public void onNext(ServiceEntry serviceEntry) {
                // Glide loads asynchronously, so the image may still be empty when the save button
                // is pressed; the check in the save listener covers that case.
                GlideApp.with(_mActivity).load(serviceEntry.qr).into(image);
                save.setTag(image);
                // The button text shows the id after a fixed prompt, while the tag keeps the bare
                // id, which the copy listener reads back.
                String desc = "点击复制 专属微信客服:" + serviceEntry.weixin;
                copy.setText(desc);
                copy.setTag(serviceEntry.weixin);
                // Listeners are attached only here, so before a result arrives, or if none does,
                // the save and copy buttons do nothing.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an image that has finished loading as a bitmap is saved: a null
                        // (still loading) or non-bitmap drawable leaves the tap without effect.
                        if (!(image.getDrawable() instanceof BitmapDrawable)) return;
                        // The boolean result of saveImageToGallery picks the success or the
                        // failure toast.
                        if (ImgUtils.saveImageToGallery(_mActivity,((BitmapDrawable)image.getDrawable()).getBitmap())) {
                            Toasty.success(_mActivity,"保存成功").show();
                        } else {
                            Toasty.error(_mActivity,"保存失败").show();
                        }
                    }
                });
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The tag set above is the raw id string, so the cast holds; the clip
                        // carries only that text.
                        ClipData mClipData = ClipData.newPlainText("Label", (String)v.getTag());
                        cm.setPrimaryClip(mClipData);
                        Toasty.success(_mActivity,"复制成功").show();
                    }
                });

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes no parameters; the arguments Bundle is empty.
     */
    public static ServiceFragment newInstance() {
        
        Bundle args = new Bundle();
        
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes every held subscription but leaves the container usable, so a recreated
        // view can subscribe again through initViews.
        mDisposables.clear();
    }
}
