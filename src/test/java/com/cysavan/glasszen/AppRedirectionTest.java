/*
 * Checks the launcher activity's two buttons: the first opens the system's live wallpaper changer
 * preset to this app's wallpaper, the second opens Settings in a new task. Each test builds the
 * activity, clicks, reads the intent Robolectric recorded instead of starting it, and checks that
 * the launcher finishes itself.
 */
package com.cysavan.glasszen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {

    /**
     * Setup runs the full create, start and resume lifecycle, and JUnit makes a new test instance
     * per method, so each test clicks on a fresh activity.
     */
    private final AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();

    @Test
    public void setWallpaperOpensTheChooserWithThisWallpaper() {
        assertTrue(((TextView) launcher.findViewById(R.id.simpletext)).getText().toString().contains("'Glass Zen'"));
        launcher.findViewById(R.id.button1).performClick();
        // Robolectric only records started intents; this returns the latest one, or null if none
        // was started.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The changer must be given this package's wallpaper service by its full class name.
        assertEquals(new ComponentName("com.cysavan.glasszen", "com.cysavan.glasszen.LiveWallpaper"),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void settingsOpensSettingsInANewTask() {
        launcher.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        // The flag is one bit of the flags field, so it is tested with a mask rather than with
        // equality.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(launcher.isFinishing());
    }
}
