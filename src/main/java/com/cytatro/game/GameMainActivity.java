/*
 * Connects a Unity game to a union SDK for ads, login, payment, analytics and exit handling.
 * onCreate stores the activity in a static field and builds the six ad objects in initAd. Three
 * seconds later it logs in, loads both video ads and asks for the banner. The static show and hide
 * methods, reached through the request_android_* entry points, set per-ad wish flags that the ad
 * listeners read again, so a show asked for before an ad is ready is applied from onAdReady.
 * Results the game needs go back through UnityPlayer.UnitySendMessage to the "platform/ad" object,
 * and lifecycle callbacks are passed on to the SDK and each existing ad.
 */
package com.cytatro.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hn.union.ad.sdk.api.HNAd;
import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.PaymentResultInfo;
import com.hn.union.hnu.spg.model.UserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the Unity player activity and hangs the SDK and ad calls on its lifecycle callbacks; the
 * public instance methods only route to the static helpers further down.
 */
public class GameMainActivity extends UnityPlayerActivity {

    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Each ad object is created once in initAd behind a null check and then reused; the lifecycle
     * forwarders skip any that are still null.
     */
    private HNAd bannerAd;
    private HNAd interstitialAd;
    private HNAd rewardVideoAd;
    private HNAd fullVideoAd;
    private HNAd feedAd;
    private HNAd infeedAd;


    /**
     * Every static helper reaches its ads through this reference, so none of them may run before
     * onCreate assigns it; a newer activity instance replaces it.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * Wish flags: the setXxxShow methods write what the game last asked for, onAdReady reads them
     * to apply a show that had to wait for loading, and feed and infeed clear theirs on dismissal.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mInfeedIsShow;
    /**
     * True only between a reward video showAd call and its dismissal or failure, so onAdFailed can
     * tell a failed show from a failed background load.
     */
    private boolean mRewardVideoIsShow;

    /**
     * Wall-clock time of the last accepted show request, shared across instances because it is
     * static; zero means no request yet and lets the first one through.
     */
    private static long mRewardVideoTime = 0;
    private static long mFullVideoTime = 0;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initAd, because initAd calls loadRewardVideoAd, which reads the
        // ad through this static field and would throw on null.
        mGameMainActivity = this;
        HNCUnionSDK.onMainActivityCreate(this);
        initAd();

