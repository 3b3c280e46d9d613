package com.baidu.mobads;

import android.app.*;
import android.content.Context;

/** Stand-in for Baidu's interstitial ad: ready at once, shown in a dialog. */
public class InterstitialAd {

    public interface Listener {
        void onAdReady();
    }

    private final String adPlaceId;
    private Listener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Calls back at once; Baidu's SDK first fetches the ad.
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new AdView(activity, adPlaceId));
        dialog.show();
    }
}
