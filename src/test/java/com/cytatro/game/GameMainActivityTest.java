/*
 * Drives GameMainActivity under Robolectric and judges it only by what it leaves in the log,
 * toasts, dialogs and the window. Each check reads the ShadowLog text: lines from the HNCUnionSDK
 * and HNAd tags, from the activity itself and from the Unity tag. start resets the static video
 * times before building the activity, so every test begins in the first-call state. It then idles
 * three seconds so that work posted during setup runs. Ad blocks are found by their HNAdType view
 * tag, and time moves only when the main looper is idled, so each step's callbacks run at a known
 * point.
 */
package com.cytatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hn.union.ad.sdk.api.HNAdType;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * Kept so that the lifecycle test can drive further steps on the same activity after setup.
     */
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void start() throws Exception {
        forgetLastVideoCalls();
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        // Three seconds of looper time lets callbacks posted during setup reach the log before any
        // test looks.
        idle(3);
    }

    /** The 3 s rule's times are static and outlive a test: each test starts as the first call would. */
    private static void forgetLastVideoCalls() throws Exception {
        for (String time : new String[] {"mRewardVideoTime", "mFullVideoTime"}) {
            // setAccessible reaches the fields whatever their access, and the null target works
            // only because both fields are static.
            java.lang.reflect.Field field = GameMainActivity.class.getDeclaredField(time);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Rebuilds the whole log as "tag: message" lines on every call, so a check made after
     * ShadowLog.clear() sees only later lines. The newline lets one contains check match
     * consecutive lines in order.
     */
    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static int count(String line) {
        // Counts non-overlapping occurrences of the text anywhere in the log, not whole lines
        // only. With limit -1 trailing empty pieces are kept, so n matches give n+1 pieces.
        // Example: two "rewardVideo onAdReady" lines split into 3 pieces, giving 2. Pattern.quote
        // makes characters such as [ and / match literally.
        return log().split(Pattern.quote(line), -1).length - 1;
    }

    private View block(HNAdType type) {
        // findViewWithTag compares tags with equals, so the enum constant finds the block tagged
        // with it. The result is null when no view in the window carries that tag.
        return activity.getWindow().getDecorView().findViewWithTag(type);
    }

    private boolean shown(HNAdType type) {
        // isShown is false unless the view and every ancestor are visible and attached, so a
        // hidden parent also counts as not shown.
        return block(type) != null && block(type).isShown();
    }

    private void close(HNAdType type) {
        ((ViewGroup) block(type).getParent()).getChildAt(1).performClick();
    }

    private void cutNetwork() {
        // Clears the active network, so code that asks ConnectivityManager afterwards finds none.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void startLogsInLoadsVideosAndShowsBanner() {
        assertTrue(log().contains("HNCUnionSDK: onMainActivityCreate"));
        assertTrue(log().contains("GameMainActivity: login onSuccess"));
        // Only the prefix is checked because the id after "guest-" is random.
        assertTrue(log().contains("GameMainActivity: UserInfo{userId=guest-"));
        assertEquals(2, count("rewardVideo onAdReady"));
        assertEquals(2, count("fullVideo onAdReady"));
        assertTrue(shown(HNAdType.BANNER));
    }

    @Test
    public void interstitialShowsWhenReadyElseLoadsAndReloadsAfterDismissal() {
        // Clearing after setup keeps setup's ready lines out of the counts below.
        ShadowLog.clear();
        activity.request_android_intel();
        activity.request_android_intel2();
        idle(1);
        activity.request_android_intel_withNoTips();
        activity.request_android_intel_withNoTips2();
        idle(1);
        // Across the four calls the expected totals are: two shows, each dismissed, and two
        // requests that found no ready ad and logged the load line instead. The four ready lines
        // are those two loads plus a reload after each dismissal.
        assertEquals(2, count("interstitial onAdShow"));
        assertEquals(2, count("interstitial onAdDismissed"));
        assertEquals(2, count("加载插屏"));
        assertEquals(4, count("interstitial onAdReady"));
    }

    @Test
    public void rewardVideoSendsCallbackVideoWhenRewardedAndReloads() {
        ShadowLog.clear();
        activity.request_android_video();
        idle(1);
        // Joining the lines in one check fixes their order: reward, then dismissal, then the Unity
        // message, each on the next line.
        assertTrue(log().contains("rewardVideo onAdReward\nGameMainActivity: rewardVideo onAdDismissed\nUnity: platform/ad callback_video"));
        assertTrue(log().contains("rewardVideo onAdReady"));
        assertFalse(log().contains("callbackfailed_video"));
    }

    @Test
    public void rewardVideoFailuresAndThreeSecondRule() throws Exception {
        activity.request_android_video();
        // The network is cut after the ready video is shown but before idling, so the reload that
        // follows its dismissal fails.
        cutNetwork();
        ShadowLog.clear();
        idle(1);
        assertFalse("the reload after dismissal fails unasked", log().contains("callbackfailed_video"));
        activity.request_android_video();
        idle(1);
        assertFalse("a call within 3 s is dropped", log().contains("callbackfailed_video"));
        // With the static times reset, the next call counts as a first call and goes down the
        // not-ready path. Its own load then fails with no network.
        forgetLastVideoCalls();
        // Cleared again so the count sees only the third call.
        ShadowLog.clear();
        activity.request_android_video();
        idle(1);
        assertEquals("not ready, and the load fails: told once", 1, count("platform/ad callbackfailed_video"));
        assertEquals("暂无广告，请稍等", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullVideoShowsReloadsAndSendsNothingToUnity() {
        ShadowLog.clear();
        activity.request_android_fullvideo();
        // This call comes in the same instant as the first, inside the 3 s window that the check
        // below relies on.
        activity.request_android_video_withNoTips();
        idle(1);
        assertEquals(1, count("fullVideo onAdShow"));
        assertFalse("a call within 3 s is dropped", log().contains("full video ad is not ready"));
        // A ready line straight after the dismissal line shows the reload is requested on
        // dismissal and answered within the same idle.
        assertTrue(log().contains("fullVideo onAdDismissed\nGameMainActivity: fullVideo onAdReady"));
        assertFalse(log().contains("Unity:"));
        // Static and public, so it can be called without the instance; the check looks only for
        // the line it logs when starting a load.
        GameMainActivity.loadFullVideoAd();
        assertTrue(log().contains("加载全屏视频广告"));
    }

    @Test
    public void bannerShowsHidesAndComesBack15sAfterClickOrClose() {
        activity.remove_android_banner();
        assertFalse(shown(HNAdType.BANNER));
        activity.request_android_banner();
        assertTrue(shown(HNAdType.BANNER));
        // Closed at time 0, the banner must still be hidden at 14 s and back by 16 s, which
        // brackets a return at 15 s.
        close(HNAdType.BANNER);
        idle(14);
        assertFalse(shown(HNAdType.BANNER));
        idle(2);
        assertTrue(shown(HNAdType.BANNER));
        block(HNAdType.BANNER).performClick();
        // Cleared after the click, so the banner onAdShow line found after 16 s comes from the
        // return the click scheduled, not from the earlier show.
        ShadowLog.clear();
        idle(16);
        assertTrue(log().contains("banner onAdShow"));
        block(HNAdType.BANNER).performClick();
        activity.remove_android_banner();
        idle(16);
        assertFalse("removed after the click, it stays hidden", shown(HNAdType.BANNER));
    }

    @Test
    public void feedAndInfeedTakeTheStateAskedWhileLoading() {
        // Both requests and the infeed hide are made before any idling, while neither ad has
        // loaded yet.
        activity.request_android_yuanshengad();
        activity.request_android_infeedad();
        activity.request_android_hide_infeedad();
        idle(1);
        assertTrue(shown(HNAdType.FEED));
        assertFalse(shown(HNAdType.INFEED));
        // No idle here: once the ads are loaded, hide and show take effect at once.
        activity.request_android_hide_yuanshengad();
        activity.request_android_infeedad();
        assertFalse(shown(HNAdType.FEED));
        assertTrue(shown(HNAdType.INFEED));
        close(HNAdType.INFEED);
        // The close hides the block, but the dismissal line is only logged once the looper is
        // idled.
        idle(1);
        assertFalse(shown(HNAdType.INFEED));
        assertTrue(log().contains("infeed onAdDismissed"));
    }

    @Test
    public void payAsksUnionBillingWithATimedOrderId() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is afternoon now, so that a 12-hour clock would give other digits.
        int offset = Math.floorMod(15 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour(), 24);
        // Example: at 03:00 UTC, offset is floorMod(12, 24) = 12, giving GMT+12, where it is
        // 15:00. At 20:00 UTC, floorMod(-5, 24) = 19, which is above 12 and maps to -5, giving
        // GMT-5, again 15:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
        try {
            long before = System.currentTimeMillis();
            GameMainActivity.pay();
            long after = System.currentTimeMillis();
            // The order id must be exactly 22 digits and be handed over with the pay code test1.
            Matcher paid = Pattern.compile("HNCUnionSDK: pay \\[(\\d{22}), test1]").matcher(log());
            assertTrue(paid.find());
            // The first 17 digits are parsed in the shifted default zone, so they must be local
            // time with a 24-hour hour. The last 5 digits are not checked.
            long time = new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(paid.group(1).substring(0, 17)).getTime();
            assertTrue(before <= time && time <= after);
            assertTrue(log().contains("pay onFailure errMsg="));
        } finally {
            // Restored in finally because the default zone is shared by the whole JVM, and later
            // tests would otherwise run in it.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void billingQueriesReachUnionBilling() {
        // The billing answers arrive before each call returns, so no idling is needed before
        // checking.
        GameMainActivity.checkMissingOrders();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        assertTrue(log().contains("GameMainActivity: checkMissingOrders onFailure errMsg="));
        assertTrue(log().contains("HNCUnionSDK: querySubscriptionStatus"));
        assertTrue(log().contains("HNCUnionSDK: querySubscriptionRecords"));
    }

    @Test
    public void eventsReachUnionSdk() {
        GameMainActivity.onEvent("a");
        GameMainActivity.onEventObject("b");
        GameMainActivity.onEventValue("c", 5);
        GameMainActivity.reportUserGameInfoData();
        assertTrue(log().contains("HNCUnionSDK: onEvent [a]"));
        assertTrue(log().contains("HNCUnionSDK: onEventObject [b, {ss=1}]"));
        assertTrue(log().contains("HNCUnionSDK: onEventValue [c, {}, 5]"));
        assertTrue(log().contains("HNCUnionSDK: reportUserGameInfoData [{"));
        // The role id is reported with an empty value.
        assertTrue(log().contains("roleId=,"));
    }

    @Test
    public void customDataAndSpecialAreaReachUnionSdk() {
        // A one-slot array lets the anonymous listener store its answer where the test can read
        // it; either callback writes to it.
        String[] answer = new String[1];
        GameMainActivity.requestCustomData(activity, new IHNCustomListener() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String errorMsg) {
                answer[0] = errorMsg;
            }
        });
        // Checked without idling, so the listener must have been called before requestCustomData
        // returned.
        assertEquals("{}", answer[0]);
        GameMainActivity.jumpSpecialArea();
        assertTrue(log().contains("HNCUnionSDK: jumpSpecialArea [" + activity));
    }

    @Test
    public void backAsksToQuitAndCancelKeepsTheGame() {
        // Back on key down is consumed and starts the quit question, shown in a dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // Back on key up and other keys are not consumed, and the single quit line shows that
        // neither started another quit.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, count("HNCUnionSDK: quit"));
    }

    @Test
    public void lifecycleReachesUnionSdkAndEveryAd() {
        // One chain drives each lifecycle step that should be forwarded; destroy comes only in the
        // final chain below.
        controller.pause().stop().restart().start().resume().newIntent(new Intent()).saveInstanceState(new Bundle());
        activity.onConfigurationChanged(new Configuration());
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        for (HNAdType type : HNAdType.values()) {
            // Every HNAdType constant must appear, which shows that an ad of each type is kept and
            // receives each step.
            assertTrue(type + " saved state", log().contains("HNAd: " + type + " onSaveInstanceState"));
        }
        for (String name : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy", "onNewIntent", "onConfigurationChanged"}) {
            assertTrue(name, log().contains("HNCUnionSDK: " + name + " ["));
            for (HNAdType type : HNAdType.values()) {
                assertTrue(type + " " + name, log().contains("HNAd: " + type + " " + name));
            }
        }
        assertTrue(log().contains("HNCUnionSDK: onActivityResult [1, 2, null]"));
        // Arrays are logged with their contents, so the SDK got the request code, permissions and
        // results unchanged.
        assertTrue(log().contains("HNCUnionSDK: onRequestPermissionsResult [3, [p], [0]]"));
    }

    @Test
    public void metaDataGivesStringsDefaultsAndEmpty() {
        Bundle meta = new Bundle();
        meta.putString("channel", "hn");
        meta.putInt("version", 7);
        meta.putString("empty", "");
        // Writes the meta-data straight into the package manager's stored info for this package,
        // where the activity will read it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("hn", GameMainActivity.getMetaDataFromApplication(activity, "channel", "d"));
        // An int value comes back as its text.
        assertEquals("7", GameMainActivity.getMetaDataFromApplication(activity, "version", "d"));
        // An empty string counts as missing and yields the default.
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(activity, "empty", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(activity, "missing", "d"));
        // A null context or an empty key gives "" rather than the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "d"));
    }
}
