/*
 * Draws two rotating sun-ray sprites, each three times the size of its texture region. The sprites
 * come from regions 5 and 4 of LiveWallpaper.mTexRegionList0 and are placed at (300,350).
 * addToScene must run before update or draw, which use the sprites without null checks; set only
 * toggles visibility from Settings.mSun. update rotates ray A forward and ray B backward, and
 * steps both alpha values, only while the sun setting is on.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class Sun {

	private Globals mGlobals;
	private Random mRnd;
    public CustomSprite mSpriteSunRayA;
    public CustomSprite mSpriteSunRayB;    
    public int X;
    public int Y;
	static float mAlphaA = 0.5f;
	static float mTexCoordX = 0;
	
	private Texture mTextureGodRayA;	
	private TextureRegion mTextureRegionGodRayA;
	private Texture mTextureGodRayB;	
	private TextureRegion mTextureRegionGodRayB;	
	
	/**
	 * Fade direction, +1 or -1. One instance serves both beams, as do timer and alphaSpeed.
	 */
	private int liteUp = 1;
	private float mAlphaB = 1.0f;
	
	private long timer = System.currentTimeMillis();  
	/**
	 * Re-rolled to a value from 0 to 9 every 5 seconds; a 0 holds alpha still until the next roll.
	 */
	private int alphaSpeed = 2;
	float rotAngleA = 0;
	float rotAngleB = 90;
	
	public Sun() 
	{
		mGlobals = Globals.getInst();
		mRnd = new Random();
	}	
	
	public void addToScene()
	{
		X = 300;
		Y = 350;
		mSpriteSunRayA = makeCustomSprite(LiveWallpaper.mTexRegionList0.get(5), X, Y, 3.0f);
		// The origin is centred so the rotation in update spins each ray about its middle.
		mSpriteSunRayA.setOrigin(mSpriteSunRayA.getWidth() * 0.5f, mSpriteSunRayA.getHeight() * 0.5f);
		mSpriteSunRayB = makeCustomSprite(LiveWallpaper.mTexRegionList0.get(4), X, Y, 3.0f);
		mSpriteSunRayB.setOrigin(mSpriteSunRayB.getWidth() * 0.5f, mSpriteSunRayB.getHeight() * 0.5f);				
	}	
	
    public void set()
    {
		if (mSpriteSunRayA != null)
			mSpriteSunRayA.setVisible(Settings.mSun);
		if (mSpriteSunRayB != null)
			mSpriteSunRayB.setVisible(Settings.mSun);    	
    }	
	
	public void setByScreenOrientation()
	{		
	}	
	
    /**
     * The step is liteUp×delta×alphaSpeed×0.05, so 0.5 with delta 0.02 and speed 5 becomes 0.505.
     * Crossing 0.9 or 0.3 clamps the value and reverses the shared direction.
     */
    private float sunBeamAlpha(float pAlpha, float pDeltaTime)
    {
    	float alpha = pAlpha;
    	// randomize light ray appearance
		if (System.currentTimeMillis() - timer > 5000)
		{
			timer = System.currentTimeMillis();
			alphaSpeed = mRnd.nextInt(10);
		}		
		// fade in and out
		alpha = alpha + liteUp * pDeltaTime * alphaSpeed * 0.05f;
		if (alpha > 0.9f)
		{
			alpha = 0.9f;
			liteUp = -1;
		}
		if (alpha < 0.3f)
		{
			alpha = 0.3f;
			liteUp = 1;
		}
    	return alpha;
    }
    
	public void draw(SpriteBatch pSpriteBatch)
	{
		mSpriteSunRayA.draw(pSpriteBatch, 0.5f);
		mSpriteSunRayB.draw(pSpriteBatch, 0.5f);
	}    
	
	public void update(float pDeltaTime)
	{		
		if (Settings.mSun == true)
		{ 			
			// randomize light ray appearance
			mAlphaA = sunBeamAlpha(mAlphaA, pDeltaTime);
			mAlphaB = sunBeamAlpha(mAlphaB, pDeltaTime);			
			
			// The angles grow without wrapping, at 7 and -1 per second of frame delta.
			rotAngleA += 7 * pDeltaTime;
			rotAngleB -= 1 * pDeltaTime;			
			mSpriteSunRayA.setRotation(rotAngleA);		
			mSpriteSunRayB.setRotation(rotAngleB);
		}
	}	
	
	private CustomSprite makeCustomSprite(TextureRegion pTextureRegion, int pX, int pY, float pSize)
    {
		CustomSprite tempSprite = new CustomSprite(pTextureRegion);
		tempSprite.setPosition(pX, pY);
        // The size is scaled from the sprite's initial width and height, which come from the
        // texture region.
        tempSprite.setSize(tempSprite.getWidth() * pSize, tempSprite.getHeight() * pSize);
        return tempSprite;
    }
		
}
