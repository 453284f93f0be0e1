package com.elsanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 3-8 (logins, register, forgot password, terms), 13 (profile) and 15 (invite). */
public class AccountTest extends AppTest {
    /**
     * Builds the activity through create, start and resume, then idles one 50 ms step so that work
     * posted during setup has run before the caller inspects it.
     */
    static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(50);
        return activity;
    }

    /**
     * Returns the error text that validation set on the EditText, or null when none was set.
     */
    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /**
     * Assumes an explicit intent, because an implicit one has no component.
     */
    static String target(Intent next) {
        return next.getComponent().getClassName();
    }

    /**
     * Opens a fresh Login, fills both fields and clicks without waiting; callers wait for the
     * answer themselves, for example through started().
     */
    Login login(String email, String password) throws InterruptedException {
        Login login = open(Login.class);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void registerCreatesAccountThatLogsInAgainAfterLogout() throws Exception {
        StandInServer.User referrer = server.add("Ref", "ref@x.example", "secret1");
        // The referrer's id is stored under "rfb" before registering, and the referrer's history
        // checked below then holds the new user's name.
        prefs.edit().putString("rfb", referrer.id).apply();
        Register reg = open(Register.class);
        type(reg, R.id.reg_name, "Bea");
        type(reg, R.id.reg_email, "bea@x.example");
        type(reg, R.id.reg_pass1, "secret2");
        type(reg, R.id.reg_pass2, "secret2");
        reg.submitButton.performClick();
        assertEquals(Home.class.getName(), target(started(reg)));
        StandInServer.User bea = server.users.get("bea@x.example");
        assertEquals(bea.cred, prefs.getString("cred", null));
        assertEquals("Bea", prefs.getString("nme", null));
        // The new name is the first field of the first entry at index 3 of the referrer's history.
        assertEquals("Bea", referrer.history.get(3).get(0).get(0));
        // Logout removes the credential; the new account logs in again.
        prefs.edit().remove("cred").apply();
        Login login = login("bea@x.example", "secret2");
        assertEquals(Home.class.getName(), target(started(login)));
        // Logging in again stores the same credential that registration produced.
        assertEquals(bea.cred, prefs.getString("cred", null));
    }

    @Test
    public void loginRefusesBadInputAndWrongPassword() throws Exception {
        server.add("Ann", "ann@x.example", "secret1");
        // Each pass opens a new Login: "ann@x" fails the email rule, and the passwords of 5 and 21
        // characters both fail the length rule.
        for (String password : new String[]{"12345", "123456789012345678901"}) {
            Login login = login("ann@x", password);
            assertEquals(login.getString(R.string.enteremail), error(login, R.id.login_email));
            assertEquals(login.getString(R.string.passlimit), error(login, R.id.login_password));
            assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        }
        // A well-formed attempt with the wrong password for Ann.
        Login login = login("ann@x.example", "secret9");
        // A refusal opens the class Login passes (Forget) with the server's message.
        Intent next = started(login);
        assertEquals(Forget.class.getName(), target(next));
        assertEquals("Wrong email or password", next.getStringExtra("info"));
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        // No credential is stored after the refusal.
        assertNull(prefs.getString("cred", null));
        login.findViewById(R.id.login_register).performClick();
        assertEquals(Register.class.getName(), target(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void registerRefusesShortNameMismatchAndTakenEmail() throws Exception {
        server.add("Ann", "ann@x.example", "secret1");
        Register reg = open(Register.class);
        type(reg, R.id.reg_name, "Bo");
        type(reg, R.id.reg_email, "ann@x.example");
        type(reg, R.id.reg_pass1, "secret1");
        // The first submit is refused on the screen: "Bo" gets the namelimit error on its field
        // and a regfail toast appears.
        reg.submitButton.performClick();
        assertEquals(reg.getString(R.string.namelimit), error(reg, R.id.reg_name));
        assertEquals(reg.getString(R.string.regfail), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_name, "Bob");
        // With a valid name and the confirmation field still empty, the reported problem is the
        // taken email, not the empty confirmation.
        reg.submitButton.performClick();
        assertEquals("This email is already registered", started(reg).getStringExtra("info"));
        type(reg, R.id.reg_email, "bob@x.example");
        type(reg, R.id.reg_pass2, "secret2");
        // A fresh email with "secret1" and "secret2" gets the mismatch message back as the "info"
        // extra.
        reg.submitButton.performClick();
        assertEquals("The passwords do not match", started(reg).getStringExtra("info"));
        assertEquals(View.VISIBLE, reg.submitButton.getVisibility());
    }

    @Test
    public void googleResultLogsInAndNoAccountShowsError() throws Exception {
        Login login = open(Login.class);
        login.findViewById(R.id.login_g).performClick();
        // The Google button starts sign-in for a result with request code 231, and that same
        // intent is then answered twice.
        assertEquals(231, shadowOf(login).getNextStartedActivityForResult().requestCode);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // A cancel with no data shows the login error toast followed by 12500.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(login.getString(R.string.login_error) + ": 12500", ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("idToken", "g-77"));
        assertEquals(Home.class.getName(), target(started(login)));
        assertEquals(server.users.get("g-77@social.example").cred, prefs.getString("cred", null));
    }

    @Test
    public void facebookResultReachesTheCallback() throws Exception {
        Login login = open(Login.class);
        login.findViewById(R.id.login_f).performClick();
        // The Facebook button starts its login for a result with request code 64206.
        assertEquals(64206, shadowOf(login).getNextStartedActivityForResult().requestCode);
        Intent fb = shadowOf(login).getNextStartedActivity();
        // Unlike the Google path, a cancel here shows the plain login error with no code appended.
        shadowOf(login).receiveResult(fb, Activity.RESULT_CANCELED, new Intent());
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(fb, Activity.RESULT_OK, new Intent().putExtra("accessToken", "fb-5"));
        assertEquals(Home.class.getName(), target(started(login)));
        assertEquals(server.users.get("fb-5@social.example").cred, prefs.getString("cred", null));
    }

    @Test
    public void forgetChecksEmailThenShowsSuccess() throws Exception {
        server.add("Ann", "ann@x.example", "secret1");
        Forget forget = open(Forget.class);
        // forget_yes reveals the email input.
        forget.findViewById(R.id.forget_yes).performClick();
        assertEquals(View.VISIBLE, forget.inputHolder.getVisibility());
        type(forget, R.id.forget_email, "ann@");
        // "ann@" is refused with the enteremail toast on the click itself, with no waiting.
        forget.findViewById(R.id.forget_retrieve).performClick();
        assertEquals(forget.getString(R.string.enteremail), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_email, "ann@x.example");
        forget.findViewById(R.id.forget_retrieve).performClick();
        // A valid email waits up to about 10 s for the success panel.
        until(() -> forget.successHolder.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, forget.successHolder.getVisibility());
    }

    @Test
    public void termsLoadedFromHomeThenAcceptedOrRejected() throws Exception {
        // A credential without the "tos" flag makes Home start Terms during setup, so the intent
        // is read with no idling.
        prefs.edit().putString("cred", "c").apply();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Terms.class.getName(), target(next));
        // Terms is built from the very intent that Home sent.
        Terms terms = Robolectric.buildActivity(Terms.class, next).setup().get();
        TextView text = terms.findViewById(R.id.terms_text);
        // The terms text loads in the background, so the test waits until it begins with "Terms of
        // use".
        until(() -> text.getText().toString().startsWith("Terms of use"));
        assertTrue(text.getText().toString().startsWith("Terms of use"));
        // Accepting stores "tos" as true and returns to Home.
        terms.findViewById(R.id.terms_accept).performClick();
        assertTrue(prefs.getBoolean("tos", false));
        assertEquals(Home.class.getName(), target(shadowOf(terms).getNextStartedActivity()));
        // A second, fresh Terms checks that rejecting finishes the screen.
        Terms other = open(Terms.class);
        other.findViewById(R.id.terms_reject).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Drives one profile dialog: the button opens it, the dialog's input and optionally the
     * password confirmation are filled, the latest dialog's positive button is pressed, and one 50
     * ms step is idled.
     */
    void edit(Profile profile, int button, String text, String confirm) throws InterruptedException {
        profile.findViewById(button).performClick();
        profile.input.setText(text);
        if (confirm != null) profile.pwInput.setText(confirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    @Test
    public void profileLoadsAndSavesCheckedEdits() throws Exception {
        StandInServer.User u = login();
        Profile profile = open(Profile.class);
        until(() -> profile.emailView.getText().length() > 0);
        assertEquals(u.id, profile.idView.getText().toString());
        assertEquals("ann@x.example", profile.emailView.getText().toString());
        // A two-letter name is refused with namelimit, and differing passwords are refused with
        // pass_not_match.
        edit(profile, R.id.profile_name_change, "Al", null);
        assertEquals(profile.getString(R.string.namelimit), ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.profile_password_change, "secret2", "secret3");
        assertEquals(profile.getString(R.string.pass_not_match), ShadowToast.getTextOfLatestToast());
        edit(profile, R.id.profile_avatar_edit, "http://127.0.0.1/a.bmp", null);
        edit(profile, R.id.profile_name_change, "Annie", null);
        assertEquals("Your profile was updated", started(profile).getStringExtra("info"));
        assertEquals(Splash.class.getName(), target(shadowOf(profile).getNextStartedActivity()));
        assertEquals("Annie", u.name);
        assertEquals("Annie", prefs.getString("nme", null));
        assertEquals("", u.avatar);
        String avatar = System.getProperty("rewards.server") + "/a.png";
        edit(profile, R.id.profile_avatar_edit, avatar, null);
        until(() -> avatar.equals(prefs.getString("avt", null)));
        assertEquals(avatar, u.avatar);
        // Matching passwords change the stored password in the background, so the test waits for
        // it.
        edit(profile, R.id.profile_password_change, "secret2", "secret2");
        until(() -> "secret2".equals(u.password));
        assertEquals("secret2", u.password);
    }

    @Test
    public void inviteCreatesStoresAndSharesTheLink() throws Exception {
        // A credential and a uid of "1042" are enough for Invite to create and store its link when
        // it opens.
        prefs.edit().putString("cred", "c").putString("uid", "1042").apply();
        Invite invite = open(Invite.class);
        String link = prefs.getString("rwlink", null);
        assertTrue(link.startsWith("https://links.example/"));
        assertEquals(link, invite.linkView.getText().toString());
        // invite_e copies the link to the clipboard.
        invite.findViewById(R.id.invite_e).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // invite_f appends the link unencoded, while invite_t's tweet text carries it
        // percent-encoded.
        invite.findViewById(R.id.invite_f).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link, shadowOf(invite).getNextStartedActivity().getDataString());
        invite.findViewById(R.id.invite_t).performClick();
        assertTrue(shadowOf(invite).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text=https%3A%2F%2Flinks"));
        // The link leads a new user's deep link to this referral code.
        assertEquals("1042", com.google.firebase.dynamiclinks.FirebaseDynamicLinks.links.get(link).getQueryParameter("iby"));
    }
}
