/*
 * Runs the live wallpaper service in Robolectric and checks what the running scene does with saved
 * settings, settings changes, wallpaper offsets, preview swipes, landscape size, frame time and
 * taps. Each test first needs the libGDX natives and is skipped when they cannot be loaded. start
 * follows the host's order of service, engine and surface callbacks, then sets up GL and the
 * surface size by hand, after which frames and touch draw frames on the test thread. The scene is
 * read back through static fields and singletons, and dispose shuts the app listener down after
 * each test.
 */
package com.cysavan.glasszen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphicsLiveWallpaper;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import gl.NullGL;

/**
 * Starts the wallpaper as the host does and plays Android's GL thread, whose EGL Robolectric
 * lacks: GL calls go to a stand-in, the frames are drawn by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperTest.ShadowEngine.class)
public class LiveWallpaperTest {
    /** The host's attachment of an engine, which tells whether it is a preview. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        /**
         * Static because Robolectric creates the shadow itself; a test sets it before start so the
         * engine sees it when attached.
         */
        static boolean preview;

        @Implementation
        protected boolean isPreview() {
            return preview;
        }
    }

    private static final String NO_NATIVES = "libGDX 0.9.9 has no native library for "
            + System.getProperty("os.arch") + " (x86 only)";
    /**
     * Null until the first test tries to load; later tests reuse that outcome instead of trying
     * again.
     */
    private static Boolean nativesLoaded;

    private final javax.microedition.khronos.opengles.GL10 gl = NullGL.create();
    private final Globals globals = Globals.getInst();
    private final SceneButtons buttons = SceneButtons.getInst();
    /**
     * The app's own named preferences file, where start reads the s-prefixed settings, so tests
     * write their values here before starting.
     */
    private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(
            RuntimeEnvironment.getApplication().getString(R.string.pref_file), 0);
    private WallpaperService.Engine engine;
    private AndroidGraphicsLiveWallpaper graphics;

    @Before
    public void needsTheNatives() {
        if (nativesLoaded == null) {
            try {
                GdxNativesLoader.load();
                nativesLoaded = true;
            } catch (Throwable e) {
                // Tells libGDX to skip any later attempt to load the natives, which would fail
                // again.
                GdxNativesLoader.disableNativesLoading = true;
                nativesLoaded = false;
                System.out.println("Skipping the wallpaper tests: " + NO_NATIVES);
            }
        }
        // A failed assumption marks the test as skipped rather than failed, with the message
        // giving the reason.
        assumeTrue(NO_NATIVES, nativesLoaded);
    }

    @After
    public void dispose() {
        // The flag is static and would otherwise leak into the next test.
        ShadowEngine.preview = false;
        if (graphics != null) {
            // Only a test that called start has a running app whose listener needs disposing.
            Gdx.app.getApplicationListener().dispose();
        }
    }

    /**
     * The size given here becomes the surface size: 800 by 480 gives SCREEN_WIDTH 800 in the
     * landscape test.
     */
    private void start(int width, int height) {
        // mFps sleeps 20 ms a frame, so that frames have real time between them
        saved.edit().putInt("sFps", 20).commit();
        // create runs the service's onCreate before the engine is made.
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Read only after the engine's surface callbacks, by which point the wallpaper's libGDX
        // graphics is in place.
        graphics = (AndroidGraphicsLiveWallpaper) Gdx.graphics;
        // what the GL thread's onSurfaceCreated does before it reaches EGL
        ReflectionHelpers.callInstanceMethod(graphics, "setupGL", ClassParameter.from(javax.microedition.khronos.opengles.GL10.class, gl));
        graphics.onSurfaceChanged(gl, width, height);
    }

    /**
     * Each call draws one frame on the test thread, which takes the place of the GL thread.
     */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(gl);
        }
    }

    /**
     * Down and event times are 0 with no meta state; a frame follows each event so the scene
     * handles it before the next event or assertion.
     */
    private void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frames(1);
    }

    @Test
    public void startLoadsTheMapAndAppliesTheSavedSettings() {
        // Written before start so the scene is built with them: placement 120 puts the button at
        // 740 − 120 = 620, and dust off hides the first firefly.
        saved.edit().putInt("sButtonPlacement", 120).putBoolean("sDust", false).commit();
        start(480, 800);
        assertEquals(10, LiveWallpaper.mTexRegionList0.size);
        assertEquals(800, LiveWallpaper.mTexRegionList0.get(2).getRegionWidth());
        assertEquals(740 - 120, buttons.mSpriteSettingsButton.getY(), 0);
        assertFalse(FireFlies.mFF[0].sprite.isVisible());
    }

    @Test
    public void leavingSettingsAppliesThemToTheRunningScene() {
        start(480, 800);
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        // The preference screen stores list values as strings, so the placement goes in as "120";
        // pausing the activity pushes it to the running scene.
        settings.get().getPreferenceManager().getSharedPreferences().edit()
                .putString("lp_buttons", "120").putBoolean("cbp_dust", false).commit();
        settings.pause();
        assertEquals(740 - 120, buttons.mSpriteSettingsButton.getY(), 0);
        // The new-version badge sits 30 below the button: 620 − 30 = 590.
        assertEquals(740 - 120 - 30, Backgrounds.getInst().mSpriteNew.getY(), 0);
        assertFalse(FireFlies.mFF[0].sprite.isVisible());
    }

    @Test
    public void framesTurnTheRaysMoveTheDustAndPulseTheButtonOfANewVersion() {
        // Version 0 is stored so the running version counts as new and the button pulses.
        saved.edit().putInt("sCurAppVersion", 0).commit();
        start(480, 800);
        Sun sun = Backgrounds.getInst().mSun;
        float rotation = sun.mSpriteSunRayA.getRotation(), dustY = FireFlies.mFF[0].Y, scale = buttons.mSpriteSettingsButton.getScaleX();
        // With sFps 20 the five frames span about 100 ms, enough for rotation, dust position and
        // button scale to change.
        frames(5);
        assertNotEquals(rotation, sun.mSpriteSunRayA.getRotation(), 0);
        assertNotEquals(dustY, FireFlies.mFF[0].Y, 0);
        assertNotEquals(scale, buttons.mSpriteSettingsButton.getScaleX(), 0);
    }

    @Test
    public void offsetsMoveTheCameraUnlessScrollingIsOff() {
        start(480, 800);
        globals.mCamPosX = 0;
        // An offset of 1 with steps of 0.25; after 30 frames the emulated offset reaches 1 and the
        // camera has passed −170.
        engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        frames(30);
        assertEquals(1, globals.mScrollEmulatedOffsetX, 0);
        assertTrue(globals.mCamPosX < -170);

        // With scrolling off and the camera back at 0, the next 30 frames move it less: it must
        // end between −10 and −160.1.
        Settings.mScreenScrolling = false;
        globals.mCamPosX = 0;
        frames(30);
        assertTrue(globals.mCamPosX < -10 && globals.mCamPosX > -160.1f);
    }

    @Test
    public void inPreviewOnlySwipesMoveTheOffsetAThirdOfAScreenWithin0To1() {
        ShadowEngine.preview = true;
        start(480, 800);
        // An offset of 0 from the host must leave 0.5 untouched, since in preview only swipes
        // count.
        globals.mScrollEmulatedOffsetX = 0.5f;
        engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
        touch(MotionEvent.ACTION_DOWN, 480, 400);
        // A swipe across the full 480 width adds a third: 0.5 + 0.333 = 0.833; the second would
        // give 1.167 but is held at 1.
        touch(MotionEvent.ACTION_UP, 0, 400);
        assertEquals(0.5f + 1 / 3f, globals.mScrollEmulatedOffsetX, 0.001f);
        touch(MotionEvent.ACTION_DOWN, 480, 400);
        touch(MotionEvent.ACTION_UP, 0, 400);
        assertEquals(1, globals.mScrollEmulatedOffsetX, 0);
    }

    @Test
    public void landscapeFixesTheCameraAndLowersTheButton() {
        start(800, 480);
        // One frame lets the landscape layout apply: button at 420 − 60 = 360 and badge at 330,
        // with the camera fixed at 0.
        frames(1);
        assertEquals(800, LiveWallpaper.SCREEN_WIDTH);
        assertEquals(0, globals.mCamPosX, 0);
        assertEquals(420 - 60, buttons.mSpriteSettingsButton.getY(), 0);
        assertEquals(420 - 60 - 30, Backgrounds.getInst().mSpriteNew.getY(), 0);
    }

    @Test
    public void aTapOnTheButtonOpensSettings() {
        start(480, 800);
        frames(1);
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        touch(MotionEvent.ACTION_UP, 300, 400);
        // A tap away from the button starts nothing; the one at (50, 100) must open Settings.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_UP, 50, 100);
        assertEquals(Settings.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
