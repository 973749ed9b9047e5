/*
 * Eases the shared camera position in Globals toward a target each frame. In portrait, the target
 * x follows the wallpaper scroll offset; in landscape, the camera is pinned at a fixed point.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.Gdx;

public class SmoothCamera {
	
	private Globals mGlobals;
	
	public SmoothCamera()
	{
		mGlobals = Globals.getInst();
	}
	
	/**
	 * The target for offset 0.5, a layer width of 1000 and a screen width of 600 is -0.5×400 =
	 * -200. Each call closes 3×delta of the remaining gap, and a ±0.1 band stops the motion near
	 * the target.
	 */
	private void SmoothMove(float pXOffset, float pLayerWidth)
	{
		// smooth Camera movement
	    float homeScreenX = -pXOffset * (pLayerWidth - LiveWallpaper.SCREEN_WIDTH);	    
	    if (mGlobals.mCamPosX > homeScreenX + 0.1)
	    	mGlobals.mCamPosX = mGlobals.mCamPosX - (mGlobals.mCamPosX - homeScreenX) * Gdx.graphics.getDeltaTime() * 3.0f;
	    if (mGlobals.mCamPosX < homeScreenX - 0.1)
	    	mGlobals.mCamPosX = mGlobals.mCamPosX + (homeScreenX - mGlobals.mCamPosX) * Gdx.graphics.getDeltaTime() * 3.0f;
	}
	
	public void update(float pXOffset)
	{
    	if (mGlobals.mLandScape == false)
    	{
    		// With scrolling off, offset 0.5 keeps the camera on the centre of the scroll layer.
    		if (Settings.mScreenScrolling)
    			SmoothMove(pXOffset, LiveWallpaper.SCROLL_WIDTH);
    		else
    			SmoothMove(0.5f, LiveWallpaper.SCROLL_WIDTH);    		
    		mGlobals.mCamPosY = 0;
    	}
    	if (mGlobals.mLandScape == true)
    	{
    		mGlobals.mCamPosX = 0;
    		mGlobals.mCamPosY = -200;    		
    	}
	}
	
}
