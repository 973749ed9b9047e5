/*
 * Sprite that works as a push button by polling the shared touch state in Globals. A "down" touch
 * inside its bounds presses it and nudges it by (+2, -2). A later "up" anywhere releases it, snaps
 * it back to its idle spot and reports one click.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ButtonSprite extends CustomSprite {
    private float mIdleX;
    private float mIdleY;
    
    Globals mGlobals = Globals.getInst();
    
    private boolean mOnButton;
    private boolean mOnButtonDown;
    private boolean mOnButtonUp;
    
    private boolean mButtonPressed;
    
    /** Constructor. */
    public ButtonSprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pTextureRegion);
        super.setPosition(pX, pY);  
        
        mIdleX = pX;
        mIdleY = pY;
    }
    
    /**
     * Use this instead of setPosition; otherwise a release snaps the button back to the old idle
     * spot.
     */
    public void setButtonPosition(float pX, float pY){
    	setPosition(pX, pY);
    	mIdleX = pX;
        mIdleY = pY;
    }
    
    private boolean OnButton(){
    	mOnButton = false;
    	if(isVisible()){
	    	float pTouchX = mGlobals.mTouchX;
			float pTouchY = mGlobals.mTouchY;
	
			if(pTouchX > getX()){
				if(pTouchX < getX() + getWidth()){
					if(pTouchY > getY()){
						// Bounds are strict, so a touch exactly on an edge misses. Touch
						// coordinates must already be in sprite space, for example after
						// Globals.convertCoords.
						if(pTouchY < getY() + getHeight()) {
							mOnButton = true;
						}
					}
				}
			}
    	}
    	return mOnButton;
    }
    
    public boolean OnButtonDown(){
    	mOnButtonDown = false;  
    	
    	if(mGlobals.mTouchStatus.equals("down")){
    		if(OnButton()){
    			mButtonPressed = true;
    			setPosition(mIdleX+2, mIdleY-2);
    			mOnButtonDown = true;
    		}
	    }	
    	return mOnButtonDown;	    	
    }
    
    public boolean OnButtonUp(){	
    	OnButtonDown();
    	
    	mOnButtonUp = false;
	    if(mGlobals.mTouchStatus.equals("up")){
	    	// A release needs only an earlier press, not a touch inside the bounds.
	    	if(mButtonPressed){
	    		mButtonPressed = false;
	    		setPosition(mIdleX, mIdleY);
    			mOnButtonUp = true;
    		}
		}
	    return mOnButtonUp;
    }
}
