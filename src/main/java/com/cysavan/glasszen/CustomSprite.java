/*
 * libGDX Sprite with its own visibility flag: both draw overloads render nothing while it is
 * false, but position, scale and other state still change as usual.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CustomSprite extends Sprite{
	
	public boolean mVisible = true;
	
	public float mIdleX;	
	public float mIdleY;
	
	/** Constructor. */
	
	public CustomSprite(TextureRegion pTextureRegion, int pX, int pY, int pWidth, int pHeight) {
		super(pTextureRegion, pX, pY, pWidth, pHeight);
	}
   
    public CustomSprite(TextureRegion pTextureRegion) {
        super(pTextureRegion);
    }
    
    public void setVisible(boolean pVisible){
    	mVisible = pVisible;
    }
    
    public boolean isVisible(){
    	return mVisible;
    }
        
    @Override
    public void draw(SpriteBatch spriteBatch){
    	if(mVisible){
    		super.draw(spriteBatch);
    	}
    }
    
    /**
     * alphaModulation scales the sprite's alpha for this draw only, which FireFlies uses to fade
     * each particle on its own.
     */
    @Override
    public void draw(SpriteBatch spriteBatch, float alphaModulation){
    	if(mVisible){
    		super.draw(spriteBatch, alphaModulation);
    	}
    }
}
