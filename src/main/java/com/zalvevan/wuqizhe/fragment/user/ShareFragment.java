/*
 * Shows an invite page in a swipe-back fragment. onCreateView inflates and binds the layout, and
 * all further setup waits until onEnterAnimationEnd: click handlers are attached, the header and
 * footer images load, and initViews requests the invite counters. The share button builds a web
 * share card whose URL ends with the stored user id. The link button passes a web action to
 * remoteAction. The counter request is held in a composite disposable that onDestroyView clears,
 * so a response can never outlive the views it writes to.
 */
package com.zalvevan.wuqizhe.fragment.user;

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

import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ShareAdatper;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.entry.InviteEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShareFragment extends BaseSwipFragment {

    /**
     * Created in the constructor, so the loader exists before any view is bound and serves every
     * initViews call on this instance.
     */
    public AppHttpLoader mLoader;
    private ShareAdatper mAdapter;
    /**
     * clear() disposes what it holds but keeps the composite usable, so a recreated view can add
     * its new subscription to the same final field.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.backButton)
    ImageButton backButton;

    @BindView(R.id.shareHeader)
    ImageView mShareHeader;

    @BindView(R.id.shareFooter)
    ImageView mShareFooter;

    @BindView(R.id.shareButton)
    Button mShareButton;

    @BindView(R.id.shareLink)
    Button mShareLink;

    @BindView(R.id.inviteNumber)
    TextView mInviteNumber;

    @BindView(R.id.successNumber)
    TextView mSuccessNumber;

    @BindView(R.id.navigationTitle)
    TextView navigationTitle;


    @BindView(R.id.navigationView)
    RelativeLayout navigationView;




    /**
     * Builds the loader and adapter eagerly; callers go through newInstance, which uses this
     * constructor.
     */
    public ShareFragment(){
        mLoader = new AppHttpLoader();
        mAdapter = new ShareAdatper();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        // The unbinder is kept in the base-class field; the bound view fields are only valid from
        // here until unbinding.
        unbinder = ButterKnife.bind(this,view);
        // The returned root is the swipe-back wrapper around the inflated layout, not the layout
        // itself.
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Setup runs here rather than in onCreateView, so image loads and the network request
        // start only after the enter transition has finished.
        super.onEnterAnimationEnd(savedInstanceState);


        backButton.setOnClickListener(backButtonClick);

        // Both images skip Glide's memory cache, so each entry into the page loads them again from
        // disk or network.
        GlideApp.with(_mActivity)
                .load("http://img3.rebate.example/images/yaoqing/invite_img.png")
                .skipMemoryCache(true)
                .into(mShareHeader);
        GlideApp.with(_mActivity)
                .load("http://img3.rebate.example/images/yaoqing/invite_rule.png")
                .skipMemoryCache(true)
                .into(mShareFooter);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built on each click, so it uses the user id stored at that moment; with id 42
                // the path ends in /share/view/42.
                String url = "http://ios.rebate.example/share/view/"+UserDefualts.get("userID");

                UMWeb web = new UMWeb(url);

                web.setTitle("示例返利网");

                UMImage image = new UMImage(_mActivity,"http://ios.rebate.example/images/fanli-icon.png");
                web.setThumb(image);

                web.setDescription("最近在网上买东西通过【示例折】拿了不少返利，拿返现的同时还不影响和买家讨价还价，确实很省钱，划算爆了！而且返现速度超快，无需注册返利自动到账！");
                // The title, thumbnail and description are handed to the share library from the
                // hosting activity.
                new ShareAction(_mActivity).withMedia(web).share();


            }
        });

        mShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is not opened here; it is wrapped as a web action and left to
                // remoteAction like any other action entry.
                ActionEntry entry = new ActionEntry();
                entry.action_type = "web";
                entry.action_value = "http://ios2.rebate.example/home/invite.html";
                remoteAction(entry);
            }
        });


        initViews();

    }

    /**
     * Each call makes one request; the entry's income field fills the invite-number view and its
     * invite field fills the success-number view.
     */
    public void initViews(){

        // Fills the two counters. The subscription is disposed with the view, so a late result
        // writes to no views.
        mLoader.inviteInfo()
                .subscribe(new Observer<InviteEntry>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(InviteEntry entry) {
                        mInviteNumber.setText(entry.income);
                        mSuccessNumber.setText(entry.invite);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows an error toast; the counters keep whatever text the
                        // layout gave them.
                        Toasty.error(_mActivity, "网络异常，请稍后再试").show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }


    public static ShareFragment newInstance(){
        // The argument bundle is empty; the fragment needs no arguments.
        Bundle args = new Bundle();
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class's own teardown and cancels a counter request still in flight.
        mDisposables.clear();
    }
}
