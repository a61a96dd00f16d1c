// Stand-in for the Appodeal ad SDK, which is not rebuilt here: no network and no ads. show makes
// the activity's banner view visible, so the layout's placeholder stands where the banner would.
package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

public class Appodeal {
    public static final int BANNER_VIEW = 64;
    private static int bannerViewId;

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    /**
     * Unlike the real SDK, this stub needs no initialize call and no loaded ad.
     */
    public static boolean show(Activity activity, int adTypes) {
        View bannerView = activity.findViewById(bannerViewId);
        if ((adTypes & BANNER_VIEW) == 0 || bannerView == null) {
            return false;
        }
        bannerView.setVisibility(View.VISIBLE);
        return true;
    }
}
