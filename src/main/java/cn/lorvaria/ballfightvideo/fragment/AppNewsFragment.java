/*
 * List fragment fixed to typeid 32669 through RaiderTopFragment's typeid constructor.
 */
package cn.lorvaria.ballfightvideo.fragment;

public class AppNewsFragment extends RaiderTopFragment {

    public AppNewsFragment() {
        super(32669);
    }
}
