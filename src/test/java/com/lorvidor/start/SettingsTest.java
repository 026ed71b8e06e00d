/*
 * Drives the Setting tab, reached as tab 4 of the main screen through App. It covers changing the
 * language and restarting, the keep-screen-on and 3G toggles with the version text, exiting, and
 * opening support both from the login screen and as the tab's second child. Tests that end the app
 * assert that ExitGuard.run over App::idle returns 0. Each test starts a fresh App and stops it
 * afterwards, and each test reaches its starting screen itself.
 */
package com.lorvidor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.InstallActivity;
import com.lorvidor.activity.LoginActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.SupportActivity;
import com.lorvidor.testing.App;
import com.lorvidor.testing.ExitGuard;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Setting tab: language, keep the screen on, 3G and version, exit, support. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void chosenLanguageIsSavedAndShownAfterTheRestart() throws Exception {
        app.toMain();
        Activity install = app.pick(4, 0);
        // Recording the latest dialog before the tap lets the wait tell the new language list
        // apart from any older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        install.findViewById(R.id.btn_change_language).performClick();
        ListView languages = App.waitFor("language list", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before ? (ListView) d.findViewById(R.id.dialoglist) : null;
        });
        Dialog list = ShadowDialog.getLatestDialog();
        // Item 2 is the language expected to show the Korean tab label after the restart.
        languages.performItemClick(languages.getAdapter().getView(2, null, languages), 2, 2);
        AlertDialog confirm = App.nextAlert(list);
        // The negative button of this confirmation is followed by the app ending with status 0.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Integer.valueOf(0), ExitGuard.run(App::idle));

        // Restarting makes the main screen build its tab labels again from the saved language.
        app.restart();
        MainActivity main = app.toMain();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        String shown = App.texts(tabs.getTabWidget().getChildAt(0)).get(0);
        assertEquals(in(Locale.KOREA).getString(R.string.menu_market), shown);
        // Requiring the label to differ from the English one shows that the two locales' strings
        // really differ, so the check above proves a change.
        assertNotEquals(in(Locale.ENGLISH).getString(R.string.menu_market), shown);
    }

    private Context in(Locale locale) {
        // A copy of the configuration with the locale replaced gives resources in that locale
        // without altering the application's own configuration.
        Configuration c = new Configuration(app.application.getResources().getConfiguration());
        c.setLocale(locale);
        return app.application.createConfigurationContext(c);
    }

    @Test
    public void keepScreenOnAnd3gAreSavedAndTheVersionShown() {
        MainActivity main = app.toMain();
        Activity install = app.pick(4, 0);
        assertEquals("Version 2.1.2", App.text(install, R.id.txt_app_version));
        install.findViewById(R.id.toggle_wake_lock).performClick();
        install.findViewById(R.id.toggle_used_3g).performClick();
        assertTrue(Utils.loadBooleanPreferences(Constant.sharedPreferences, "keeponsrceen"));
        assertTrue(Utils.loadBooleanPreferences(Constant.sharedPreferences, "used3g"));
        // Keep-screen-on must take effect on the main window's flags, not just be saved.
        int flags = main.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void exitFromTheSettingTabEndsTheApp() {
        app.toMain();
        Activity install = app.pick(4, 0);
        install.findViewById(R.id.btn_exit_app).performClick();
        AlertDialog confirm = App.nextAlert(null);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Integer.valueOf(0), ExitGuard.run(App::idle));
    }

    @Test
    public void supportOpensFromLoginAndFromTheSettingTab() {
        LoginActivity login = app.toLogin();
        String contact = login.getString(R.string.support_contact);
        login.findViewById(R.id.btn_support).performClick();
        SupportActivity alone = app.follow(SupportActivity.class);
        assertTrue(App.texts(alone.getWindow().getDecorView()).contains(contact));

        // app.screen is set back to the login screen before toMainFromLogin continues from it.
        app.screen = login;
        app.toMainFromLogin();
        // The Setting tab's second child must be the support screen, showing the same contact
        // text.
        Activity child = app.pick(4, 1);
        assertSame(SupportActivity.class, child.getClass());
        assertTrue(App.texts(child.getWindow().getDecorView()).contains(contact));
    }
}
