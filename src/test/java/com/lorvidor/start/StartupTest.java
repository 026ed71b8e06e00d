package com.lorvidor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.activity.LoginActivity;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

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
    public void startUpDownloadsTheMasterListThenShowsLogin() {
        LoginActivity login = app.toLogin();
        assertEquals(13, JStatus.shared().issues.size());
        assertTrue(login.findViewById(com.jalnotor.mts.R.id.btn_login).isShown());
    }

    @Test
    public void logInWithOtpOpensMain() {
        MainActivity main = app.toMain();
        assertTrue(App.current(0).getClass().getSimpleName().equals("MarKetInfoActivity"));
    }
}
