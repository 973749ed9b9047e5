package com.cysavan.glasszen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

/**
 * Process-wide singleton holding touch, camera and timing state shared between classes.
 */
public class Globals {
	
	private static Globals instance;
	
	String PREFS_NAME;
	int NEW_APP_VERSION;
	
	boolean mAppLaunched;
	float adDelayTimer = 60.f; 
	
	boolean mIsPreview;
	boolean mLandScape;
	
	float scrollInputXPrev;
	float mScrollInputX;
	float mScrollStep;
	float mScrollEmulatedOffsetX;
	
	float mCamPosX;
	float mCamPosY;
	
	int mTouchX;
	int mTouchY;
	float mTouchXFactor;
	float mTouchYFactor;
	String mTouchStatus;
	
	float f1, f2;
	
	/** The constructor is private so that you can't instantiate the class directly. */
	private Globals(){
		
		// Starts as an empty string so equals checks in ButtonSprite do not fail before the first
		// touch.
		mTouchStatus = "";
		mScrollEmulatedOffsetX = 0.5f;
		mAppLaunched = false;
		adDelayTimer = 60.f;		
	}
    
    /** The method for getting a GlobalClass instance. To get the instance will call Globals.getInst() from anywhere within this project. */
    public static synchronized Globals getInst(){
        if(instance == null) {
            instance = new Globals();
        }
        return instance;
    }
    
    /**
     * Converts mTouchX/mTouchY from screen to world coordinates in place; calling it twice on one
     * touch converts twice. Results are truncated to int.
     */
    public void convertCoords(OrthographicCamera pOrthographicCamera){
		Vector3 touchPos = new Vector3();
		touchPos.set(mTouchX, mTouchY, 0);
		pOrthographicCamera.unproject(touchPos);
		
		mTouchX = (int) touchPos.x;
		mTouchY = (int) touchPos.y;
	}
}
