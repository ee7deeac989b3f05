// Stand-in for the ad SDK: the ad service is not rebuilt, so starting it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Both arguments are ignored, so any application code passes unchecked.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
