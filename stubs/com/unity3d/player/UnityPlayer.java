package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player: a message to a Unity object is logged under the tag "Unity". */
public class UnityPlayer {

    /**
     * Unity delivers this message to the named object's method in the running scene. This stub
     * only logs it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
