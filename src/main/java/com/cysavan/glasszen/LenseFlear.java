/*
 * Draws a four-sprite lens flare along the line from a light position toward a target point.
 * addToScene must run first, after the shared texture-region list is filled, because it builds the
 * sprites from regions 7 and 8. Each frame, update centres each sprite at a fixed distance along
 * that line and sets visibility, and draw renders them with additive blending.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class LenseFlear {

	private CustomSprite mSpriteGreen = null;
	private CustomSprite mSpriteRed = null;
	private CustomSprite mSpriteBlue = null;
	private CustomSprite mSpriteLarge = null;
	private Globals mGlobals= Globals.getInst();
	/**
	 * Scratch output reused by every getPointOnLine call in update, so it holds only the last
	 * computed point.
	 */
	public Vector2 mVector;
	
	public void addToScene(){
		mSpriteGreen = new CustomSprite( LiveWallpaper.mTexRegionList0.get(8));
        mSpriteGreen.setColor(0.0f, 0.5f, 0.0f, 1.0f);
        mSpriteRed = new CustomSprite( LiveWallpaper.mTexRegionList0.get(7));
        mSpriteRed.setColor(0.5f, 0.0f, 0.0f, 1.0f);
        mSpriteBlue = new CustomSprite( LiveWallpaper.mTexRegionList0.get(7));
        mSpriteBlue.setColor(0.0f, 0.0f, 1.0f, 1.0f);
        // resizeSprite scales the current size, so blue ends at half and the large sprite at
        // double its region size.
        resizeSprite(mSpriteBlue, 0.5f);
        mSpriteLarge = new CustomSprite( LiveWallpaper.mTexRegionList0.get(7));
        resizeSprite(mSpriteLarge, 2.0f);
        mVector =  new Vector2();
	}
	
	private void setVisible(boolean pVisible){
		mSpriteGreen.setVisible(pVisible);
		mSpriteRed.setVisible(pVisible);
		mSpriteBlue.setVisible(pVisible);
		mSpriteLarge.setVisible(pVisible);
	}
	
	public void draw(SpriteBatch pSpriteBatch){
		// additive blending for the flare sprites, then back to normal alpha blending
		pSpriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		mSpriteGreen.draw(pSpriteBatch,0.6f);
		mSpriteRed.draw(pSpriteBatch,0.5f);
		mSpriteBlue.draw(pSpriteBatch,0.5f);
		mSpriteLarge.draw(pSpriteBatch,0.25f);
		pSpriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void update(float pLightPosX, float pLightPosY, float pTargetX, float pTargetY){
		if (Settings.mLenseFlare && Settings.mSun){
			getPointOnLine(pLightPosX, pLightPosY, pTargetX, pTargetY, 200, mVector);
			// Subtracting half the width and height centres each sprite on the computed point
			// rather than placing its corner there.
			mSpriteGreen.setPosition(mVector.x-mSpriteGreen.getWidth()*0.5f, mVector.y-mSpriteGreen.getHeight()*0.5f);

			getPointOnLine(pLightPosX, pLightPosY, pTargetX, pTargetY, 300, mVector);
			mSpriteRed.setPosition(mVector.x-mSpriteRed.getWidth()*0.5f, mVector.y-mSpriteRed.getHeight()*0.5f);

			getPointOnLine(pLightPosX, pLightPosY, pTargetX, pTargetY, 360, mVector);
			mSpriteBlue.setPosition(mVector.x-mSpriteBlue.getWidth()*0.5f, mVector.y-mSpriteBlue.getHeight()*0.5f);

			getPointOnLine(pLightPosX, pLightPosY, pTargetX, pTargetY, 420, mVector);
			mSpriteLarge.setPosition(mVector.x-mSpriteLarge.getWidth()*0.5f, mVector.y-mSpriteLarge.getHeight()*0.5f);
		}
		// Positions refresh only while both settings are on, but showing the flare also needs the
		// camera x below -100; otherwise all four sprites are hidden.
		if (mGlobals.mCamPosX < -100 && Settings.mLenseFlare && Settings.mSun){
			setVisible(true);
		} else {
			setVisible(false);
		}
	}
	
    private void resizeSprite(CustomSprite pSprite, float pSize){
    	pSprite.setSize(pSprite.getWidth()*pSize, pSprite.getHeight()*pSize);
    }
    
    public void getPointOnLine(float x1, float y1, float x2, float y2, int pDistance, Vector2 pVector) {

        final float x = x2 - x1;
        final float y = y2 - y1;

        // The result is the unit direction times pDistance, offset from the first point: light
        // (0,0) and target (3,4) give R 5, and a distance of 200 yields (120,160). Coinciding
        // points make R zero and the coordinates NaN.
        final float R = (float) Math.sqrt(x * x + y * y);

        pVector.x =  pDistance * x / R + x1;
        pVector.y =  pDistance * y / R + y1;

    }	
}
