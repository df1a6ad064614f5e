// Stand-in for Unity's player class: only the activity that GoogleServiceAPI reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
