/*
 * A Handler on a given looper; callers pass the main looper to post UI updates from threads.
 */
package cn.lorvaria.ballfightvideo.util;

import android.os.*;

public class MessageHandler extends Handler {

    public MessageHandler(Looper looper) {
        super(looper);
    }
}
