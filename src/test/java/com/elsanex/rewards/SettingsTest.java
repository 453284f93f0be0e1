/*
 * Checks that the Settings screen hides logout when no "cred" preference is stored and shows it
 * when one is. It also checks that tapping the notification and browser checkboxes writes false to
 * "notif" and "browser", and that a stored "notif" of false shows as unchecked.
 */
package com.elsanex.rewards;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void togglesSavedAndLogoutHiddenForGuest() {
        Settings s = Robolectric.setupActivity(Settings.class);
        assertEquals(View.GONE, s.findViewById(R.id.settings_logout).getVisibility());
        s.findViewById(R.id.settings_notification_checkbox).performClick();
        s.findViewById(R.id.settings_browser_checkbox).performClick();
        // The default passed is true, so reading false proves that a value was written.
        assertFalse(s.prefs.getBoolean("notif", true));
        assertFalse(s.prefs.getBoolean("browser", true));
    }

    @Test
    public void logoutShownWithCredential() {
        // Logout removes "cred" and exits the process, so it is only shown here, not tapped.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Preferences are applied before the screen is built, because it reads them when it is set
        // up.
        p.edit().putString("cred", "c").putBoolean("notif", false).apply();
        Settings s = Robolectric.setupActivity(Settings.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.settings_logout).getVisibility());
        assertFalse(((android.widget.CheckBox) s.findViewById(R.id.settings_notification_checkbox)).isChecked());
    }
}
