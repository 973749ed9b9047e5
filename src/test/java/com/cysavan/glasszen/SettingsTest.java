/*
 * Checks the Settings screen: that edits to its preferences set the static Settings fields at once
 * and are written to the app's preferences file on pause, that share and the shortcut dialog
 * behave, that the consent entry opens a form, and that ad requests carry the consent choice. Each
 * test gets a set-up activity; some replace it, destroying the first one before building another.
 */
package com.cysavan.glasszen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.CheckBox;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
    private Settings settings = controller.get();

    /**
     * Calls the preference's click listener directly rather than clicking a view; a key with no
     * preference or no listener throws.
     */
    private void click(String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Paused Settings saves under s-prefixed keys here, unlike the cbp_, lp_ and list_ keys the
     * screen edits.
     */
    private SharedPreferences savedFile() {
        return settings.getSharedPreferences(settings.getString(R.string.pref_file), 0);
    }

    @Test
    public void changesSetTheFieldsAndLeavingSavesThemEvenWhenOpenedFromTheLauncher() {
        controller.pause().destroy();
        // Clears the name in Globals so the launcher path is exercised without it set.
        Globals.getInst().PREFS_NAME = null;
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        launcher.findViewById(R.id.button2).performClick();
        // Built from the intent the launcher's settings button started.
        controller = Robolectric.buildActivity(Settings.class, shadowOf(launcher).getNextStartedActivity()).setup();
        settings = controller.get();

        // Committing fires the screen's change handling, so the static fields are checked before
        // any pause; list values go in as strings and come out as ints.
        settings.getPreferenceManager().getSharedPreferences().edit()
                .putBoolean("cbp_dust", false).putString("list_dust_speed", "40").putString("list_dust_size", "3")
                .putBoolean("cbp_sun", false).putBoolean("cbp_screen_scroling", false).putString("lp_buttons", "120")
                .putString("lp_fps", "60").putBoolean("cbp_lenseflare", false).commit();
        assertFalse(Settings.mDust);
        assertEquals(40, Settings.mDustSpeed);
        assertEquals(3, Settings.mDustSize);
        assertFalse(Settings.mSun);
        assertFalse(Settings.mScreenScrolling);
        assertEquals(120, Settings.mButtonPlacement);
        assertEquals(60, Settings.mFps);
        assertFalse(Settings.mLenseFlare);

        controller.pause();
        SharedPreferences saved = savedFile();
        // Each default is the opposite of the expected value, so a key that was never saved fails
        // the check.
        assertFalse(saved.getBoolean("sDust", true));
        assertEquals(40, saved.getInt("sDustSpeed", 0));
        assertEquals(3, saved.getInt("sDustSize", 0));
        assertFalse(saved.getBoolean("sSun", true));
        assertFalse(saved.getBoolean("sScreenScrolling", true));
        assertEquals(120, saved.getInt("sButtonPlacement", 0));
        assertEquals(60, saved.getInt("sFps", 0));
        assertFalse(saved.getBoolean("sLenseFlare", true));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        click("cbp_share");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cysavan.glasszen"));
    }

    @Test
    public void shortcutDialogTurnsTheShortcutOffAndLeavingSavesIt() {
        // Set first so the dialog's checkbox starts checked and one click turns it off.
        Settings.mSettingsShortcut = true;
        click("checkBoxSettingsInfo");
        CheckBox checkBox = ShadowDialog.getLatestDialog().findViewById(R.id.checkbox012);
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        assertFalse(Settings.mSettingsShortcut);
        controller.pause();
        assertFalse(savedFile().getBoolean("sSettingsShortcut", true));
    }

    @Test
    public void unknownLocationKeepsTheConsentEntryWhichShowsTheForm() {
        assertNotNull(settings.findPreference("ps_gdpr"));
        // The consent lookup reports an unknown location, so a dialog may already show at start;
        // it is kept so the form can be told apart from it.
        Dialog shownAtStart = ShadowDialog.getLatestDialog();
        click("ps_gdpr");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form != shownAtStart && form.isShowing());
    }

    @Test
    public void adsAreRequestedAndBackGoesToTheLauncher() {
        controller.pause().destroy();
        // Static, so it must be set before the new activity builds its ad request;
        // non-personalised gives the extra npa = "1".
        Settings.userConsentStatus = ConsentStatus.NON_PERSONALIZED;
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        AdView banner = settings.findViewById(R.id.adView);
        assertEquals("1", banner.request.extras.getString("npa"));

        // Back must start the launcher activity and finish Settings.
        settings.onBackPressed();
        assertEquals(AppRedirection.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
