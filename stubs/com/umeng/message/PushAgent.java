package com.umeng.message;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's push SDK: each call logs one line. */
public class PushAgent {

    public static PushAgent getInstance(Context context) {
        return new PushAgent();
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }
}
