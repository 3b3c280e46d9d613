/*
 * Search page: a keyword form above an empty results frame carrying LIST_ID, so showList fills
 * that frame instead of replacing the page.
 */
package cn.lorvaria.ballfightvideo;

import android.os.Bundle;
import android.widget.FrameLayout;

public class SearchPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout results = new FrameLayout(this);
        results.setId(LIST_ID);
        setForm("搜索", "请输入关键字", results, keyword -> {
            Bundle args = new Bundle();
            // The type extra names the int extra that holds the typeid; if that int is absent, 0
            // is used.
            args.putInt("typeid", getIntent().getIntExtra(getIntent().getStringExtra("type"), 0));
            args.putString("keyword", keyword);
            showList(args);
        });
    }
}
