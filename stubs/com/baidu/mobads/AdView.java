package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for Baidu's banner ad: a grey bar that says 广告. */
public class AdView extends TextView {

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("广告 " + adPlaceId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setPadding(30, 30, 30, 30);
    }
}
