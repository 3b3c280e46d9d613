/*
 * Pager adapter that serves fragments by position from the caller's list; the list is kept, not
 * copied, so later changes to it change what the pager sees.
 */
package cn.lorvaria.ballfightvideo.adapter;

import android.support.v4.app.*;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
