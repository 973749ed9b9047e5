/*
 * Settings screen for the live wallpaper. Preferences are bound to the file named by
 * R.string.pref_file. onSharedPreferenceChanged copies each edited preference into static fields,
 * which Sun and SmoothCamera read directly. onPause writes those fields back to the same file
 * under separate "s"-prefixed keys and then reapplies them to the scene singletons. Ad handling
 * goes through AdHelper hooks placed around each lifecycle call, and the GDPR entry is kept only
 * when the static EU flag is true.
 */
package com.cysavan.glasszen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.google.ads.consent.ConsentStatus;

/*
 * Settings
 * settings for this app
 */

@SuppressLint("CommitPrefEdits")
public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    // ADMOB

    private AdHelper adHelper;

    /**
     * Built in onCreate and used only by the GDPR preference click, which opens its consent form.
     */
    private GDPR gdpr;

    /**
     * Read once in onCreate: when false, the GDPR preference is taken off the screen instead of
     * getting a click handler.
     */
    static public boolean userIsLocatedInEuropeUnion = false;

    static public ConsentStatus userConsentStatus = ConsentStatus.UNKNOWN;

    //ASSETS
    static boolean mSettingsShortcut = true;
    /**
     * These are static so rendering classes can read them without a reference to this activity.
     * The initial values hold until onSharedPreferenceChanged or the shortcut dialog overwrites
     * them.
     */
    static boolean mDust = true;
    static int mDustSpeed = 20;
    static int mDustSize = 2;
    static boolean mSun = true;
    static boolean mScreenScrolling = true;
    static int mButtonPlacement = 60;
    static int mFps = 29;
    static boolean mLenseFlare = true;
    static int mCurAppVersion;
    private Backgrounds mBackgrounds;
    private SceneButtons mSceneButtons;
    private Globals mGlobals;


    /**
     * The singletons are fetched at construction, so they are ready before onCreate and onPause
     * use them.
     */
    public Settings() {
        mBackgrounds = Backgrounds.getInst();
        mSceneButtons = SceneButtons.getInst();
        mGlobals = Globals.getInst();
    }

    // LOAD PREFERENCE ACTIVITY
    @Override
    protected void onCreate(Bundle icicle) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        this.setTheme(android.R.style.Theme_Black);
        super.onCreate(icicle);
        // The file name must be stored and given to the PreferenceManager before
        // addPreferencesFromResource; otherwise the preferences would bind to the default file
        // instead of the one onPause writes.
        mGlobals.PREFS_NAME = getString(R.string.pref_file);
        getPreferenceManager().setSharedPreferencesName(mGlobals.PREFS_NAME);
        addPreferencesFromResource(R.xml.wallpaper_settings);
        gdpr = new GDPR(this);
        adHelper = new AdHelper(this);
        setContentView(R.layout.main);
        // Registered here and unregistered in onDestroy, so static fields follow edits only while
        // this activity exists.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // AdMob initialization
        adHelper.initAdMob();

        Preference prefGDPR = findPreference("ps_gdpr");
        if (userIsLocatedInEuropeUnion) {
            prefGDPR.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    gdpr.loadForm();
                    return true;
                }
            });
        } else {
            // Any exception from removal is swallowed, so the rest of the screen still loads.
            try {
                getPreferenceScreen().removePreference(prefGDPR);
            } catch (Exception e) {
                // Can't remove
            }
        }

        // The version saved in onPause is whatever Globals holds when the screen is opened.
        mCurAppVersion = mGlobals.NEW_APP_VERSION;

        Preference preferenceShare = findPreference("cbp_share");
        preferenceShare.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                shareIt();
                return true;
            }
        });
        final Preference settingsShortcutPref = findPreference("checkBoxSettingsInfo");
        settingsShortcutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {

                // custom dialog
                Dialog dialog = new Dialog(Settings.this);
                dialog.setContentView(R.layout.layout_settings_shortcut);
                dialog.setTitle("Info about settings shortcut");
                dialog.setCancelable(true);
                WindowManager.LayoutParams params = Settings.this.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.FILL_PARENT;
                Settings.this.getWindow().setAttributes(params);
                final CheckBox shortcutCheckBox = dialog.findViewById(R.id.checkbox012);
                shortcutCheckBox.setChecked(mSettingsShortcut);
                // The checkbox writes straight to the static field; the value reaches storage only
                // when onPause saves it as "sSettingsShortcut".
                shortcutCheckBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (shortcutCheckBox.isChecked())
                            mSettingsShortcut = true;
                        else
                            mSettingsShortcut = false;
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        // Ads are paused before super.onPause and destroyed before super.onDestroy, but resumed
        // after super.onResume.
        adHelper.onPauseBefore();

        super.onPause();
        // ************************* SET SETTINGS TO PREFERENCES **************************
        // ************* save settings permanently to preferences *********************
        SharedPreferences settings = getSharedPreferences(mGlobals.PREFS_NAME, MODE_PRIVATE);
        // The keys differ from the preference keys (for example "sDust" against "cbp_dust"), so
        // both sets live in the same file. commit writes synchronously before the scene is
        // updated.
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("sDust", mDust);
        editor.putInt("sDustSpeed", mDustSpeed);
        editor.putInt("sDustSize", mDustSize);
        editor.putBoolean("sSun", mSun);
        editor.putBoolean("sSettingsShortcut", mSettingsShortcut);
        editor.putBoolean("sScreenScrolling", mScreenScrolling);
        editor.putInt("sCurAppVersion", mCurAppVersion);
        editor.putInt("sButtonPlacement", mButtonPlacement);
        editor.putInt("sFps", mFps);
        editor.putBoolean("sLenseFlare", mLenseFlare);
        editor.commit();
        // **************************** SET SETTINGS ***********************************
        if (mBackgrounds.mSpriteBackground != null) {
            mSceneButtons.set();
            mBackgrounds.set();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.onResumeAfter();
    }

    @Override
    protected void onDestroy() {
        adHelper.onDestroyBefore();

        // unregister shared preferences
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // AppRedirection is started and the interstitial is requested before super.onBackPressed
        // finishes this activity.
        Intent nextActivity = new Intent(this, AppRedirection.class);
        startActivity(nextActivity);

        adHelper.showInterstitial();

        super.onBackPressed();
    }

    // ADDITIONAL SETTINGS
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Each key is tested on its own, and unlisted keys are ignored. List preferences store
        // strings, so a stored "20" for list_dust_speed becomes 20 through parseInt, while a
        // non-numeric string would throw NumberFormatException.
        if (key.equals("cbp_dust"))
            mDust = sharedPreferences.getBoolean("cbp_dust", true);

        if (key.equals("list_dust_speed"))
            mDustSpeed = Integer.parseInt(sharedPreferences.getString("list_dust_speed", "20"));

        if (key.equals("list_dust_size"))
            mDustSize = Integer.parseInt(sharedPreferences.getString("list_dust_size", "2"));

        if (key.equals("cbp_sun"))
            mSun = sharedPreferences.getBoolean("cbp_sun", true);

        if (key.equals("cbp_screen_scroling"))
            mScreenScrolling = sharedPreferences.getBoolean("cbp_screen_scroling", true);

        if (key.equals("lp_buttons"))
            mButtonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons", "50"));

        if (key.equals("lp_fps"))
            mFps = Integer.parseInt(sharedPreferences.getString("lp_fps", "29"));

        if (key.equals("cbp_lenseflare"))
            mLenseFlare = sharedPreferences.getBoolean("cbp_lenseflare", true);

    }

    // share this wallpaper via a chooser
    private void shareIt() {
        // Sends the store page address for this package as plain text, plus a subject line,
        // through the system chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");

        String shareBody = "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
