/*
 * ViewPager that, with ZoomIn, scales each page during a scroll by its distance from the scroll
 * position; Standard does nothing extra.
 */
package cn.lorvaria.ballfightvideo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, ZoomIn
    }

    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        for (int i = 0; effect == TransitionEffect.ZoomIn && i < getChildCount(); i++) {
            View page = getChildAt(i);
            // Distance over width, capped at 1, then halved: a page a full width away or more gets
            // 0.5, and one 270px off on a 1080px pager gets 1 - 0.25/2 = 0.875.
            float scale = 1 - Math.min(1f, Math.abs(page.getLeft() - getScrollX()) / (float) getWidth()) / 2;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
