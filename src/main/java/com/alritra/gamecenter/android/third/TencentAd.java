/*
 * Turns JSON commands from the game SDK into banner, interstitial, native template and rewarded
 * video ad requests on an ad library, and reports each ad event back through an SDKCallBack.Extend
 * as a small JSON string. onCreate must run before command, because every loader is built from the
 * activity and app id it stores. command parses the request, picks the ad kind from its func and
 * hands the matching sub-object to banner, interstitial, nativeTemplate or rewardAd. Each of those
 * builds a loader, attaches a listener and starts the request. The listeners place views into
 * FrameLayouts that getRootView and getNativeRootView add over the activity content, and onDestroy
 * tears the banner, interstitial and native objects down.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.util.SDKLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one banner, interstitial, native template view and rewarded ad at a time; a new
 * request of a kind replaces the previous one of that kind, but the native loader is built only
 * once and then reused.
 */
public class TencentAd {

    /**
     * The request's func must equal one of these strings exactly, case included, or command does
     * nothing.
     */
    private static final String ACTION_TENCENT_BANNER="ACTION_TENCENT_BANNER";//广点通Banner广告
    private static final String ACTION_TENCENT_INTERSTITIAL="ACTION_TENCENT_INTERSTITIAL";//广点通插屏广告
    private static final String ACTION_TENCENT_NATIVE_TEMPLETE="ACTION_TENCENT_NATIVE_TEMPLETE";//原生模板广告
    private static final String ACTION_TENCENT_REWARD="ACTION_TENCENT_REWARD";//激励视频广告
    
    private Activity mActivity;
    private String tencentId;
    /**
     * Set by every command call and read by every listener at the moment it fires, so a callback
     * reports the func of the latest command, not necessarily the one that started its ad.
     */
    private String func;

    private UnifiedBannerView bv;//banner广告
    /**
     * Overlay made by getRootView for the current banner; banner() detaches it from the activity
     * before making a new one.
     */
    private ViewGroup bannerContainer;//banner广告容器
    private UnifiedInterstitialAD iad;//插屏广告展示控件
    /**
     * Built on the first native request only, so its size, position id, listener and the callback
     * that listener captured all come from that first request until onDestroy drops it.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * The native view now inside nativeContainer, replaced in onADLoaded.
     */
    private NativeExpressADView nativeExpressADView;
    private ViewGroup nativeContainer;
    private RewardVideoAD rewardVideoAD;

    public TencentAd(){}
    /**
     * Must be called before command: every loader reads mActivity and tencentId, and the overlay
     * containers are added to this activity.
     */
    public void onCreate(Activity activity,String tencentId){
        SDKLog.i("====>onCreate"+activity.getClass().getSimpleName());
        this.mActivity = activity;
        this.tencentId = tencentId;
    }

