package com.cytatro.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.hn.union.ad.sdk.api.HNAdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void start() throws Exception {
        for (String time : new String[] {"mRewardVideoTime", "mFullVideoTime"}) {
            java.lang.reflect.Field field = GameMainActivity.class.getDeclaredField(time);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
        idle(3);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static int count(String line) {
        return log().split(java.util.regex.Pattern.quote(line), -1).length - 1;
    }

    private boolean shown(HNAdType type) {
        View block = activity.getWindow().getDecorView().findViewWithTag(type);
        return block != null && block.isShown();
    }

    @Test
    public void startLogsInLoadsVideosAndShowsBanner() {
        assertTrue(log().contains("HNCUnionSDK: onMainActivityCreate"));
        assertTrue(log().contains("GameMainActivity: login onSuccess"));
        assertTrue(log().contains("GameMainActivity: UserInfo{userId=guest-"));
        assertTrue(count("rewardVideo onAdReady") == 2 && count("fullVideo onAdReady") == 2);
        assertTrue(shown(HNAdType.BANNER));
    }
}
