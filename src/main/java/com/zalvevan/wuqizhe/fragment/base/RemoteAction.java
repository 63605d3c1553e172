/*
 * Turns a server-described action entry into an app response: pushing a page onto the caller's
 * fragment stack, opening a trade page through the AlibcTrade SDK, posting an event, popping the
 * caller, showing a dialog or opening a share panel. The execute method first runs two login
 * gates, then dispatches on action_type; all page pushes go through start. Every branch that needs
 * a Context (toasts, dialog, trade and share calls, event bus) uses the activity stored by init
 * instead of the fragment, so init must have run before those branches are reached.
 */
package com.zalvevan.wuqizhe.fragment.base;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.UrlConvertEntry;
import com.zalvevan.wuqizhe.event.HideWebEvent;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.brand.BrandDetailFragment;
import com.zalvevan.wuqizhe.fragment.item.ItemFragment;
import com.zalvevan.wuqizhe.fragment.jiu.JiuFragment;
import com.zalvevan.wuqizhe.fragment.list.ListFragment;
import com.zalvevan.wuqizhe.fragment.login.LoginFragment;
import com.zalvevan.wuqizhe.fragment.lost.RetrieveFragment;
import com.zalvevan.wuqizhe.fragment.note.NoteDetailFragment;
import com.zalvevan.wuqizhe.fragment.user.AboutFragment;
import com.zalvevan.wuqizhe.fragment.user.EarnFragment;
import com.zalvevan.wuqizhe.fragment.user.FansFragment;
import com.zalvevan.wuqizhe.fragment.user.GendanFragment;
import com.zalvevan.wuqizhe.fragment.user.MorderFragment;
import com.zalvevan.wuqizhe.fragment.user.OrderFragment;
import com.zalvevan.wuqizhe.fragment.user.ServiceFragment;
import com.zalvevan.wuqizhe.fragment.user.ShareFragment;
import com.zalvevan.wuqizhe.fragment.webview.WebFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Static-only dispatcher whose one piece of shared state is the activity reference used as Context
 * by the non-navigation branches.
 */
public final class RemoteAction {

    /**
     * Holding an Activity in a static field triggers a leak lint warning, suppressed here; the
     * reference stays until the next init call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static FragmentActivity sActivity;

    /**
     * Throwing here means even reflective construction fails, so only the static members are
     * usable.
     */
    private RemoteAction() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Page-push branches in execute use the fragment passed to them, but every other branch reads
     * sActivity, so this must be called before those run or they receive null.
     */
    public static void init(@NonNull FragmentActivity activity) {
        // The latest activity passed in is kept, so a relaunched MainActivity replaces a finished one.
        sActivity = activity;
    }

    /**
     * Non-single navigation: each push adds a new page even if one of the same class is already on
     * the stack.
     */
    public static void execute(SupportFragment fragment, BaseEntry data) {
        execute(fragment, data, false);
    }

    /**
     * After the gates, at most one branch runs: the first whose string equals action_type exactly
     * (case-sensitive); an unknown or null action_type does nothing.
     */
    public static void execute(SupportFragment fragment, final BaseEntry data, final boolean single) {


        // The whole entry is serialized to JSON and logged on every call, before any gate, so even
        // gated actions appear in the log.
        Logger.i("remoteAction"+new Gson().toJson(data));

        // 直接拦截，只允许进入登录页
        if (StringUtils.equals(data.action_needlogin, "yes") && StringUtils.isEmpty((String) UserDefualts.get("userID"))) {
            start(fragment,LoginFragment.newInstance(),single);
            return;
        }

        // Checked only after the app-login gate passes; when the SDK session is missing, the SDK
        // login UI is shown and execute returns without dispatching.
        if (StringUtils.equals(data.action_needalibc, "yes") && !AlibcLogin.getInstance().isLogin()) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String username) {
                    // Re-enters execute with the same arguments, so both gates run again before
                    // dispatch; on failure nothing further happens.
                    execute(fragment,data,single);
                    return;
                }

