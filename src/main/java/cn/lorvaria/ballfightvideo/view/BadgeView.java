/*
 * White label pinned to a corner of a target view; its first show swaps the target for a new
 * FrameLayout at the same index with the same layout params, puts the target in it, then adds the
 * badge over it.
 */
package cn.lorvaria.ballfightvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.*;
import android.widget.*;

public class BadgeView extends TextView {

    private final View target;
    /**
     * Odd values pin left and even ones right; below 3 is top, otherwise bottom. The default 2 is
     * top right, 1 top left, 4 bottom right.
     */
    private int position = 2;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setTextColor(Color.WHITE);
        setPadding(12, 0, 12, 0);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void show() {
        // Wrapping and gravity are set only while the badge has no parent, so a position set after
        // the first show has no effect; the target needs a ViewGroup parent.
        if (getParent() == null) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            FrameLayout frame = new FrameLayout(getContext());
            parent.removeViewAt(index);
            parent.addView(frame, index, target.getLayoutParams());
            frame.addView(target, -1, -1);
            frame.addView(this, new FrameLayout.LayoutParams(-2, -2,
                    (position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT) | (position < 3 ? Gravity.TOP : Gravity.BOTTOM)));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
