package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.spg.intface.IHNELoginResultListener;
import com.hn.union.hnu.spg.intface.IHNEPayResultListener;
import com.hn.union.hnu.spg.intface.IHNQuerySubsResultListener;
import com.hn.union.hnu.spg.intface.IHNQuitResultListener;
import com.hn.union.hnu.spg.intface.IMissingRewardResultListener;
import com.hn.union.hnu.spg.model.EPSubscriptionInfo;
import com.hn.union.hnu.spg.model.PayInfo;
import com.hn.union.hnu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the HN union SDK, a sign-in, billing and analytics service that is not part of this
 * build: each call logs (tag "HNCUnionSDK") its name and what it was handed. Login signs in a guest,
 * billing answers unpaid, and quit asks the user in a dialog.
 */
public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";
    private static final String GUEST_ID = "guest-" + UUID.randomUUID();

    private static void log(String name, Object... handed) {
        Log.i(TAG, name + " " + Arrays.deepToString(handed));
    }

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        log("requestCustomData", activity);
        listener.onSuccess("{}");
    }

    public static void login(Activity activity, IHNELoginResultListener listener) {
        log("login", activity);
        listener.onSuccess(new UserInfo(GUEST_ID, "Guest"));
    }

    public static void pay(Activity activity, PayInfo info, IHNEPayResultListener listener) {
        log("pay", info.getCpOrderId(), info.getPayCode());
        listener.onFailure("not paid");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        log("checkMissingOrders", activity);
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IHNQuerySubsResultListener listener) {
        log("querySubscriptionStatus", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IHNQuerySubsResultListener listener) {
        log("querySubscriptionRecords", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void quit(Activity activity, final IHNQuitResultListener listener) {
        log("quit", activity);
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea", activity);
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> params) {
        log("reportUserGameInfoData", params);
    }

    public static void onEvent(Activity activity, String eventId) {
        log("onEvent", eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> map) {
        log("onEventObject", eventId, map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> map, int value) {
        log("onEventValue", eventId, map, value);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
