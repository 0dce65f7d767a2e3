/*
 * Drives the login screen under Robolectric. Each test enters a phone number with openLogin, then
 * clicks the code and login buttons. It checks button state, toasts, dialogs, the next started
 * activity and what the server recorded. The SMS path requests a code and runs the countdown to
 * its end. It then types the code the server issued and logs in. The other tests cover a malformed
 * number, a stopped server, a wrong code and a missing network.
 */
package com.example.baobaoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.ui.ActivationActivity;
import com.example.baobaoweb.ui.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    private LoginActivity login;
    private EditText user;
    private EditText code;
    private Button getCode;
    private Button loginBtn;

    /**
     * Every test calls this first. It creates a new login activity and binds the views the other
     * fields hold, so they always belong to the activity under test. The number goes into the user
     * field before any click.
     */
    private void openLogin(String number) throws Exception {
        login = loginScreen();
        user = login.findViewById(R.id.user_edt);
        code = login.findViewById(R.id.pw_edt);
        getCode = login.findViewById(R.id.verification_code);
        loginBtn = login.findViewById(R.id.login_btn);
        user.setText(number);
    }

    @Test
    public void signInWithSmsCode() throws Exception {
        openLogin("13912345678");
        // With a number but an empty code field the login button is not clickable; it only becomes
        // clickable once a code is typed further down.
        assertFalse(loginBtn.isClickable());
        getCode.performClick();
        // The code button is disabled as soon as the request starts, before any answer arrives.
        assertFalse(getCode.isEnabled());
        waitFor(() -> server.codeFor("13912345678") != null);
        // Advancing the main looper by 61 seconds runs the pending countdown ticks, so afterwards
        // the button must be enabled again and show its normal label rather than a count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.get_verification_code), getCode.getText().toString());
        code.setText(server.codeFor("13912345678"));
        assertTrue(loginBtn.isClickable());
        loginBtn.performClick();
        assertEquals(ActivationActivity.class.getName(), started(login).getComponent().getClassName());
        // A code login is sent with isSendpwd set to "0", as the server recorded it.
        assertEquals("0", server.received.get("/login").get("isSendpwd"));
        // A successful login leaves the number in the user preferences under "username".
        assertEquals("13912345678", MyApplication.getInstance().getUserSharedPreferences().getString("username", null));
    }

    @Test
    public void wrongNumberIsRefused() throws Exception {
        // Seven digits starting with 2 are refused on the device: a toast, no request, and the
        // code button stays enabled.
        openLogin("2391234");
        getCode.performClick();
        assertEquals(login.getString(R.string.number_error), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void failedCodeRequestEnablesTheButtonAgain() throws Exception {
        openLogin("13912345678");
        // With the server stopped the code request fails; the button must come back enabled and
        // the fail toast must show.
        server.stop();
        getCode.performClick();
        waitFor(getCode::isEnabled);
        assertEquals(login.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsErrAndEmptiesTheField() throws Exception {
        openLogin("13912345678");
        // A code the server never issued: the error dialog appears, confirming it empties the code
        // field, and no activity is started.
        code.setText("000000");
        loginBtn.performClick();
        assertDialog(login.getString(R.string.err));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void noNetworkShowsNoConnection() throws Exception {
        openLogin("13912345678");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login stops before sending anything: only the no-connection
        // toast, and the server has no /login entry.
        shadowOf(cm).setActiveNetworkInfo(null);
        code.setText("123456");
        loginBtn.performClick();
        assertEquals(login.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(server.received.get("/login"));
    }
}
