/*
 * Runs the wallpaper as a libGDX live-wallpaper service whose inner listener owns the render loop.
 * create loads a texture atlas into the static region list, builds the background and button
 * scenes, and reads saved preferences into Settings before applying them. Each frame draws, then
 * updates the scenes and the smooth camera from a horizontal scroll offset kept in Globals. That
 * offset comes from launcher offset events, or from swipe emulation in touchUp in preview and on
 * API 14 and newer. The touch handlers write coordinates and a status string into Globals, and
 * render resets the status after each frame.
 */
package com.cysavan.glasszen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class LiveWallpaper extends AndroidLiveWallpaperService {
    private SpriteBatch batch;
    private Texture texture;
    private OrthographicCamera camera;
    private final String TEX_FILE = "cubes";
    public TextureMapFile mTextureMapFile0 = new TextureMapFile();
    private Globals mGlobals= Globals.getInst();
    public static final boolean DEBUG = false;
    /**
     * Virtual screen size in world units; resize swaps it to 800 by 480 in landscape, so these
     * values track orientation rather than physical pixels.
     */
    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 800;
    static final float SCROLL_WIDTH = 800;
    /**
     * Regions are kept in the order of the map file, and other classes fetch them by fixed index,
     * such as 0 for the settings button and 7 and 8 for the flare.
     */
    static Array<TextureRegion> mTexRegionList0 = new  Array<TextureRegion>();

	@Override
    public void onCreateApplication() {
        super.onCreateApplication();
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
     	// GL ES 1.x is requested, which matches the GL10 constants used for clearing and blending.
     	cfg.useGL20 = false;
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        // Without this flag a live wallpaper gets no touch events, and both the settings button
        // and swipe scrolling rely on them.
        cfg.getTouchEventsForLiveWallpaper = true;
        ApplicationListener listener = new AppListener();
        initialize(listener, cfg);
    }
	
    public void startActivity(Class Name) {
    	Intent configScreen = new Intent(getBaseContext(), Settings.class);
    	// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK; the target
    	// here is the Settings activity.
    	configScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startActivity(configScreen);
    }
    
    private int getAppVersionCode(){
   	 int AppVersionCode = 0;
   	 // Falls back to 0 when the package lookup throws NameNotFoundException.
   	 try {
   		 PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
   		 AppVersionCode = pInfo.versionCode ;                
   	 } catch (PackageManager.NameNotFoundException e) {}
   	 return AppVersionCode;
   }
      
    
    private class AppListener implements ApplicationListener,AndroidWallpaperListener, InputProcessorLW{
    	private Backgrounds mBackgrounds = Backgrounds.getInst();
    	private SceneButtons mSceneButtons = SceneButtons.getInst();
        public SmoothCamera mSmoothCamera = new SmoothCamera();
    	@Override
        public void create() {
        	mGlobals.NEW_APP_VERSION = getAppVersionCode();  
        	mGlobals.PREFS_NAME = getString(R.string.pref_file);
        	
        	camera = new OrthographicCamera();
            camera.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT);
            batch = new SpriteBatch();
            texture = new Texture(new CustomFileHandle(TEX_FILE + ".png",LiveWallpaper.this));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Each map entry becomes one region at its X, Y, Width and Height, so list indices
            // equal the entry order in the text file.
            mTextureMapFile0.ReadFile(LiveWallpaper.this,TEX_FILE + ".txt");
            for (int i = 0; i < mTextureMapFile0.GetSize(); i++) {
            	TextureMapFile.Map map = mTextureMapFile0.GetValue(i);
            	mTexRegionList0.add(new TextureRegion(texture, map.X, map.Y, map.Width, map.Height));
            }
    		// This must follow the region loop, because both scenes build their sprites from
    		// mTexRegionList0.
    		mBackgrounds.addToScene();
    		mSceneButtons.addToScene();
    		Gdx.input.setInputProcessor(this);
    		SharedPreferences pref = getSharedPreferences(mGlobals.PREFS_NAME, MODE_PRIVATE);
    		Settings.mDust = pref.getBoolean("sDust", true);
    		Settings.mDustSpeed = pref.getInt("sDustSpeed", 20);
    		Settings.mDustSize = pref.getInt("sDustSize", 3);
    		Settings.mSun = pref.getBoolean("sSun", true); 
    		Settings.mSettingsShortcut = pref.getBoolean("sSettingsShortcut", true);
    		Settings.mScreenScrolling = pref.getBoolean("sScreenScrolling", true);
    		Settings.mCurAppVersion = pref.getInt("sCurAppVersion", 1);
    		Settings.mButtonPlacement = pref.getInt("sButtonPlacement", 60);
    		Settings.mFps = pref.getInt("sFps",0);
    		Settings.mLenseFlare = pref.getBoolean("sLenseFlare",false);
    		// A stored version that differs from the installed one forces the settings shortcut
    		// visible, and SceneButtons pulses the button while the two differ.
    		if (Settings.mCurAppVersion != mGlobals.NEW_APP_VERSION){
    			Settings.mSettingsShortcut =  true;
    		}
    		// The scenes are applied only after the preferences load, because set reads the
    		// Settings values.
    		mBackgrounds.set();
    		mSceneButtons.set();
        }

        @Override
        public void dispose() {
            batch.dispose();
            texture.dispose();
            // The list is static, so clearing it lets the next create rebuild indices from 0
            // against the new texture instead of appending after regions of the disposed one.
            mTexRegionList0.clear();
            mTextureMapFile0.Clear();
            mGlobals.mAppLaunched = false;
        }

        @Override
        public void render() {
        	 Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
             Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
             mGlobals.adDelayTimer = mGlobals.adDelayTimer + Gdx.graphics.getDeltaTime();
             camera.update();
             batch.setProjectionMatrix(camera.combined);
    		 mBackgrounds.draw(batch, mGlobals.mCamPosX, mGlobals.mCamPosY);
    		 mSceneButtons.draw(batch);
            
             
    		 // Updates run after drawing, so their changes show on the next frame.
    		 mBackgrounds.update(Gdx.graphics.getDeltaTime());
    		 mSceneButtons.update(Gdx.graphics.getDeltaTime());
    		 mSmoothCamera.update(mGlobals.mScrollEmulatedOffsetX);
    		 if (SceneButtons.mOnSettingButton){
    			 startActivity(Settings.class);
    		 }
    		 // The status is cleared every frame, so a down, move or up event is acted on for a
    		 // single frame.
    		 mGlobals.mTouchStatus = "none";
    		 // A nonzero value sleeps the render thread that many milliseconds each frame; 0 skips
    		 // the pause.
    		 if (Settings.mFps!=0){
    			 try {
					Thread.sleep(Settings.mFps);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		 }
        }

        @Override
        public void resize(int width, int height) {
        	// Orientation is taken from the surface aspect, then the camera and the scenes are
        	// reset to the matching virtual size.
        	if (width > height) {
        		mGlobals.mLandScape = true;
        		SCREEN_WIDTH = 800;
        		SCREEN_HEIGHT = 480;
        	} else {
        		mGlobals.mLandScape = false;
        		SCREEN_WIDTH = 480;
        		SCREEN_HEIGHT = 800;
        	}
        	camera.setToOrtho(false, SCREEN_WIDTH, SCREEN_HEIGHT);
        	mSceneButtons.setByScreenOrientation();
        	mBackgrounds.setByScreenOrientation();
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }


		@Override
		public void previewStateChange(boolean isPreview) {
			mGlobals.mIsPreview = isPreview;
		}



		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// Launcher offsets are ignored in preview, where swipe emulation in touchUp drives the
			// offset instead.
			if (!mGlobals.mIsPreview){
				mGlobals.mScrollEmulatedOffsetX = xOffset;
			}
		}
		
		@Override
		public void touchDrop(int screenX, int screenY) {
			
		}
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer,
				int button) {
			mGlobals.mTouchX = screenX;
			mGlobals.mTouchY = screenY;
			mGlobals.convertCoords(camera);
			mGlobals.mTouchStatus = "down";
			
			// Starting x of a possible swipe, used by touchUp to measure horizontal travel.
			mGlobals.scrollInputXPrev = screenX;
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			mGlobals.mTouchX = screenX;
			mGlobals.mTouchY = screenY;
			mGlobals.convertCoords(camera);
			mGlobals.mTouchStatus = "move";
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			mGlobals.mTouchX = screenX;
			mGlobals.mTouchY = screenY;
			mGlobals.convertCoords(camera);	
			mGlobals.mTouchStatus = "up";
			
			// emulate home screen scrolling from swipes where offset events are not delivered
			if (mGlobals.mIsPreview || Integer.parseInt(Build.VERSION.SDK)>=14) {
				mGlobals.mScrollInputX = screenX;
				mGlobals.mScrollStep = (mGlobals.scrollInputXPrev - mGlobals.mScrollInputX) / SCREEN_WIDTH / 3.0f;
				mGlobals.scrollInputXPrev = mGlobals.mScrollInputX;
				mGlobals.mScrollEmulatedOffsetX = Math.max(Math.min(mGlobals.mScrollEmulatedOffsetX + mGlobals.mScrollStep, 1.0f), 0.0f);
			}
			return false;
		}
    }
}
