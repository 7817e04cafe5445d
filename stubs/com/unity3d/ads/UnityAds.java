// Stand-in for the Unity Ads service, which is not rebuilt here: it shows no ads and only logs
// each call under the tag "UnityAds", so the app's own code runs without the ad SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UnityAds {
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
        Log.i("UnityAds", "initialize " + gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId) {
        Log.i("UnityAds", "load " + placementId);
    }

    /**
     * Only logs; Unity Ads shows an ad.
     */
    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
    }
}
