/*
 * List fragment fixed to typeid 32661 through RaiderTopFragment's typeid constructor.
 */
package cn.lorvaria.ballfightvideo.fragment;

public class GameLivePageFragment extends RaiderTopFragment {

    public GameLivePageFragment() {
        super(32661);
    }
}