        // After 3000 ms on the main thread it logs in, issues both video loads again and asks for
        // the banner; setBannerShow(true) also sets the wish flag that the banner's onAdReady
        // applies.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                login();
                loadRewardVideoAd();
                loadFullVideoAd();
                setBannerShow(true);
            }
        },3000);

    }

    /**
     * Passes the request straight to the SDK with the caller's activity and listener; no state of
     * this class is touched.
     */
    public static void requestCustomData(Activity activity,IHNCustomListener listener){
        HNCUnionSDK.requestCustomData(activity,listener);
    }

     /**
      * Creates only the ad objects that are still null, so a second call leaves existing ones
      * alone. Interstitial, reward video and full video start loading at once; banner, feed and
      * infeed load only when something asks to show them.
      */
     public void initAd(){
        if (bannerAd == null) {
            bannerAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"banner onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"banner onAdFailed: " + error.toString());

                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"banner onAdReady");
                    // Reapplies the last wish: a banner asked for while loading becomes visible
                    // now, and one hidden meanwhile stays hidden.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"banner onAdClick");
                    // After a click or dismissal the banner is shown again after 15000 ms, unless the
                    // game has removed it meanwhile; loadBanner calls showAd, not loadAd.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBannerIsShow) {
                                loadBanner();
                            }
                        }
                    },15000);
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"banner onAdDismissed");
                    // Same 15000 ms delayed reshow as after a click, again skipped when the wish
                    // flag is false by then.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBannerIsShow) {
                                loadBanner();
                            }
                        }
                    },15000);
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"banner onAdReward");
                }
            }, HNAdType.BANNER);
        }

        if (interstitialAd==null){
            interstitialAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");

                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                    // Reloads right after each dismissal so the next showInterstitialAd call can
                    // find it ready.
                    if (interstitialAd != null) {
                        interstitialAd.loadAd("10000048");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward");
                }
            }, HNAdType.INTERSTITIAL);
            interstitialAd.loadAd("10000048");
        }

        if(rewardVideoAd==null){
            rewardVideoAd = new HNAd(this, new IHNAdListener() {
                // Set by onAdReward and consumed in onAdDismissed, so the reward reaches Unity
                // only once the player closes the video, and at most once per reward.
                private boolean isReward;
                @Override
                public void onAdShow() {
                    Log.i(TAG,"rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"rewardVideo onAdFailed: "+ error.toString());
                    // Only a failure of a show that the game asked for is reported to Unity: a load
                    // that showRewardVideoAd started has been reported already, and the other loads
                    // were not asked for.
                    if (mRewardVideoIsShow) {
                        mRewardVideoIsShow = false;
                        UnityPlayer.UnitySendMessage("platform/ad","callbackfailed_video","");
                    }
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"rewardVideo onAdDismissed");
                    // Clearing the flag first means a failure of the reload below is not reported
                    // to Unity as a failed show.
                    mRewardVideoIsShow = false;
                    if(isReward){
                        isReward = false;
                        // Unity gets callback_video on the "platform/ad" object; a video closed
                        // without onAdReward sends nothing here.
                        UnityPlayer.UnitySendMessage("platform/ad","callback_video","");
                    }
                    if (rewardVideoAd != null) {
                        // Starts loading the next video at once so a later showRewardVideoAd can
                        // find it ready.
                        rewardVideoAd.loadAd("10000045");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"rewardVideo onAdReward");
                    isReward = true;
                }
            }, HNAdType.REWARDVIDEO);
            // Runs inside initAd, which is why onCreate sets mGameMainActivity beforehand.
            loadRewardVideoAd();
        }

        if (fullVideoAd == null) {
            fullVideoAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"fullVideo onAdFailed: "+ error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"fullVideo onAdDismissed");
                    if (fullVideoAd != null) {
                        // Reloads after each dismissal; the full video has no Unity callback, so
                        // its failures and dismissals are only logged.
                        fullVideoAd.loadAd("100000229");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"fullVideo onAdReward");
                }
            }, HNAdType.FULLVIDEO);
            fullVideoAd.loadAd("100000229");
        }



        if (feedAd == null) {
            feedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"feed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"feed onAdFailed: "+ error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"feed onAdReady");
                    // Reapplies the feed wish once loaded; a hide asked for during loading wins.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"feed onAdDismissed");
                    // Clearing the wish keeps a later onAdReady from showing the feed again after
                    // the user dismissed it.
                    mFeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"feed onAdReward");
                }
            }, HNAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new HNAd(this, new IHNAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"infeed onAdShow");
                }

                @Override
                public void onAdFailed(HNAdError error) {
                    Log.i(TAG,"infeed onAdFailed: "+ error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"infeed onAdReady");
                    // Same reapply as for feed, driven by mInfeedIsShow.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"infeed onAdDismissed");
                    // Dismissal clears the infeed wish, as for feed.
                    mInfeedIsShow = false;
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"infeed onAdReward");
                }
            }, HNAdType.INFEED);
        }

      }
    /**
     * Both interstitial entry points and the withNoTips variants end in showInterstitialAd, so
     * they differ only in name.
     */
    public void request_android_intel(){
        showInterstitialAd();

    }
    public void request_android_intel2(){
        showInterstitialAd();

    }



    public void request_android_intel_withNoTips(){
        request_android_intel();
    }

    public void request_android_intel_withNoTips2(){
        request_android_intel();
    }

    /**
     * Routes to the full video ad, not the reward video, so no Unity callback follows.
     */
    public void request_android_video_withNoTips(){
        request_android_fullvideo();
    }


    public void request_android_fullvideo() {
         showFullVideoAd();
    }


    public void request_android_banner() {
        setBannerShow(true);
    }

    public void remove_android_banner() {
        setBannerShow(false);
    }

    public void request_android_feedad() {
        setFeedShow(true);
    }


    public void request_android_hide_feedad() {
        setFeedShow(false);
    }

    /**
     * This entry point and its hide counterpart drive the infeed ad through setInfeedShow, as the
     * feed ones do through setFeedShow.
     */
    public void request_android_infeedad() {
        setInfeedShow(true);
    }


    public void request_android_hide_infeedad() {
        setInfeedShow(false);
    }

    /**
     * Alias for the feed ad: shows and hides through setFeedShow.
     */
    public void request_android_yuanshengad() {
        request_android_feedad();
    }

    public void request_android_hide_yuanshengad() {
        request_android_hide_feedad();
    }
    public void BaBanAndroidJingPing(){  }
    public void request_android_loadAD(){}
    /**
     * Reward video entry point; the result reaches Unity later as callback_video or
     * callbackfailed_video.
     */
    public void request_android_video(){
        showRewardVideoAd();
    }





    /**
     * Calls showAd rather than loadAd; setFeedShow uses it when the feed is not yet ready, and
     * onAdReady then applies the wish flag.
     */
    public static void loadFeedAd(){
        Log.i(TAG,"加载feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("10000049");
        }
    }


    public static void setFeedShow(boolean show) {
        // The wish is stored before the null check so onAdReady can apply it even when this call
        // could not act yet.
        mGameMainActivity.mFeedIsShow = show;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG,"设置feed广告Visibility：" + show);
            if (show) {
                // A ready feed is only made visible; otherwise showAd is requested and visibility
                // is settled later in onAdReady.
                if (mGameMainActivity.feedAd.isReady()) {
                    mGameMainActivity.feedAd.setVisibility(true);
                } else {
                    loadFeedAd();
                }
            } else {
                mGameMainActivity.feedAd.setVisibility(false);
            }
        }
    }

    /**
     * Requests another full video load; called from onCreate's delayed task.
     */
    public static void loadFullVideoAd(){
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000229");
        }

    }


    /**
     * Ignores calls within 3 seconds of the last accepted one. Example: accepted at t=10000 ms, a
     * call at t=12000 gives 2000 > 3000, false, and is dropped; one at t=13001 passes, while one
     * at exactly t=13000 is still dropped because the test is strict.
     */
    public static void showFullVideoAd() {
        long curTime = System.currentTimeMillis();
        if ((0 == mFullVideoTime) || (curTime - mFullVideoTime > 3 * 1000)) {
            // The time is stamped before readiness is checked, so a call that only starts a load
            // also blocks the next 3 seconds.
            mFullVideoTime = curTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG,"展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("100000229");
                } else {
                    Log.i(TAG,"full video ad is not ready");
                    // When not ready it only starts loading; nothing is shown later on its own, so
                    // the game must call again.
                    mGameMainActivity.fullVideoAd.loadAd("100000229");
                }
            }
        }
    }

     public static void loadRewardVideoAd(){
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("10000045");
        }

    }

    /**
     * Same strict 3-second throttle as showFullVideoAd, with its own static timestamp, so the two
     * videos do not block each other.
     */
    public static void showRewardVideoAd() {
        long curTime = System.currentTimeMillis();
        if ((0 == mRewardVideoTime) || (curTime - mRewardVideoTime > 3 * 1000)) {
            mRewardVideoTime = curTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG,"展示激励视频广告...");
                    // Set before showAd so a failure during the show is seen by onAdFailed as a
                    // failed show.
                    mGameMainActivity.mRewardVideoIsShow = true;
                    mGameMainActivity.rewardVideoAd.showAd("10000045");
                } else {
                    Log.i(TAG,"reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("10000045");
                    // Unity hears callbackfailed_video at once, before the load finishes, and the
                    // ad is not shown afterwards without a new call.
                    UnityPlayer.UnitySendMessage("platform/ad","callbackfailed_video","");
                    // Posting to the main looper lets the toast be made from whatever thread calls
                    // this method.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mGameMainActivity, "暂无广告，请稍等", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }

    }

    /**
     * Shows the interstitial if ready, otherwise only starts a load; with no throttle and no Unity
     * callback, a call that finds it loading shows nothing.
     */
    public static void showInterstitialAd(){
        if (mGameMainActivity.interstitialAd != null) {
            if (mGameMainActivity.interstitialAd.isReady()) {
                Log.i(TAG,"展示插屏---->");
                mGameMainActivity.interstitialAd.showAd("10000048");
            } else {
                Log.i(TAG,"加载插屏---->");
                mGameMainActivity.interstitialAd.loadAd("10000048");
            }
        }
    }


    /**
     * Calls showAd on the banner; used by setBannerShow when the banner is not ready and by the
     * 15-second reshow after a click or dismissal.
     */
    public static void loadBanner(){
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("10000052");
        }
    }

    public static void setBannerShow(boolean show){
        // As with the feed, the wish is stored first so the banner's onAdReady can apply it later.
        mGameMainActivity.mBannerIsShow = show;
        if (mGameMainActivity.bannerAd != null ) {
            Log.i(TAG,"设置banner广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.bannerAd.isReady()) {
                    mGameMainActivity.bannerAd.setVisibility(true);
                } else {
                    loadBanner();
                }
            } else {
                // Hiding only changes visibility; the loaded banner is kept for the next show.
                mGameMainActivity.bannerAd.setVisibility(false);
            }
        }
    }

    /**
     * Calls showAd on the infeed ad; setInfeedShow uses it when the ad is not ready.
     */
    public static void loadInfeedAd(){
         if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG,"展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    /**
     * Same pattern as setFeedShow: store the wish, make a ready ad visible, otherwise request it
     * and let onAdReady settle visibility; hiding only changes visibility.
     */
    public static void setInfeedShow(boolean show) {
        mGameMainActivity.mInfeedIsShow = show;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG,"设置infeed广告Visibility：" + show);
            if (show) {
                if (mGameMainActivity.infeedAd.isReady()) {
                    mGameMainActivity.infeedAd.setVisibility(true);
                } else {
                    loadInfeedAd();
                }
            } else {
                mGameMainActivity.infeedAd.setVisibility(false);
            }
        }
    }



    /**
     * Starts an SDK payment with a fresh order id from getOrderIdByTime; success and failure are
     * only logged and cancel does nothing, so nothing reaches Unity.
     */
    public static void pay() {
        // 填入支付计费点
        PayInfo info = new PayInfo();
        info.setCpOrderId(getOrderIdByTime());
        info.setPayCode("test1");

        // 启动支付
        HNCUnionSDK.pay(mGameMainActivity, info, new IHNEPayResultListener() {

            @Override
            public void onSuccess(PaymentResultInfo resultInfo) {
                Log.i(TAG,"pay onSuccess "+ resultInfo.toString());
            }

            @Override
            public void onFailure( String errorMsg) {
                Log.i(TAG,"pay onFailure errMsg="+ errorMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds an order id from a 17-digit local timestamp plus a 5-digit random suffix, for example
     * "20240101213015123" + "04217", its time in 24-hour form.
     */
    public static String getOrderIdByTime()
    {
        SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // nextInt() % 100000 lies in -99999..99999 and the sign is dropped below; for example
        // -1234567 % 100000 is -34567, which becomes 34567.
        int random = new SecureRandom().nextInt() % 100000;
        if (random < 0) {
            random = -random;
        }
        String newDate=sDateFormat.format(new Date( ));
        // %05d left-pads the suffix with zeros, so 42 becomes "00042" and every id is 22 digits
        // long.
        return newDate+String.format("%05d", random);
    }

    /**
     * Asks the SDK for paid orders whose reward was not delivered; each result is only logged.
     */
    public static void checkMissingOrders() {
        HNCUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG,"checkMissingOrders onSuccess "+ result.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,"checkMissingOrders onFailure errMsg="+ errorMsg);
            }
        });
    }

    /**
     * Logs the SDK login result; a null UserInfo is skipped and a failure is logged. Also called
     * from onCreate's delayed task.
     */
    public static void login(){
        HNCUnionSDK.login(mGameMainActivity, new IHNELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG,"login onSuccess ");
                if(userInfo!=null){
                    Log.i(TAG,userInfo.toString());
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        String userId = userInfo.getUserId();
                    }
                    if(!TextUtils.isEmpty(userInfo.getUserId())){
                        String userName = userInfo.getUserName();
                    }

                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,"login onFailure errMsg="+ errorMsg);
            }
        });
    }

    public static void jumpSpecialArea(){
        HNCUnionSDK.jumpSpecialArea(mGameMainActivity);
    }


    /**
     * Sends the SDK one map with eight fixed role, area, chapter and score keys.
     */
    public static void reportUserGameInfoData(){
        Map<String, String> params = new HashMap<>();
        params.put("roleId", "");

        params.put("roleName", "");

        params.put("roleLevel", "");

        params.put("areaId", "");

        params.put("areaName", "");

        params.put("chapter", "");

        params.put("combatValue", "");

        params.put("pointValue", "");

        HNCUnionSDK.reportUserGameInfoData(mGameMainActivity, params);

    }

    //用户行为数据上报接口，eventId：事件ID
    public static void onEvent(String eventId){
        HNCUnionSDK.onEvent(mGameMainActivity,eventId);
    }

    //自定义事件，可添加键值对
    public static void onEventObject(String eventId){

        Map<String,String> map = new HashMap<>();
        // Every call attaches the same fixed pair, key "ss" with value "1", whatever the eventId.
        map.put("ss","1");
        HNCUnionSDK.onEventObject(mGameMainActivity,eventId,map);
    }

    //自定义事件，可添加键值对以及事件数量
    public static void onEventValue(String eventId,int value){

        // An empty map is sent, so only eventId and the count value carry data.
        HashMap<String, String> map = new HashMap<>();

        HNCUnionSDK.onEventValue(mGameMainActivity,eventId,map,value);
    }

    /**
     * Queries current subscriptions; a null list is skipped and a failure is only logged.
     */
    public static void querySubscriptionStatus() {
        HNCUnionSDK.querySubscriptionStatus(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for(int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo vo = list.get(i);
                        String payCode = vo.getPayCode();
                        boolean isSubsValid = vo.isSubsValid();
                        long purchaseTime = vo.getPurchaseTime();
                        long expirationDate = vo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,errorMsg);
            }
        });
    }

    /**
     * Same handling as querySubscriptionStatus, but for the purchase records.
     */
    public static void querySubscriptionRecords() {
        HNCUnionSDK.querySubscriptionRecords(mGameMainActivity, new IHNQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for(int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo vo = list.get(i);
                        String payCode = vo.getPayCode();
                        long purchaseTime = vo.getPurchaseTime();
                        long expirationDate = vo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG,errorMsg);
            }
        });
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Back key's down event is consumed here; its up event and all other keys go on
        // to the Unity activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.i(TAG,"调用退出接口---->");
            HNCUnionSDK.quit(this, new IHNQuitResultListener() {
                @Override
                public void onQuit() {
                    // On a confirmed quit the activity finishes and the process is then killed;
                    // cancelling leaves the game running.
                    GameMainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes the event to the SDK first, then to each ad initAd created; the other forwarders
        // below keep the same order.
        HNCUnionSDK.onStart(this);
        if (bannerAd != null)
            bannerAd.onStart();
        if (interstitialAd != null)
            interstitialAd.onStart();
        if (rewardVideoAd != null)
            rewardVideoAd.onStart();
        if (fullVideoAd != null)
            fullVideoAd.onStart();
        if (feedAd != null)
            feedAd.onStart();
        if (infeedAd != null)
            infeedAd.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HNCUnionSDK.onRestart(this);
        if (bannerAd != null)
            bannerAd.onRestart();
        if (interstitialAd != null)
            interstitialAd.onRestart();
        if (rewardVideoAd != null)
            rewardVideoAd.onRestart();
        if (fullVideoAd != null)
            fullVideoAd.onRestart();
        if (feedAd != null)
            feedAd.onRestart();
        if (infeedAd != null)
            infeedAd.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HNCUnionSDK.onResume(this);
        if (bannerAd != null)
            bannerAd.onResume();
        if (interstitialAd != null)
            interstitialAd.onResume();
        if (rewardVideoAd != null)
            rewardVideoAd.onResume();
        if (fullVideoAd != null)
            fullVideoAd.onResume();
        if (feedAd != null)
            feedAd.onResume();
        if (infeedAd != null)
            infeedAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HNCUnionSDK.onPause(this);
        if (bannerAd != null)
            bannerAd.onPause();
        if (interstitialAd != null)
            interstitialAd.onPause();
        if (rewardVideoAd != null)
            rewardVideoAd.onPause();
        if (fullVideoAd != null)
            fullVideoAd.onPause();
        if (feedAd != null)
            feedAd.onPause();
        if (infeedAd != null)
            infeedAd.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HNCUnionSDK.onStop(this);
        if (bannerAd != null)
            bannerAd.onStop();
        if (interstitialAd != null)
            interstitialAd.onStop();
        if (rewardVideoAd != null)
            rewardVideoAd.onStop();
        if (fullVideoAd != null)
            fullVideoAd.onStop();
        if (feedAd != null)
            feedAd.onStop();
        if (infeedAd != null)
            infeedAd.onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK and all ads are torn down before super.onDestroy, while the activity is still
        // intact.
        HNCUnionSDK.onDestroy(this);
        if (bannerAd != null)
            bannerAd.onDestroy();
        if (interstitialAd != null)
            interstitialAd.onDestroy();
        if (rewardVideoAd != null)
            rewardVideoAd.onDestroy();
        if (fullVideoAd != null)
            fullVideoAd.onDestroy();
        if (feedAd != null)
            feedAd.onDestroy();
        if (infeedAd != null)
            infeedAd.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HNCUnionSDK.onNewIntent(this,intent);
        if (bannerAd != null)
            bannerAd.onNewIntent(intent);
        if (interstitialAd != null)
            interstitialAd.onNewIntent(intent);
        if (rewardVideoAd != null)
            rewardVideoAd.onNewIntent(intent);
        if (fullVideoAd != null)
            fullVideoAd.onNewIntent(intent);
        if (feedAd != null)
            feedAd.onNewIntent(intent);
        if (infeedAd != null)
            infeedAd.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bannerAd != null)
            bannerAd.onSaveInstanceState(outState);
        if (interstitialAd != null)
            interstitialAd.onSaveInstanceState(outState);
        if (rewardVideoAd != null)
            rewardVideoAd.onSaveInstanceState(outState);
        if (fullVideoAd != null)
            fullVideoAd.onSaveInstanceState(outState);
        if (feedAd != null)
            feedAd.onSaveInstanceState(outState);
        if (infeedAd != null)
            infeedAd.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HNCUnionSDK.onConfigurationChanged(this,newConfig);
        if (bannerAd != null)
            bannerAd.onConfigurationChanged(newConfig);
        if (interstitialAd != null)
            interstitialAd.onConfigurationChanged(newConfig);
        if (rewardVideoAd != null)
            rewardVideoAd.onConfigurationChanged(newConfig);
        if (fullVideoAd != null)
            fullVideoAd.onConfigurationChanged(newConfig);
        if (feedAd != null)
            feedAd.onConfigurationChanged(newConfig);
        if (infeedAd != null)
            infeedAd.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the SDK after the Unity activity has seen it.
        HNCUnionSDK.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HNCUnionSDK.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    // Reads a manifest meta-data value; falls back to defaultValue when missing or empty
    public static String getMetaDataFromApplication(Context appContext, String key, String defaultValue) {
        // The empty result is returned unchanged when context is null, key is empty, the lookup
        // throws or gives null; in those cases defaultValue is not used.
        String resultData = "";
        try {
            if (appContext == null || TextUtils.isEmpty(key)) {
                return resultData;
            }
            ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    // A missing key or an empty String gives defaultValue; other value types come
                    // back through String.valueOf, so an Integer 42 gives "42" and a Boolean true
                    // gives "true".
                    Object resultObj = applicationInfo.metaData.get(key);
                    if (resultObj == null) {
                        resultData = defaultValue;
                    } else {
                        if (resultObj instanceof String) {
                            String strRes = String.valueOf(resultObj);
                            if (TextUtils.isEmpty(strRes)) {
                                resultData = defaultValue;
                            } else {
                                resultData = strRes;
                            }
                        } else {
                            resultData = String.valueOf(resultObj);
                        }
                    }
                } else {
                    resultData = defaultValue;
                }
            }
        } catch (Exception e) {
            // getApplicationInfo can throw NameNotFoundException; it lands here and the empty
            // result is returned.
            e.printStackTrace();
        }
        return resultData;
    }
}
