/*
 * Singleton that owns the scene's background layers (sky, base image, sun, fireflies, lens flare
 * and a "new" badge) and drives their setup, drawing and animation. addToScene creates every
 * sprite from LiveWallpaper.mTexRegionList0 and must run before set, draw or update. set and
 * setByScreenOrientation place the badge relative to the settings button of SceneButtons, so that
 * button must be positioned first.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Backgrounds {
	
	static final int BG_COUNT = 1;

	private static Backgrounds instance;	
	private Globals mGlobals = Globals.getInst();	
	private SceneButtons mSceneButtons = SceneButtons.getInst();	
		
	public CustomSprite mSpriteBackground;
	public CustomSprite mSpriteSky;
	public FireFlies mFireFlies = new FireFlies();
	public Sun mSun = new Sun();
	public LenseFlear mLenseFlear = new LenseFlear();
	public CustomSprite mSpriteNew;
	
	public float alpha0 = 0.1f;
	private float alpha1 = 0.99f;				
	private int alphaUp0 = 1;
	private int alphaUp1 = -1;
			
	/** The constructor is private so that you can't instantiate the class directly. */
	private Backgrounds(){				
	}
    
    /** The method for getting the Backgrounds instance. To get the instance call Backgrounds.getInst() from anywhere within this project. */
    public static synchronized Backgrounds getInst(){
        if(instance == null) {
            instance = new Backgrounds();
        }
        return instance;
    }
	
    public void addToScene(){    	
    	mSpriteBackground = new CustomSprite(LiveWallpaper.mTexRegionList0.get(2));
    	
    	mSpriteSky = new CustomSprite(LiveWallpaper.mTexRegionList0.get(9));
    	mSpriteSky.setSize(LiveWallpaper.SCROLL_WIDTH, mSpriteSky.getHeight()*2);
    	
    	mSpriteSky.setPosition(0, 274);
    	mSun.addToScene();    	    	
    	mFireFlies.addToScene();
    	mLenseFlear.addToScene();
    	
        // NEW!
        mSpriteNew = new CustomSprite(LiveWallpaper.mTexRegionList0.get(1));
        // This starting spot is replaced by set and setByScreenOrientation, which put the badge 30
        // units below the settings button.
        mSpriteNew.setPosition(5, 844-200);
    }
    
	public void set() {
		mSun.set();
		mFireFlies.set();
		
		mSpriteNew.setPosition(mSceneButtons.mSpriteSettingsButton.getX(), mSceneButtons.mSpriteSettingsButton.getY() - 30);
	}
	
	public void setByScreenOrientation(){
		mSun.setByScreenOrientation();
		
		mSpriteNew.setPosition(mSceneButtons.mSpriteSettingsButton.getX(), mSceneButtons.mSpriteSettingsButton.getY() - 30);
	}
    
    /**
     * Each layer gets its own begin/end pass with its own glTranslatef factor of the scroll
     * offset, which gives parallax. For a pOffsetX of -100, the sky moves -70, the sun -60, and
     * the base image and fireflies -100; the lens flare and badge are not translated.
     */
    public void draw(SpriteBatch pSpriteBatch, float pOffsetX, float pOffsetY){
		pSpriteBatch.begin();
		Gdx.gl10.glTranslatef(pOffsetX*0.7f, pOffsetY, 0);
		// The sky is drawn opaque with blending off. Blending is turned back on before end so
		// later passes blend normally.
		pSpriteBatch.disableBlending();
		mSpriteSky.draw(pSpriteBatch);
		pSpriteBatch.enableBlending();
		pSpriteBatch.end();

		pSpriteBatch.begin();
		Gdx.gl10.glTranslatef(pOffsetX, pOffsetY, 0);
		mSpriteBackground.draw(pSpriteBatch);
		pSpriteBatch.end();
		
		pSpriteBatch.begin();
		Gdx.gl10.glTranslatef(pOffsetX*0.6f, pOffsetY, 0);
		// additive blending for the sun
		pSpriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE); 
		mSun.draw(pSpriteBatch);
		// Restores standard alpha blending so the fireflies and later passes are not drawn
		// additively.
		pSpriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		pSpriteBatch.end();
		
		pSpriteBatch.begin();
		Gdx.gl10.glTranslatef(pOffsetX, pOffsetY, 0);
		mFireFlies.draw(pSpriteBatch);
		pSpriteBatch.end();
		
		pSpriteBatch.begin();		
		mLenseFlear.draw(pSpriteBatch);
		mSpriteNew.draw(pSpriteBatch);
		pSpriteBatch.end();
	}

	public void update(float pDeltaTime) {	
		mFireFlies.update();
		
		mSun.update(pDeltaTime); 
		
		// The flare tracks the centre of the sun's ray sprite, shifted by half the camera X.
		mLenseFlear.update(mSun.X + mSun.mSpriteSunRayA.getWidth()*0.5f + mGlobals.mCamPosX*0.5f, 
				mSun.Y + mSun.mSpriteSunRayA.getHeight()*0.5f, 200, LiveWallpaper.SCREEN_HEIGHT*0.3f);
		
		// The badge is hidden once the stored app version equals NEW_APP_VERSION, and nothing here
		// shows it again.
		if(Settings.mCurAppVersion == mGlobals.NEW_APP_VERSION){
			mSpriteNew.setVisible(false);
		}
	}
		
	private void resizeSprite(CustomSprite pSprite, float Size){
		pSprite.setSize(pSprite.getWidth()*Size, pSprite.getHeight()*Size);
    }	
}
