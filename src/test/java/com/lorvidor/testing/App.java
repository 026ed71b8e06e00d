package com.lorvidor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalnotor.mts.R;
import com.lorvidor.Protocol.Core.JNetwork;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.activity.GateViewActivity;
import com.lorvidor.activity.LoginActivity;
import com.lorvidor.activity.MainAccountActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainNewsActivity;
import com.lorvidor.activity.MainStockActivity;
import com.lorvidor.activity.MainTradeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Market;
import standin.TradingServer;

/**
 * The host side of the tests and the start: the stand-in trading server on loopback and the app
 * launched and driven as Android and a user would. The app is pointed at the server by
 * Constant.SOCKET_IP and the ports, taken from the system properties mts.host, mts.port and
 * mts.autoPort (default 127.0.0.1 and free ports).
 */
public final class App {

    public static final long TIMEOUT_MS = 15000;

    public final TradingServer server;
    public final Market market;
    public final Application application = RuntimeEnvironment.getApplication();
    public Activity screen;

    private App(TradingServer server) {
        this.server = server;
        this.market = server.market;
    }

    /** Starts the stand-in server and points the app at it, as a fresh process would start. */
    public static App start() throws Exception {
        resetProcess();
        TradingServer server = new TradingServer(Market.load())
                .start(Integer.getInteger("mts.port", 0), Integer.getInteger("mts.autoPort", 0));
        Constant.SOCKET_IP = System.getProperty("mts.host", "127.0.0.1");
        Constant.SOCKET_PORT = server.mainPort();
        Constant.SOCKET_AUTO_PORT = server.autoPort();
        Constant.SOCKET_NEW_PORT = server.mainPort();
        return new App(server);
    }

    public void stop() {
        SocketManager.getInstance(application).closeConnection();
        SocketManagerAuto.getInstance(application).closeConnection();
        server.stop();
    }

    /** The app's process ends and starts again; its saved preferences stay. */
    public void restart() throws Exception {
        SocketManager.getInstance(application).closeConnection();
        SocketManagerAuto.getInstance(application).closeConnection();
        resetProcess();
        while (shadowOf(application).getNextStartedActivity() != null) {
            // activities started by the ended process are not started
        }
    }

    private static String describe(Dialog d) {
        if (d == null) {
            return "none";
        }
        TextView m = d.findViewById(android.R.id.message);
        return d.getClass().getSimpleName() + (m == null ? "" : " '" + m.getText() + "'") + (d.isShowing() ? " showing" : "");
    }

