package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Baidu's statistics SDK: each call logs one line. */
public class StatService {

    public static void onResume(Context context) {
        Log.i("StatService", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("StatService", "onPause");
    }
}
