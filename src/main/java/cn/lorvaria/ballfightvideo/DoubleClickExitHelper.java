/*
 * Finishes the activity on a second key press within two seconds of the first; the first press
 * only shows a toast and sets the flag.
 */
package cn.lorvaria.ballfightvideo;

import android.app.Activity;
import android.os.*;
import android.view.KeyEvent;
import android.widget.Toast;

public class DoubleClickExitHelper {

    private final Activity activity;
    private boolean pressedOnce;

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pressedOnce) {
            activity.finish();
        } else {
            pressedOnce = true;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The delayed reset on the main looper clears the flag after 2000 ms, so a later press
            // starts over.
            new Handler(Looper.getMainLooper()).postDelayed(() -> pressedOnce = false, 2000);
        }
        return true;
    }
}