                @Override
                public void onFailure(int code, String msg) {}
            });
            return;
        }


        if (StringUtils.equals(data.action_type, "itemdesc")) {
            start(fragment,ItemFragment.newInstance(data.action_value),single);
        } else if (StringUtils.equals(data.action_type, "brand")) {
            start(fragment,BrandDetailFragment.newInstance(data.action_value),single);
        } else if (StringUtils.equals(data.action_type, "login")) {
            start(fragment,LoginFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "list")) {
            // list and jiu also pass action_title; jiu additionally passes action_image.
            start(fragment,ListFragment.newInstance(data.action_value,data.action_title),single);
        } else if (StringUtils.equals(data.action_type, "jiu")) {
            start(fragment,JiuFragment.newInstance(data.action_value,data.action_title,data.action_image),single);
        } else if (StringUtils.equals(data.action_type, "note")) {
            start(fragment,NoteDetailFragment.newInstance(data.action_value),single);
        } else if (StringUtils.equals(data.action_type, "earn")) {
            start(fragment,EarnFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "fans")) {
            start(fragment,FansFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "order")) {
            // The three order-style pages take only action_title, not action_value.
            start(fragment,OrderFragment.newInstance(data.action_title),single);
        } else if (StringUtils.equals(data.action_type, "gendan")) {
            start(fragment,GendanFragment.newInstance(data.action_title),single);
        } else if (StringUtils.equals(data.action_type, "morder")) {
            start(fragment,MorderFragment.newInstance(data.action_title),single);
        } else if (StringUtils.equals(data.action_type, "share")) {
            start(fragment,ShareFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "about")) {
            start(fragment,AboutFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "web")) {
            start(fragment,WebFragment.newInstance(data.action_value),single);
        } else if (StringUtils.equals(data.action_type, "service")) {
            start(fragment,ServiceFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "lost")) {
            start(fragment,RetrieveFragment.newInstance(),single);
        } else if (StringUtils.equals(data.action_type, "aliapp")) {
            // Opens action_value as given, with no server-side conversion; Auto open type plus the
            // jump-to-H5 failure mode makes the SDK fall back to a web page when the native client
            // cannot be opened.
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Auto);
            showParams.setClientType("taobao");
            showParams.setBackUrl("zhe57://");
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

            // Taoke params start with empty strings and get only the pid, read from stored
            // settings on each call, so a changed stored pid applies to the next action.
            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
            taokeParams.setPid((String) UserDefualts.get("pid"));

            HashMap<String, String> exParams = new HashMap<>();

            // Both trade callbacks are empty, so the outcome of this branch is neither logged nor
            // shown.
            AlibcTrade.openByUrl(sActivity, "", data.action_value, null,
                    new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams,
                    new AlibcTradeCallback() {

                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });

        } else if (StringUtils.equals(data.action_type, "alitem")) {

            // The toast appears before the network call, so it is shown even if conversion later
            // fails.
            Toasty.info(sActivity, "正在打开淘宝").show();

            // action_value is first sent to the server for conversion; the trade page is opened
            // with the converted URL, not the raw value.
            new AppHttpLoader().urlConvert(data.action_value).subscribe(new Observer<UrlConvertEntry>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(UrlConvertEntry entry) {
                    // Only the exact string "true" proceeds; any other success value ends silently
                    // after the earlier toast.
                    if (StringUtils.equals(entry.success, "true")) {
                        AlibcShowParams showParams = new AlibcShowParams();
                        showParams.setOpenType(OpenType.Auto);
                        showParams.setClientType("taobao");
                        showParams.setBackUrl("zhe57://");
                        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                        taokeParams.setPid((String) UserDefualts.get("pid"));

                        HashMap<String, String> exParams = new HashMap<>();

                        // Same show and taoke setup as the aliapp branch, but the URL comes from
                        // entry.url, and a failure surfaces the SDK's message in an error toast.
                        AlibcTrade.openByUrl(sActivity, "", entry.url, null,
                                new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams,
                                new AlibcTradeCallback() {

                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        Toasty.error(sActivity, "淘宝启动失败，错误原因：" + msg).show();
                                    }
                                });
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Any error from the conversion request gives the same network-error toast,
                    // whatever its cause.
                    Toasty.error(sActivity, "网络错误，请检查网络").show();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (StringUtils.equals(data.action_type, "albc")) {
            // Same setup and raw action_value as aliapp; differs only in its callback handling.
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Auto);
            showParams.setClientType("taobao");
            showParams.setBackUrl("zhe57://");
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
            taokeParams.setPid((String) UserDefualts.get("pid"));

            HashMap<String, String> exParams = new HashMap<>();

            AlibcTrade.openByUrl(sActivity, "", data.action_value, null,
                    new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams,
                    new AlibcTradeCallback() {

                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            Logger.i("request success");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Logger.e("code=" + code + ", msg=" + msg);
                            // Only code -1 shows the SDK's raw message to the user; every other
                            // failure code is only logged.
                            if (code == -1) {
                                Toast.makeText(sActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else if (StringUtils.equals(data.action_type, "hideweb")) {
            // The event goes to the bus scoped to sActivity, so only subscribers registered on
            // that activity's scope receive it, carrying action_value.
            EventBusActivityScope.getDefault(sActivity).post(new HideWebEvent(data.action_value));

        } else if (StringUtils.equals(data.action_type, "closeme")) {
            // Pops the calling fragment itself, using the fragment argument rather than sActivity.
            fragment.pop();

        } else if (StringUtils.equals(data.action_type, "alert")) {

            // A one-button dialog with no title whose text is action_value.
            final MaterialDialog dialog = new MaterialDialog(sActivity);
            dialog.content(data.action_value)
                    .btnNum(1)
                    .isTitleShow(false)
                    .btnText("确定")
                    .showAnim(new BounceTopEnter())
                    .dismissAnim(new SlideBottomExit())
                    .show();
            // The listener is attached after show(), and its one button only dismisses the dialog.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }
            );
        } else if (StringUtils.equals(data.action_type, "shareurl")) {
            // The shared link is action_value; title, thumbnail image URL and description come
            // from the entry's other fields.
            UMWeb web = new UMWeb(data.action_value);
            web.setTitle(data.action_title);//标题
            web.setThumb(new UMImage(sActivity, data.action_image));  //缩略图
            web.setDescription(data.action_desc);//描述

            // The panel offers exactly three platforms; the callback reports success, failure
            // (with the throwable's message) and cancellation as toasts, and onStart does nothing.
            ShareAction mShareAction = new ShareAction(sActivity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Toasty.success(sActivity, "分享成功").show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.error(sActivity, "分享失败：" + throwable.getMessage()).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toasty.error(sActivity, "分享取消了").show();
                        }
                    });
            // Only opens the selection panel; nothing is shared until the user picks a platform.
            mShareAction.open();

        }
    }

    /**
     * All fragment navigation in execute goes through here, pushing target onto the caller's
     * fragment stack; with single, a page of target's class already there is shown again instead.
     */
    public static void start(SupportFragment fragment, ISupportFragment target, boolean single){
        if (single) {
            fragment.start(target, ISupportFragment.SINGLETASK);
        } else {
            fragment.start(target);
        }
    }
}
