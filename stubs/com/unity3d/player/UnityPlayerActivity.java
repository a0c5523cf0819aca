package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player activity: the engine is not part of this build, so it adds nothing. */
public class UnityPlayerActivity extends Activity {
}
