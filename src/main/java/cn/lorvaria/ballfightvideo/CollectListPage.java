/*
 * Opens the shared list in collect mode, which lists items saved by long-press instead of fetched
 * ones.
 */
package cn.lorvaria.ballfightvideo;

import android.os.Bundle;

public class CollectListPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putBoolean("collect", true);
        showList(args);
    }
}
