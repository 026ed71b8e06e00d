package com.lorvidor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.ToggleButton;

import com.jalnotor.mts.R;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.activity.LoginActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MarKetInfoActivity;
import com.lorvidor.testing.App;
import com.lorvidor.testing.ExitGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up, log in with the version check, the OTP step or view only, remember me. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so the server is stopped in every case.
        app.stop();
    }

    @Test
    public void startUpDownloadsTheMasterListThenShowsLogin() {
        LoginActivity login = app.toLogin();
        assertEquals(app.market.stocks.size(), JStatus.shared().issues.size());
        assertEquals(app.market.sectors.size(), JStatus.shared().business.size());
        assertNotNull(JStatus.shared().issuesFromCode("VNM"));
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void logInWithOtpOpensMainOnTheMarketInfo() {
        app.toMain();
        // After the OTP step, App.current(0) is expected to be the market info screen.
        assertSame(MarKetInfoActivity.class, App.current(0).getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        app.toLogin();
        AlertDialog error = app.logIn("demo", "wrong");
        // The dialog must show the server's own text for the login-failed key, not a message of
        // the app's.
        assertEquals(app.market.config.get("msg.login_failed.E"), App.message(error));
    }

    @Test
    public void newerOptionalVersionIsAnnouncedThenLoginGoesOn() {
        // Set before toLogin so the version check during login sees it; only lastVersion is
        // raised, so the notice's positive button lets login continue to the OTP dialog.
        app.market.config.put("lastVersion", "2.2.0");
        app.toLogin();
        AlertDialog notice = app.logIn("demo", "demo123");
        assertTrue(App.message(notice).contains("2.2.0"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog otp = App.nextAlert(notice);
        App.typeInDialog(otp, "1234");
        // Here the negative button sends the typed OTP and login goes on to MainActivity.
        otp.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(app.follow(MainActivity.class));
    }

    @Test
    public void requiredVersionEndsTheApp() {
        app.market.config.put("lastVersion", "3.0.0");
        // Raising acceptedVersion as well makes the new version required, and the notice's
        // negative button then ends the app.
        app.market.config.put("acceptedVersion", "3.0.0");
        app.toLogin();
        AlertDialog required = app.logIn("demo", "demo123");
        assertTrue(App.message(required).contains("3.0.0"));
        required.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // ExitGuard.run runs App.idle and returns the exit status the app ended with; 0 is
        // expected.
        assertEquals(Integer.valueOf(0), ExitGuard.run(App::idle));
    }

    @Test
    public void wrongOtpShowsTheErrorCountAndAsksAgain() {
        app.toLogin();
        AlertDialog otp = app.logIn("demo", "demo123");
        App.typeInDialog(otp, "9999");
        otp.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog error = App.nextAlert(otp);
        // The error text ends with the count of wrong tries, 1 after the first; the message is
        // also the assertion text, so a failure prints it.
        assertTrue(App.message(error), App.message(error).endsWith("1"));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog again = App.nextAlert(error);
        // After the error is dismissed a new dialog with an input field asks for the OTP again.
        assertNotNull(App.find(again.getWindow().getDecorView(), EditText.class));
    }

    @Test
    public void viewOnlyHidesTheTradingTabs() {
        app.toLogin();
        AlertDialog otp = app.logIn("demo", "demo123");
        // The positive button on the OTP dialog goes on without a code, giving the view-only
        // login.
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivity main = app.follow(MainActivity.class);
        TabWidget tabs = ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        // In view only, tab 0 stays visible while tabs 1 and 3 are made invisible and no accounts
        // are loaded.
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(3).getVisibility());
        assertEquals(0, JStatus.shared().accounts.size());
    }

    @Test
    public void savedUserAndPasswordAreFilledInAtTheNextStart() throws Exception {
        LoginActivity login = app.toLogin();
        ((ToggleButton) login.findViewById(R.id.toggle_save_user)).performClick();
        ((ToggleButton) login.findViewById(R.id.toggle_save_pass)).performClick();
        AlertDialog otp = app.logIn("demo", "demo123");
        otp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.follow(MainActivity.class);

        // The expected fields below depend on both toggles having been saved before the restart.
        app.restart();
        LoginActivity next = app.toLogin();
        assertEquals("demo", App.text(next, R.id.edt_username));
        assertEquals("demo123", App.text(next, R.id.edt_password));
    }
}
