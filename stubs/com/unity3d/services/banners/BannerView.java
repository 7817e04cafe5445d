// Stand-in for the Unity Ads banner, which is not rebuilt here: a plain grey view of the
// banner's size that loads nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Only logs; Unity's banner loads an ad.
     */
    public void load() {
        Log.i("UnityAds", "banner load");
    }
}
