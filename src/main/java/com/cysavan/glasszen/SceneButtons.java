/*
 * Holds the single on-screen settings button, created lazily through getInst, and reports each
 * frame whether it was pressed through the static mOnSettingButton, which the wallpaper's render
 * loop reads to open settings.
 */
package com.cysavan.glasszen;

import android.os.Build;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SceneButtons {
	
	private static SceneButtons instance = null;
	public ButtonSprite mSpriteSettingsButton;
	private Globals mGlobals = Globals.getInst();
	private float mSettingsButtonScale = 1.0f;
	private int mPulseUp = 1;
	static boolean mOnSettingButton;

	private SceneButtons() {
	}

	public static synchronized SceneButtons getInst()
	{
		if (instance == null)
			instance = new SceneButtons();
		return instance;
	}
	
	public void addToScene() {
		mSpriteSettingsButton = new ButtonSprite(5.0f, 670.0f, LiveWallpaper.mTexRegionList0.get(0) );
	}

	
	public void setByScreenOrientation() {
		// y is 740 in portrait or 420 in landscape minus the placement preference, so the default
		// of 60 gives 680 or 360.
		if (mGlobals.mLandScape){
			mSpriteSettingsButton.setButtonPosition(5.0f, 420 - Settings.mButtonPlacement);
		} else {
			mSpriteSettingsButton.setButtonPosition(5.0f, 740 - Settings.mButtonPlacement);
		}
	}
	
	public void set() {
		mSpriteSettingsButton.setVisible(Settings.mSettingsShortcut);
		if (mGlobals.mLandScape){
			mSpriteSettingsButton.setButtonPosition(5.0f, 420 - Settings.mButtonPlacement);
		} else {
			mSpriteSettingsButton.setButtonPosition(5.0f, 740 - Settings.mButtonPlacement);
		}
	}	
	
	private void buttonPulsing(float pDeltaTime){
		// Scale moves by one unit per second of delta time and reverses once it passes 1.1 or
		// drops below 0.9, so it swings roughly between those bounds.
		if (mSettingsButtonScale > 1.1f){
			mPulseUp = - 1;
		}
		if (mSettingsButtonScale < 0.9f){
			mPulseUp = 1;
		}
		mSettingsButtonScale = mSettingsButtonScale + mPulseUp*pDeltaTime;
		mSpriteSettingsButton.setScale(mSettingsButtonScale );
	}	

	public void draw(SpriteBatch pSpriteBatch) {
		pSpriteBatch.begin();
		mSpriteSettingsButton.draw(pSpriteBatch, 0.5f);
		pSpriteBatch.end();
	}
	
	public void update(float pDeltaTime) {
        // The flag is reset every frame, so a press counts for that frame only. API 14 and newer
        // trigger on release, older versions on press.
        mOnSettingButton = false;
		if (Settings.mCurAppVersion != mGlobals.NEW_APP_VERSION)
			buttonPulsing(pDeltaTime);
    	if (Integer.parseInt(Build.VERSION.SDK)>=14 && mSpriteSettingsButton.OnButtonUp())
    	{
    		mOnSettingButton = true;
    	}
        if (Integer.parseInt(Build.VERSION.SDK)<14 && mSpriteSettingsButton.OnButtonDown())
        {
        	mOnSettingButton = true;
        }

	}
}
