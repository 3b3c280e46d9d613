/*
 * Shared list page: builds a ListView whose adapter shows each JSON item's title and cached
 * picture, then fills it on a background thread from either the saved collection or the server
 * list for the typeid and optional keyword in its arguments. A tap opens GGWebActivity with the
 * item's title and url; a long press saves the item in the collect preferences, keyed by url.
 */
package cn.lorvaria.ballfightvideo.fragment;

import android.content.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import cn.lorvaria.ballfightvideo.*;
import cn.lorvaria.ballfightvideo.util.*;

import org.json.*;

public class RaiderTopFragment extends Fragment {

    /**
     * The framework recreates fragments through this no-argument constructor; arguments given by
     * setArguments survive that.
     */
    public RaiderTopFragment() {
    }

    protected RaiderTopFragment(int typeid) {
        Bundle args = new Bundle();
        args.putInt("typeid", typeid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ArrayAdapter<JSONObject> adapter = new ArrayAdapter<JSONObject>(context, 0) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) row = inflater.inflate(android.R.layout.activity_list_item, parent, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).optString("title"));
                // Rows are recycled, and display tags the icon with its URL, so a late download
                // for an earlier item does not replace this row's picture.
                MainApplication.IMAGE_CACHE.display(getItem(position).optString("pic"), row.findViewById(android.R.id.icon));
                return row;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, GGWebActivity.class);
            intent.putExtra("webtitle", adapter.getItem(position).optString("title"));
            intent.putExtra("weburl", adapter.getItem(position).optString("url"));
            startActivity(intent);
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Toast.makeText(context, collect(context, adapter.getItem(position)) ? "已收藏" : "已在收藏中",
                    Toast.LENGTH_SHORT).show();
            return true;
        });
        // Without arguments, the thread's first read throws NullPointerException, which the catch
        // turns into the failure toast.
        Bundle args = getArguments();
        MessageHandler ui = new MessageHandler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The server URL is listurl plus ?typeid=N, plus &keyword= and the percent-encoded
                // keyword only when one was given.
                String keyword = args.getString("keyword");
                // The collection's values are the items' JSON, so their list prints as a JSON array.
                JSONArray items = new JSONArray(args.getBoolean("collect")
                        ? context.getSharedPreferences("collect", 0).getAll().values().toString() : new String(
                        StringUtils.readUrl(context.getString(R.string.listurl) + "?typeid=" + args.getInt("typeid")
                                + (keyword == null ? "" : "&keyword=" + Uri.encode(keyword))), "UTF-8"));
                // Adapter changes must run on the main thread, so the parsed items are posted
                // there; each add refreshes the list.
                ui.post(() -> {
                    for (int i = 0; i < items.length(); i++) {
                        adapter.add(items.optJSONObject(i));
                    }
                });
            } catch (Exception e) {
                // Any failure, whether network, non-UTF-8-decodable or non-JSON, ends in one toast
                // and an empty list.
                ui.post(() -> Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show());
            }
        }).start();
        return list;
    }

    /**
     * True only if the url was not yet saved and the commit succeeded; a second long press on the
     * same item gives false, so the toast says it is already collected, and existing entries are
     * never overwritten.
     */
    private static boolean collect(Context context, JSONObject item) {
        SharedPreferences collect = context.getSharedPreferences("collect", 0);
        String url = item.optString("url");
        return !collect.contains(url) && collect.edit().putString(url, item.toString()).commit();
    }
}