    /**
     * Expects JSON such as {"func":"ACTION_TENCENT_BANNER","action":{"banner":{...}}}. If "action"
     * is missing, lacks the object its func names, or func matches no known constant, the call does
     * nothing and no callback fires.
     * Malformed JSON is only logged, and the caller gets no callback either.
     */
    public void command(String extendInfo, final SDKCallBack.Extend extend){
        SDKLog.i("extendInfo==>"+extendInfo);
        try {
            JSONObject jo = new JSONObject(extendInfo);
            func = jo.optString("func");
            JSONObject action = jo.optJSONObject("action");
            if(action!=null) {
                SDKLog.i("============func："+func+",==action："+action+",=="+("ACTION_INTERSTITIAL".equals(func))+"==="+action.toString()+(action.toString()!=null&&!action.toString().equals("")));
                // At most one branch runs per call; an empty or unknown func falls through all of
                // them.
                if (!TextUtils.isEmpty(func) && func.equals(ACTION_TENCENT_BANNER)) {//banner广告
                    SDKLog.i("extendInfo==>"+"action"+action.toString());
                    JSONObject data = action.optJSONObject("banner");
                    SDKLog.i("extendInfo==>"+"data"+data);
                    // An action without the "banner" object, the empty "{}" among them, skips the ad.
                    if (data!=null&&action.toString()!=null&&!"{}".equals(action.toString())) {
                        // parseBoolean is true only for "true" in any letter case, so a JSON true
                        // or "TRUE" closes, while a missing key gives "" and a new banner is
                        // requested.
                        boolean close = Boolean.parseBoolean(data.optString("close"));
                        if (close){
                            // Closing empties the container and destroys the view, but the
                            // container stays attached until the next banner() call detaches it.
                            if (bannerContainer!=null){
                                bannerContainer.removeAllViews();
                            }
                            if (bv!=null){
                                bv.destroy();
                                bv = null;
                            }
                            return;
                        }
                        banner(extend,data);
                    }
                }else if (!TextUtils.isEmpty(func)&&func.equals(ACTION_TENCENT_INTERSTITIAL)){//插屏广告
                    SDKLog.i("extendInfo==>"+"ACTION_INTERSTITIAL");
                    if (action.toString()!=null&&!"{}".equals(action.toString())){
                        SDKLog.i("extendInfo==>"+"action"+action.toString());
                        JSONObject data = action.optJSONObject("interstitial");
                        SDKLog.i("extendInfo==>"+"data"+data);
                        boolean close = false;
                        if (close){
                            if (iad!=null){
                                iad.destroy();
                                iad = null;
                            }
                            return;
                        }
                        if (data!=null) {
                            interstitial(extend,data);
                        }
                    }
                }else if (!TextUtils.isEmpty(func)&&func.equals(ACTION_TENCENT_NATIVE_TEMPLETE)){//原生模板广告
                    // Same checks as the interstitial branch, but the sub-object key is "native",
                    // and its position id is read from "native_media_posId" rather than "slotId".
                    if (action.toString()!=null&&!"{}".equals(action.toString())){
                        SDKLog.i("extendInfo==>"+"action"+action.toString());
                        JSONObject data = action.optJSONObject("native");
                        SDKLog.i("extendInfo==>"+"data"+data);
                        if (data!=null) {
                            nativeTemplate(extend,data);
                        }
                    }
                }else if (!TextUtils.isEmpty(func)&&func.equals(ACTION_TENCENT_REWARD)){//激励视频广告
                    if (action.toString()!=null&&!"{}".equals(action.toString())){
                        SDKLog.i("extendInfo==>"+"action"+action.toString());
                        JSONObject data = action.optJSONObject("reward");
                        SDKLog.i("extendInfo==>"+"data"+data);
                        if (data!=null) {
                            rewardAd(extend,data);
                        }
                    }
                }

            }

        }catch (JSONException e){
            SDKLog.i("======>exception"+e);
            e.printStackTrace();
        }
    }

    /**
     * banner广告
     * @param defferData
     */
    private void banner(final SDKCallBack.Extend extend, final JSONObject defferData){
        SDKLog.i("SDK--BINNER:==>"+defferData);
        // The old container was attached through addContentView, so it has a parent here;
        // detaching it keeps one overlay per banner instead of stacking a new one on every
        // request.
        if (bannerContainer!=null) {
            bannerContainer.removeAllViews();
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            bannerContainer = null;
        }
        if (bv!=null) {
            bv.destroy();
            bv = null;
        }
        // A missing "isTop" reads as false, so the banner goes to the bottom center.
        bannerContainer = (ViewGroup) getRootView(mActivity,defferData.optBoolean("isTop"));
        // Banner events map to codes -1 no fill (the library's message as msg), 0 received and
        // shown, 1 exposure, 2 closed, 3 clicked, 4 left app, 5 overlay opened, 6 overlay closed.
        bv = new UnifiedBannerView(mActivity, tencentId, defferData.optString("slotId"), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                SDKLog.i("banner ad err"+adError.getErrorMsg());
                String content = creatJson(func,adError.getErrorMsg());
                extend.callback(-1, content);
            }

            @Override
            public void onADReceive() {
                SDKLog.i("banner ad load");
                // bv is nulled by a close command or onDestroy; a receive arriving after that
                // reports -1 instead of adding a view.
                if (bv !=null) {
                    String content = creatJson(func,"广告加载成功回调");
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bv);
                    extend.callback(0, content);
                }else {
                    String content = creatJson(func,"展示控件为空");
                    extend.callback(-1, content);
                }
            }

