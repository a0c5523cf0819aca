/*
 * Boots GameMainActivity under Robolectric, then invokes each call listed in the calls property by
 * reflection and prints the call and any return value. find picks a method by name and by its
 * count of non-Context parameters. launch fills Context parameters with the activity and converts
 * the remaining colon-separated texts, in order. The main looper is advanced after setup and after
 * each call, so posted callbacks print between calls.
 */
package com.cytatro.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the game as Android does and then calls GameMainActivity's methods by name, as Unity's C#
 * does: mvn -q test -Dtest=GameLauncher -Dcalls=request_android_video,pay,onEvent:level_up
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An unset property yields an empty array, because splitting "" would yield one empty
        // name, which find would reject.
        String calls = System.getProperty("calls", "");
        for (String call : calls.isEmpty() ? new String[0] : calls.split(",")) {
            // Limit -1 keeps trailing empty fields, so "onEvent:" passes one empty string, and
            // "onEventValue:c:5" gives the name plus two arguments.
            String[] parts = call.split(":", -1);
            Method method = find(parts[0], parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            int next = 1;
            for (int i = 0; i < types.length; i++) {
                if (Context.class.isAssignableFrom(types[i])) {
                    args[i] = activity;
                } else if (types[i] == int.class) {
                    args[i] = Integer.parseInt(parts[next++]);
                } else if (types[i] == boolean.class) {
                    args[i] = Boolean.parseBoolean(parts[next++]);
                } else {
                    // Any other type gets the raw text, and invoke rejects it with
                    // IllegalArgumentException if that type cannot hold a String.
                    args[i] = parts[next++];
                }
            }
            System.out.println("> " + call);
            Object result = method.invoke(activity, args);
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
            // Sixteen seconds, the wait the tests use for a banner's return, lets delayed work
            // from this call run before the next call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name matches and whose
     * non-Context parameter count equals given. Among overloads with equal counts, getMethods
     * order decides, and that order is unspecified.
     */
    private static Method find(String name, int given) {
        for (Method method : GameMainActivity.class.getMethods()) {
            int wanted = 0;
            for (Class<?> type : method.getParameterTypes()) {
                if (!Context.class.isAssignableFrom(type)) {
                    wanted++;
                }
            }
            if (method.getName().equals(name) && wanted == given) {
                return method;
            }
        }
        throw new IllegalArgumentException("GameMainActivity has no method " + name + " taking " + given + " arguments");
    }
}
