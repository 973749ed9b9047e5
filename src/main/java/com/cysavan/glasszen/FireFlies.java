/*
 * Particle field of 80 drifting, flickering sprites that share one texture region. addToScene must
 * run first; it allocates every particle with a random position, scale, fade direction and sway.
 * set re-randomizes position and scale and applies the dust visibility setting. update moves,
 * recycles and fades each particle, and draw renders each one with its own alpha. Both update and
 * draw do nothing while Settings.mDust is off.
 */
package com.cysavan.glasszen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class FireFlies {

	private Random mRandom = new Random();
	private TextureRegion textureRegion;	
	static final int FIREFLY_MAX_COUNT = 80;

	static final int TEXTURE_INDEX = 6;
	
	class FireFly {
		CustomSprite sprite;	
		int Layer;
		
		float X;
		float Y;
		float Scale;
		float Size;
		
		boolean alphaUp;			
		float Alpha;
		
		float mSideAmplitude;
		float mSinCounter;
		
		int startQuadrant; 
		int mSideDir;			
	}
	
	/**
	 * Static, so every FireFlies instance shares these particles, and each addToScene call
	 * replaces them all.
	 */
	public static FireFly[] mFF = new FireFly[FIREFLY_MAX_COUNT];

	public void addToScene() {
	    textureRegion = LiveWallpaper.mTexRegionList0.get(TEXTURE_INDEX); 	    
	           
	    for(int i = 0; i< FIREFLY_MAX_COUNT ; i++){
	    	mFF[i] = new FireFly();
	    	
	    	mFF[i].X = mRandom.nextInt(LiveWallpaper.SCREEN_WIDTH);
			mFF[i].Y = mRandom.nextInt(LiveWallpaper.SCREEN_HEIGHT);			
			mFF[i].Scale = randomInRange(0.025f, 0.1f)*Settings.mDustSize;			
			mFF[i].Size = textureRegion.getRegionWidth()*mFF[i].Scale;			
			
			// The two coin flips are independent and the second can override the first. So alphaUp
			// ends true only when both flips give 0, which is one particle in four on average.
			if(mRandom.nextInt(2) == 0){
				mFF[i].alphaUp = true;
			}
			
			if(mRandom.nextInt(2) == 1){
				mFF[i].alphaUp = false;
			}			

			mFF[i].Alpha = mRandom.nextFloat();
			mFF[i].startQuadrant = mRandom.nextInt(2);
			mFF[i].mSideAmplitude = (float) (mRandom.nextInt(20)*0.5);
			mFF[i].mSinCounter = (float) (mRandom.nextInt(100)*0.01 + 1.56);
			mFF[i].mSideDir = mRandom.nextInt(2);
			
			mFF[i].sprite = new CustomSprite(textureRegion);
    		mFF[i].sprite.setPosition(mFF[i].X, mFF[i].Y);    		
    		mFF[i].sprite.setScale(mFF[i].Scale);
    		
	    }
	}

	public void set(){
		for(int i = 0; i < FIREFLY_MAX_COUNT; i++){
			mFF[i].sprite.setVisible(Settings.mDust);						
		}
		
		for(int i = 0; i< FIREFLY_MAX_COUNT; i++){
	    	// Positions are drawn from fixed ranges whatever the screen size, and Size is not
	    	// recomputed here.
	    	mFF[i].X = randomInRange(50, 750);
			mFF[i].Y = randomInRange(100, 600);
			mFF[i].Scale = randomInRange(0.05f, 0.15f)*Settings.mDustSize;			
			mFF[i].sprite.setScale(mFF[i].Scale);		
	    }
	}

	private void DynamicAlpha(FireFly ff){
			
		// Alpha moves by the frame time, so a full fade from 0 to 1 takes one second. The
		// direction then reverses at either clamp.
		if(ff.alphaUp){
			ff.Alpha += Gdx.graphics.getDeltaTime();
		}	
		if(!ff.alphaUp){
			ff.Alpha -= Gdx.graphics.getDeltaTime();
		}
		
		if(ff.Alpha > 1.0f){
			ff.alphaUp = false;
			ff.Alpha = 1.0f;
		}
		
		if(ff.Alpha < 0.0f){
			ff.alphaUp = true;
			ff.Alpha = 0.0f;
		}
	}

	private void Move(FireFly p) {
				
		if(p.startQuadrant == 0){
			// Quadrant 0 rises and quadrant 1 falls at Scale + mDustSpeed units per second; for
			// example, scale 0.1 with speed 20 gives 20.1. The sideways sway is a quarter of that
			// speed, times the amplitude, times the sin or cos of the counter.
			p.Y += Gdx.graphics.getDeltaTime() * (p.Scale + Settings.mDustSpeed);
		}
		if(p.startQuadrant == 1){
			p.Y -= Gdx.graphics.getDeltaTime() * (p.Scale + Settings.mDustSpeed);
		}
		
		p.mSinCounter += Gdx.graphics.getDeltaTime() * (p.Scale + Settings.mDustSpeed)*0.01;
		
		if(p.mSideDir == 0){
			p.X += Math.sin(p.mSinCounter) * p.mSideAmplitude * Gdx.graphics.getDeltaTime()* (p.Scale + Settings.mDustSpeed) * 0.25;
		}
		if(p.mSideDir == 1){
			p.X += Math.cos(p.mSinCounter) * p.mSideAmplitude * Gdx.graphics.getDeltaTime() * (p.Scale + Settings.mDustSpeed) * 0.25;
		}
	}

	private void CheckBoundary(FireFly p, float width, float height) {
		// A particle that leaves past its far edge reappears just beyond the opposite edge, at a
		// random X between 100 and 700 with a new alpha. It keeps its direction, sway and scale.
		if (p.startQuadrant == 0 && p.Y > LiveWallpaper.SCREEN_HEIGHT) {
			p.X = randomInRange(100, 700);
			p.Y = -10;
			p.Alpha = mRandom.nextFloat();
		}
		if (p.startQuadrant == 1 && p.Y < -10){
			p.X = randomInRange(100, 700);
			p.Y = LiveWallpaper.SCREEN_HEIGHT + 10;
			p.Alpha = mRandom.nextFloat();
		}
	}
	
	public void draw(SpriteBatch pSpriteBatch) {
		if(Settings.mDust){
			for(int i = 0; i< FIREFLY_MAX_COUNT ; i++){
		    	mFF[i].sprite.draw(pSpriteBatch, mFF[i].Alpha); 
			}
	    }
	}

	public void update() {
		if(Settings.mDust){
			for(int i = 0; i< FIREFLY_MAX_COUNT ; i++){
				Move(mFF[i]);
				CheckBoundary(mFF[i], mFF[i].Size, mFF[i].Size);
				DynamicAlpha(mFF[i]);				
				
				mFF[i].sprite.setPosition(mFF[i].X, mFF[i].Y);
			}
		}
	}	

	/**
	 * Returns a uniform float in [pMin, pMax).
	 */
	private float randomInRange(float pMin, float pMax) {
		return mRandom.nextFloat() * (pMax - pMin) + pMin;
	}
}
