package com.hn.union.ad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.HNAdError;
import com.hn.union.ad.sdk.platform.IHNAdListener;

/**
 * Stand-in for the HN union SDK's ad, an ad service that is not part of this build. No ad network
 * is reached: a load succeeds when the device has a connected network, and every listener callback
 * is posted to the main looper, as a network answers later. A full-screen ad closes as soon as it is
 * shown; a banner, feed or infeed ad is a plain placeholder block with a close button.
 */
public class HNAd {
    private static final String TAG = "HNAd";
    private final Activity activity;
    private final IHNAdListener listener;
    private final HNAdType type;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private LinearLayout placeholder;

    public HNAd(Activity activity, IHNAdListener listener, HNAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String id) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            handler.post(() -> listener.onAdFailed(new HNAdError(-1, "no network")));
            return;
        }
        handler.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        if (!ready) {
            loadAd(id);
            return;
        }
        boolean fullScreen = type == HNAdType.INTERSTITIAL || type == HNAdType.FULLVIDEO || type == HNAdType.REWARDVIDEO;
        if (fullScreen) {
            ready = false;
        }
        handler.post(() -> {
            listener.onAdShow();
            if (!fullScreen) {
                setVisibility(true);
                return;
            }
            if (type == HNAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        });
    }

    public void setVisibility(boolean show) {
        Log.i(TAG, type + " visible " + show);
        if (placeholder == null) {
            if (!show) {
                return;
            }
            placeholder = new LinearLayout(activity);
            TextView block = new TextView(activity);
            block.setText(type.name());
            block.setTag(type);
            block.setTextColor(Color.WHITE);
            block.setBackgroundColor(type == HNAdType.BANNER ? Color.BLUE : type == HNAdType.FEED ? 0xFF008000 : 0xFFB05000);
            block.setGravity(Gravity.CENTER);
            block.setOnClickListener(v -> handler.post(listener::onAdClick));
            placeholder.addView(block, new LinearLayout.LayoutParams(0, 150, 1));
            Button close = new Button(activity);
            close.setText("×");
            close.setOnClickListener(v -> {
                setVisibility(false);
                handler.post(listener::onAdDismissed);
            });
            placeholder.addView(close);
            int gravity = type == HNAdType.BANNER ? Gravity.BOTTOM : type == HNAdType.FEED ? Gravity.CENTER : Gravity.TOP;
            activity.addContentView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        }
        placeholder.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void lifecycle(String name) {
        Log.i(TAG, type + " " + name);
    }

    public void onStart() {
        lifecycle("onStart");
    }

    public void onRestart() {
        lifecycle("onRestart");
    }

    public void onResume() {
        lifecycle("onResume");
    }

    public void onPause() {
        lifecycle("onPause");
    }

    public void onStop() {
        lifecycle("onStop");
    }

    public void onDestroy() {
        lifecycle("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        lifecycle("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        lifecycle("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lifecycle("onConfigurationChanged");
    }
}