    /** The message of the AlertDialog on screen. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for a new AlertDialog after {@code before} and returns it. */
    public static android.app.AlertDialog nextAlert(Dialog before) {
        return waitFor("an alert dialog after " + describe(before) + ", latest " + describe(ShadowDialog.getLatestDialog()), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof android.app.AlertDialog && d.isShowing()
                    ? (android.app.AlertDialog) d : null;
        });
    }

    /**
     * Static state of the app outlives a test in the same JVM; a real process starts without it.
     */
    private static void resetProcess() throws Exception {
        set(MainActivity.class, "tabHost", null);
        for (Class<?> group : new Class<?>[] {MainMarketActivity.class, MainStockActivity.class,
                MainTradeActivity.class, MainAccountActivity.class, MainNewsActivity.class}) {
            set(group, "instant", null);
        }
        set(MainStockActivity.class, "mCurrentPosition", -1);
        set(JStatus.class, "__statusInstance", null);
        set(JNetwork.class, "__netCoreInstance", null);
        Constant.sharedPreferences = null;
        Constant.checkTabHost = false;
        Constant.username = null;
        Constant.password = null;
        Constant.searchSym = "";
        Constant.searchSymDetail = "";
        Constant.Language = null;
        Constant.checkGroupSearch = false;
        com.lorvidor.Util.Utils.mDataGroupStock = new ArrayList<>();
        com.lorvidor.activity.StockGroupDetailsActivity.checkGroupDetail = false;
        com.lorvidor.activity.StockGroupDetailsActivity.positionGroupStock = 0;
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    // ---------------------------------------------------------------- waiting

    /** Runs the main looper until the condition holds (background replies arrive meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // a view or list not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep(50);
        }
    }

    public static <T> T waitFor(String what, Supplier<T> value) {
        Object[] box = new Object[1];
        waitFor(what, () -> (box[0] = value.get()) != null);
        @SuppressWarnings("unchecked")
        T t = (T) box[0];
        return t;
    }

    /** Runs what the main looper has queued now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the list's last row so the next page is asked for, and waits while that reply is read
     * on the socket thread: what the list view shows must not change before the UI thread runs.
     */
    public static void nextPageWaitsForTheUiThread(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        sleep(1000);
        org.junit.Assert.assertEquals(list.getCount(), list.getAdapter().getCount());
    }

    /** Waits without running the UI thread, while the socket threads go on. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending replies and posts settle for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            sleep(50);
        }
    }

    // ---------------------------------------------------------------- start path

    /** The next activity the app started, launched as Android would. */
    public <T extends Activity> T follow(Class<T> type) {
        Intent intent = waitFor("start of " + type.getSimpleName(), () -> {
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                return null;
            }
            return next;
        });
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (type == MainActivity.class) {
            mainController = controller;
        }
        screen = controller.get();
        return controller.get();
    }

    private org.robolectric.android.controller.ActivityController<?> mainController;

    /** A standalone screen the app started over the main screen: the main screen pauses under it. */
    public <T extends Activity> T over(Class<T> type) {
        mainController.pause();
        return follow(type);
    }

    /** The standalone screen has finished: the main screen and its tabs' child screens resume. */
    public void backToMain() {
        mainController.resume();
        screen = mainActivity;
    }

    /** The launcher: GateViewActivity asks for storage, the user grants it, the master files load. */
    public LoginActivity toLogin() {
        GateViewActivity gate = Robolectric.buildActivity(GateViewActivity.class).setup().get();
        screen = gate;
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(application).grantPermissions(storage);
        gate.onRequestPermissionsResult(1, storage,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return follow(LoginActivity.class);
    }

    /** Types the user and password and presses Login; returns the dialog that follows. */
    public android.app.AlertDialog logIn(String user, String password) {
        Activity login = screen;
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btn_login).performClick();
        return nextAlert(before);
    }

    /** From the launcher to the main screen with full trading: log in and confirm the OTP. */
    public MainActivity toMain(String user, String password, String otp) {
        toLogin();
        return toMainFromLogin(user, password, otp);
    }

    /** From the login screen on screen to the main screen as demo. */
    public MainActivity toMainFromLogin() {
        return toMainFromLogin("demo", "demo123", "1234");
    }

    private MainActivity toMainFromLogin(String user, String password, String otp) {
        android.app.AlertDialog dialog = logIn(user, password);
        typeInDialog(dialog, otp);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        mainActivity = follow(MainActivity.class);
        waitForMarketInfo();
        return mainActivity;
    }

    public MainActivity toMain() {
        return toMain("demo", "demo123", "1234");
    }

    public static void typeInDialog(Dialog dialog, String text) {
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(text);
    }

    // ---------------------------------------------------------------- tabs and screens

    /**
     * The Market tab opens on the index list, which asks for every index at once; a user sees the
     * list filled before going on (the app has one reply listener per socket).
     */
    public void waitForMarketInfo() {
        Activity info = current(0);
        android.widget.ListView market = info.findViewById(R.id.market_info_list_market);
        android.widget.ListView business = info.findViewById(R.id.market_info_list_market_business);
        int indices = info.getResources().getStringArray(R.array.market_code_index).length;
        waitFor("the index list", () -> market.getAdapter().getCount() == indices
                && business.getAdapter().getCount() == this.market.sectors.size());
    }

    /** Taps tab n and picks popup item pos; returns the child screen it opens. */
    public Activity pick(int tab, int pos) {
        MainActivity main = mainActivity;
        View indicator = ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(tab);
        indicator.performClick();
        View item = waitFor("popup item " + pos, () -> popupRow(pos));
        item.performClick();
        return current(tab);
    }

    public MainActivity mainActivity;

    /** Row pos of the tab popup on screen: its clickable rows in the order they were added. */
    private View popupRow(int pos) {
        android.widget.PopupWindow popup = shadowOf(application).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        List<View> rows = new ArrayList<>();
        clickable(popup.getContentView(), rows);
        return pos < rows.size() ? rows.get(pos) : null;
    }

    private static void clickable(View v, List<View> out) {
        if (v.hasOnClickListeners()) {
            out.add(v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                clickable(g.getChildAt(i), out);
            }
        }
    }

    /** The child screen tab n shows now. */
    public static Activity current(int tab) {
        ActivityGroup group = group(tab);
        return waitFor("tab " + tab + " child", () -> group == null ? null : group.getLocalActivityManager().getCurrentActivity());
    }

    public static ActivityGroup group(int tab) {
        switch (tab) {
            case 0: return MainMarketActivity.getInstant();
            case 1: return MainStockActivity.getInstant();
            case 2: return MainTradeActivity.getInstant();
            case 3: return MainAccountActivity.getInstant();
            default: return MainNewsActivity.getInstant();
        }
    }

    // ---------------------------------------------------------------- views

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Every text the view tree shows, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