            @Override
            public void onADExposure() {
                SDKLog.i("banner ad  Exposure ");
                String content = creatJson(func,"广告曝光");
                extend.callback(1, content);
            }

            @Override
            public void onADClosed() {
                SDKLog.i("banner ad close");
                String content = creatJson(func,"广告关闭");
                extend.callback(2, content);
            }

            @Override
            public void onADClicked() {
                SDKLog.i("banner ad click");
                String content = creatJson(func,"点击广告");
                extend.callback(3, content);
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("left ad");
                String content = creatJson(func,"离开app");
                extend.callback(4, content);
            }

            @Override
            public void onADOpenOverlay() {
                SDKLog.i("当广告打开浮层时调用，如打开内置浏览器、内容展示浮层，一般发生在点击之后");
                String content = creatJson(func,"打开浮层");
                extend.callback(5, content);
            }

            @Override
            public void onADCloseOverlay() {
                SDKLog.i("浮层关闭时调用");
                String content = creatJson(func,"关闭浮层");
                extend.callback(6, content);
            }
        });
        // 设置Banner轮播间隔
        bv.setRefresh(defferData.optInt("refresh"));
        /**
         * 调用loadAD后会马上发起广告请求
         *  */
        bv.loadAD();
    }

    /**
     * 插屏广告
     * @param defferData
     */
    private void interstitial(final SDKCallBack.Extend extend, final JSONObject defferData){
        SDKLog.i("SDK--INTERSTITIAL:==>"+defferData);
        // Only one interstitial is kept; the previous one is destroyed before the new one is
        // built.
        if (iad!=null){
            iad.destroy();
            iad = null;
        }
        // Interstitial events map to codes 0 received, -1 no fill, 2 opened, 3 exposure, 4 click,
        // 5 left app, 6 closed; code 1 is not sent by this listener.
        iad = new UnifiedInterstitialAD(mActivity, tencentId, defferData.optString("slotId"), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                SDKLog.i("interstitial ad load");
                String content = creatJson(func,"广告加载成功回调");
                // The ad is shown as a popup as soon as it arrives, so one command both loads and
                // displays it, and the 0 callback comes after the show call.
                iad.showAsPopupWindow();
                extend.callback(0, content);
            }

            @Override
            public void onNoAD(AdError adError) {
                SDKLog.i("interstitial ad err"+adError.getErrorMsg());
                String content = creatJson(func,adError.getErrorMsg());
                extend.callback(-1, content);
            }

            @Override
            public void onADOpened() {
                SDKLog.i("interstitial ad open");
                String content = creatJson(func,"插屏2.0广告展开时回调");
                extend.callback(2, content);
            }

            @Override
            public void onADExposure() {
                SDKLog.i("interstitial ad  Exposure ");
                String content = creatJson(func,"广告曝光");
                extend.callback(3, content);
            }

            @Override
            public void onADClicked() {
                SDKLog.i("interstitial ad click");
                String content = creatJson(func,"点击广告");
                extend.callback(4, content);
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("left ad");
                String content = creatJson(func,"离开app");
                extend.callback(5, content);
            }

            @Override
            public void onADClosed() {
                SDKLog.i("interstitial ad close");
                String content = creatJson(func,"广告关闭");
                extend.callback(6, content);
            }
        });
        iad.loadAD();
    }

    /**
     * 原生模板广告
     * @param defferData
     */
    private void nativeTemplate(final SDKCallBack.Extend extend, final JSONObject defferData){
        SDKLog.i("SDK--MEDIA:==>");
        //创建原生模板广告
        if (nativeExpressAD==null){
            // The container sits centered over the activity content and is shared by every later
            // native ad.
            nativeContainer = (ViewGroup)getNativeRootView(mActivity);//显示控件
            // Native events map to codes -1 no fill, 0 render success, 1 render failure, 2 click,
            // 3 closed; exposure, left-app and overlay events are only logged.
            NativeExpressAD.NativeExpressADListener mADListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    SDKLog.i("无广告填充");
                    String content = creatJson(func,adError.getErrorMsg());
                    extend.callback(-1, content);
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    SDKLog.i("广告数据加载成功，返回了可以用来展示广告的NativeExpressADView");
                    //释放原来的资源
                    if (nativeExpressADView!=null) {
                        nativeExpressADView.destroy();
                        nativeContainer.removeView(nativeExpressADView);
                    }
                    // An empty list leaves the container as it is and sends no callback; only the
                    // first view is used, matching the request for one ad.
                    if (list.size()>0){
                        nativeExpressADView = list.get(0);
                        nativeContainer.addView(nativeExpressADView);
                        nativeContainer.setVisibility(View.VISIBLE);
                        // Rendering happens after the view is attached and visible; its outcome
                        // arrives through onRenderSuccess or onRenderFail.
                        nativeExpressADView.render();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("NativeExpressADView渲染广告失败");
                    String content = creatJson(func,"展示失败");
                    extend.callback(1, content);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("NativeExpressADView渲染广告成功");
                    String content = creatJson(func,"展示成功");
                    extend.callback(0, content);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("广告曝光");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("广告点击");
                    String content = creatJson(func,"点击原生广告");
                    extend.callback(2, content);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("广告被关闭，将不再显示广告，此时广告对象已经释放资源，不可以再次用来展示了");
                    // 广告关闭后清空并隐藏容器
                    if (nativeContainer!=null&&nativeContainer.getChildCount()>0){
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                    String content = creatJson(func,"点击插屏");
                    extend.callback(3, content);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("因为广告点击等原因离开当前app时调用");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("广告展开遮盖时调用");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    SDKLog.i("广告关闭遮盖时调用");
                }
            };
            // Width and height come from the first request's "width" and "height" keys, 0 when
            // missing, and later requests cannot change them while this loader is kept.
            nativeExpressAD = new NativeExpressAD(mActivity,new ADSize(defferData.optInt("height"),defferData.optInt("width")) , tencentId, defferData.optString("native_media_posId"), mADListener);


            /**
             * 设置广告点击后打开的浏览器类型
             */
            nativeExpressAD.setBrowserType(BrowserType.Inner);

            //设置视频播放策略参数
            final VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .build();

            nativeExpressAD.setVideoOption(videoOption);
            //下载类广告的确认策略
            nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }

        // Every call, the first included, asks the shared loader for one ad, so a reload replaces
        // the shown view through onADLoaded.
        nativeExpressAD.loadAD(1); //请求1个广告
    }

    /**
     * Builds the payload every callback carries: creatJson("ACTION_TENCENT_BANNER", "广告曝光") gives
     * {"action":"ACTION_TENCENT_BANNER","msg":"广告曝光"}; if put throws, it returns null and that
     * null is what the callback receives.
     */
    private String creatJson(String msg, String data) {
        String content =null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("action", msg);
            jo.put("msg",data);
            content = jo.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Called when the activity goes away; after it, a banner or interstitial request builds fresh
     * objects, and a native request builds a new loader.
     */
    public void onDestroy(Activity activity) {
        SDKLog.i("====>onDestroy"+activity.getClass().getSimpleName());
        if (bannerContainer!=null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
        if (bv!=null) {
            if (bannerContainer!=null) {
                bannerContainer.removeView(bv);
            }
            bv.destroy();
            bv = null;
        }
        if (iad!=null){
            iad.destroy();
            iad = null;
        }
        if (nativeExpressAD!=null) {
            // The native loader is only dropped, not destroyed, so the next native request goes
            // through the creation path again with that request's size, id and callback.
            nativeExpressAD = null;
        }
        if (nativeExpressADView!=null){
            // The destroyed view keeps its place in the field, and the next onADLoaded passes it
            // to destroy and removeView again.
            nativeExpressADView.destroy();
        }

    }

    /**
     * Makes a new FrameLayout on every call and attaches it over the activity content; it wraps
     * its content and is pinned top-center when isTop is true, otherwise bottom-center.
     */
    private View getRootView(Activity mActivity, boolean isTop){
        FrameLayout rootView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isTop) {
            flp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        } else {
            flp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        }
        if (rootView.getChildCount()>=0){
            rootView.removeAllViews();
        }
        if (rootView.getParent()!=null) {
            FrameLayout parent = (FrameLayout) rootView.getParent();
            parent.removeView(rootView);
        }
        // The returned view already belongs to the activity, which is why banner() can later call
        // removeView on its parent.
        mActivity.addContentView(rootView, flp);
        return rootView;
    }

    /**
     * Like getRootView but with no placement choice: a wrap-content overlay centered over the
     * activity content.
     */
    private static View getNativeRootView(Activity mActivity){
        FrameLayout rootView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        mActivity.addContentView(rootView, flp);
        return rootView;
    }

    /**
     * 激励视频广告
     * @param defferData
     */
    private void rewardAd(final SDKCallBack.Extend extend, final JSONObject defferData) {
        // Each call builds a new loader and replaces the field; codes are 0 loaded, 1 shown, 2
        // exposed, 3 reward granted, 4 clicked, 5 video complete, 6 closed, and on error the
        // library's own error code.
        rewardVideoAD = new RewardVideoAD(mActivity, tencentId, defferData.optString("slotId"), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                SDKLog.i("tencent ad load success");
                String content = creatJson(func,"激励视频加载成功");
                extend.callback(0, content);
                // The video plays as soon as it loads, so one command both loads and shows it,
                // after the 0 callback has been sent.
                if (rewardVideoAD!=null) {
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onVideoCached() {
                // Caching is only logged; playback starts from onADLoad, not from here.
                SDKLog.i("tencent ad load cached");
            }

            @Override
            public void onADShow() {
                SDKLog.i("tencent ad show success");
                String content = creatJson(func,"激励视频展示");
                extend.callback(1, content);

            }

            @Override
            public void onADExpose() {
                SDKLog.i("tencent ad expose");
                String content = creatJson(func,"激励视频expose");
                extend.callback(2, content);
            }

            @Override
            public void onReward() {
                String content = creatJson(func,"激励视频发奖");
                SDKLog.i("tencent ad Reward success");
                extend.callback(3, content);
            }

            @Override
            public void onADClick() {
                SDKLog.i("tencent ad click success");
                String content = creatJson(func,"点击激励视频");
                extend.callback(4, content);
            }

            @Override
            public void onVideoComplete() {
                String content = creatJson(func,"激励视频展示完成");
                SDKLog.i("tencent ad complete");
                extend.callback(5, content);
            }

            @Override
            public void onADClose() {
                String content = creatJson(func,"激励视频关闭");
                SDKLog.i("tencent ad close");
                extend.callback(6, content);
            }

            @Override
            public void onError(AdError adError) {
                String content = creatJson(func,adError.getErrorMsg());
                SDKLog.i("tencent ad error"+adError.getErrorMsg());
                // The error code comes straight from AdError rather than the -1 the other ad kinds
                // send on failure.
                extend.callback(adError.getErrorCode(), content);

            }
        });
        rewardVideoAD.loadAD();
    }

}
