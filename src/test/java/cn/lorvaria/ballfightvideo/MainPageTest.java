/*
 * Robolectric tests that drive MainPage end to end: each starts ContentServer, sets up a MainPage,
 * then clicks views, picks popup rows and follows started activities, running the main looper
 * while background loads finish. Log lines tagged by the SDK classes let tests check analytics and
 * push calls. The nested Start class draws the first page into a PNG.
 */
package cn.lorvaria.ballfightvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.umeng.fb.FeedbackAgent;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /** The start (not in the default run): MainPage with page 0 loaded, saved as target/mainpage.png. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Opens page 0 and waits for its 2 rows before drawing the root view.
            View window = list(new MainPageTest().start(), 0, 2).getRootView();
            // ARGB_8888 at window size, so the PNG holds what native graphics mode drew, pixel for
            // pixel.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/mainpage.png"));
        }
    }

    /**
     * The MainPage last built by start(); pop and next act on it.
     */
    private MainPage page;

    /**
     * Polls up to 250 times every 20 ms, about five seconds, running queued main-looper tasks each
     * time so posted UI updates land, then asserts and fails the test on timeout.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Selects page i on guide_pager when the activity has one, otherwise uses the fragment in
     * LIST_ID, takes the first child of its root view as the list, and waits for n child rows.
     */
    static ListView list(FragmentActivity a, int i, int n) throws Exception {
        ViewPager pager = a.findViewById(R.id.guide_pager);
        if (pager != null) pager.setCurrentItem(i);
        // Runs the fragment transactions queued by setCurrentItem or showList before the
        // fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) (pager != null ? ((FragmentPagerAdapter) pager.getAdapter()).getItem(i)
                : a.getSupportFragmentManager().findFragmentById(BaseActivity.LIST_ID)).getView()).getChildAt(0);
        waitFor(() -> list.getChildCount() == n);
        return list;
    }

    /** The i-th view of an activity's page (-1: the page), or the first row's title of a list. */
    static TextView view(Object a, int i) {
        if (a instanceof ListView) return ((ListView) a).findViewById(android.R.id.text1);
        View page = ((ViewGroup) ((Activity) a).findViewById(android.R.id.content)).getChildAt(0);
        // Pages built by setForm have the box at 0, the button at 1 and the extra view at 2;
        // AboutActivity's page is itself the TextView, hence -1.
        return (TextView) (i < 0 ? page : ((ViewGroup) page).getChildAt(i));
    }

    private MainPage start() throws Exception {
        ContentServer.start();
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the page is
        // on screen when returned.
        return page = Robolectric.buildActivity(MainPage.class).setup().get();
    }

    /**
     * Opens the btn_mode popup, clicks the row with this id in the latest popup window, and
     * returns the row for later checks.
     */
    private View pop(int id) {
        page.findViewById(R.id.btn_mode).performClick();
        View row = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        row.performClick();
        return row;
    }

    /**
     * Asserts that the last activity started from the given one has this class, then builds it
     * from that intent so its extras arrive.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits, within waitFor's limit, until the latest toast has this text.
     */
    private void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startShowsPageZeroAdsAndPush() throws Exception {
        assertEquals("全部：分身技巧", view(list(start(), 0, 2), 0).getText());
        assertEquals(2, ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount());
        assertEquals("onAppStart", ShadowLog.getLogsForTag("PushAgent").get(0).msg);
    }

    @Test
    public void tabsHighlightTheirPageAloneAndSendItsEvent() throws Exception {
        start().findViewById(R.id.rl_fun).performClick();
        page.findViewById(R.id.rl_team).performClick();
        // Clicking rl_team after rl_fun must leave tv_fun at the color value asserted here; index
        // 3 is the fourth MobclickAgent log line.
        assertEquals(-13553358, ((TextView) page.findViewById(R.id.tv_fun)).getCurrentTextColor());
        assertEquals("onEvent ballfightvideo003", ShadowLog.getLogsForTag("MobclickAgent").get(3).msg);
    }

    @Test
    public void pagesListTheirItemsWhichOpenAndAreCollectedOnce() throws Exception {
        // Goes from page 5 down to 0 with a new MainPage each time; each page's first title starts
        // with the character at its index in this string.
        for (int i = 5; i >= 0; i--) {
            assertEquals("全个团生娱直".charAt(i), view(list(start(), i, 2), 0).getText().charAt(0));
        }
        ListView list = list(page, 0, 2);
        // Clicking position 1 opens GGWebActivity with the second item's title as child 0.
        list.performItemClick(null, 1, 0);
        assertEquals("全部：本周集锦", view(next(page, GGWebActivity.class), 0).getText());
        // The first long press saves the item, and the second finds its url and toasts the
        // already-collected text; the collection page then lists exactly that 1 item.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        toast("已在收藏中");
        pop(R.id.pop_collect);
        list(next(page, CollectListPage.class), 0, 1);
    }

    @Test
    public void searchFindsTheCurrentPageMatchesAndRefusesEmpty() throws Exception {
        // SearchPage takes its typeid from the intent extras, so the keyword search covers the
        // page that was open, page 1 here, and finds one row.
        list(start(), 1, 2);
        page.findViewById(R.id.btn_search).performClick();
        SearchPage search = next(page, SearchPage.class);
        // Clicking the button with an empty box must only toast.
        view(search, 1).performClick();
        toast("请输入关键字");
        view(search, 0).setText("技巧");
        view(search, 1).performClick();
        assertEquals("个人：吞噬技巧", view(list(search, 0, 1), 0).getText());
    }

    @Test
    public void menuKeyOpensThePopupWhichSharesShowsAboutAndLogsOut() throws Exception {
        start().onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertTrue(shadowOf(page.getApplication()).getLatestPopupWindow().isShowing());
        pop(R.id.pop_share);
        // Sharing starts a chooser intent, not a named activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        pop(R.id.pop_about);
        assertEquals("球球大作战视频站 1.0", view(next(page, AboutActivity.class), -1).getText());
        // The logon row must be hidden after its click, and uid becomes -1 in the ballfightvideo
        // preferences, the name StringUtils.SP_NAME holds.
        assertFalse(pop(R.id.pop_logon).isShown());
        assertEquals(-1, page.getSharedPreferences("ballfightvideo", 0).getInt("uid", 0));
    }

    @Test
    public void developerRepliesBadgeTillFeedbackWhichSendsReplies() throws Exception {
        new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultConversation().addDevReply("好");
        // Child 1 of the button's parent is checked, the slot where BadgeView.show places a badge
        // after its target.
        assertTrue(((ViewGroup) start().findViewById(R.id.btn_mode).getParent()).getChildAt(1).isShown());
        assertFalse(((ViewGroup) pop(R.id.pop_feedback).getParent()).getChildAt(1).isShown());
        FeedBackActivity feedback = next(page, FeedBackActivity.class);
        view(feedback, 0).setText("卡");
        view(feedback, 1).performClick();
        // The developer reply must already be in the list before the user's reply is added, since
        // a sync appends received replies after the user's.
        assertEquals("开发者：好\n我：卡\n", view(feedback, 2).getText().toString());
    }

    @Test
    public void updateOffersNewerVersionOrSaysLatestOrFailedWhenAsked() throws Exception {
        start();
        // The automatic check at start must offer an update; its confirm button starts a VIEW
        // intent on the JSON's url.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:8631/app.apk", shadowOf(page).getNextStartedActivity().getDataString());
        // With versionCode 2 installed, the served version is no longer higher, so the menu check
        // toasts the latest-version text.
        shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName()).versionCode = 2;
        pop(R.id.pop_update);
        toast("已经是最新版本");
        // With the server stopped, readUrl throws, and the menu check shows its failure toast.
        ContentServer.stop();
        pop(R.id.pop_update);
        toast("检查更新失败");
    }

    @Test
    public void gameRecommendationFollowsChannel() throws Exception {
        // start() is called inside the assertion and is never null here, so the check is that the
        // row is hidden on the default channel.
        assertFalse(start() == null || pop(R.id.pop_yxtj).isShown());
        for (String channel : new String[] {"lenovo", "sm"}) {
            // For each channel, UMENG_CHANNEL is replaced in the manifest meta-data before a fresh
            // start, and the row must then open PhoneassistCollection with 2 rows.
            shadowOf(page.getPackageManager()).getInternalMutablePackageInfo(page.getPackageName())
                    .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
            start();
            pop(R.id.pop_yxtj);
            list(next(page, PhoneassistCollection.class), 0, 2);
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        // The first press sets the flag; idling 3 s passes the two-second window, so the next
        // press only sets it again, and an immediate third press finishes.
        start().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageCacheOutlivesMainPage() throws Exception {
        ImageView thumbnail = list(start(), 0, 2).findViewById(android.R.id.icon);
        waitFor(() -> thumbnail.getDrawable() != null);
        // With the page destroyed, the server stopped and a new cache made by onCreate from the
        // IMAGE_CACHE rows, display must find the file on disk and set the bitmap at once, without
        // a thread.
        page.onDestroy();
        ContentServer.stop();
        ((MainApplication) page.getApplication()).onCreate();
        thumbnail.setImageDrawable(null);
        MainApplication.IMAGE_CACHE.display("http://localhost:8631/pic1.png", thumbnail);
        assertNotNull(thumbnail.getDrawable());
    }
}
