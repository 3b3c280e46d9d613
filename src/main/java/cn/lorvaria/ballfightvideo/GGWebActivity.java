/*
 * Shows the webtitle extra above a WebView loading the weburl extra; RaiderTopFragment opens it
 * with an item's title and url.
 */
package cn.lorvaria.ballfightvideo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.*;

public class GGWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("webtitle"));
        WebView web = new WebView(this);
        web.loadUrl(getIntent().getStringExtra("weburl"));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(title);
        // The test reads child 0 of this vertical layout as the title.
        page.addView(web);
        setContentView(page);
    }
}
