/*
 * Adds Baidu ads to an activity: a banner laid over the bottom of its content frame, and an
 * interstitial that shows itself once its load reports ready.
 */
package cn.lorvaria.ballfightvideo.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.view.*;
import android.widget.FrameLayout;

import com.baidu.mobads.*;

public class BaiduLmAd {

    private final Activity activity;

    private BaiduLmAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static BaiduLmAd getInstance(Context context) {
        return new BaiduLmAd((Activity) context);
    }

    /**
     * The sizes -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full width at
     * its own height.
     */
    public void initBDHF() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(new AdView(activity, "2403633"),
                new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void initBDCP() {
        InterstitialAd ad = new InterstitialAd(activity, "2403634");
        ad.setListener(() -> ad.showAd(activity));
        ad.loadAd();
    }
}
