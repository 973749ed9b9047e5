/*
 * Sets up AdMob ads for one Activity. admob() initializes the SDK, loads the layout's banner, and
 * creates an interstitial that starts loading right away. Each ad request is built from
 * Settings.userConsentStatus at the moment it is made, so consent should be settled before admob()
 * runs. The interstitial listener loads a fresh ad whenever one closes and hides the banner
 * whenever one opens. admob() must run after the layout holds R.id.adView and before
 * showInterstitial, because loading the interstitial dereferences it with no null check.
 */
package com.cysavan.glasszen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdHelper {

	public static int interstitialIndex = 0;

	// advertisement
	Activity activity;
	private AdView adView = null;			// AdMob Banner
	private InterstitialAd admobInterstitial = null;
	boolean admobRewardedAdAvailable = false;
	
	public AdHelper(Activity activity){
		this.activity = activity;
	}
	
	public void initAdMob(){
		admob();
	}

	public void admob() {

		MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
		
		// Initialize Ad Banner
		adView = activity.findViewById(R.id.adView);
		AdRequest adRequest;
		// Only NON_PERSONALIZED adds the extras bundle with npa set to 1, which the AdMob adapter
		// reads as a non-personalized request. UNKNOWN and PERSONALIZED both get a plain request.
		if(Settings.userConsentStatus == ConsentStatus.NON_PERSONALIZED){
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();
		}
		else{
			adRequest = new AdRequest.Builder()
            	.build();
		}
		
		adView.loadAd(adRequest);

		admobInterstitial = new InterstitialAd(activity);
		admobInterstitial.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
 
		// Closing an ad starts loading the next one, so a later showInterstitial has something
		// ready. Opening one hides the banner, and only a call to showAdmobBanner brings it back.
		admobInterstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() { 
		    	loadAdmobInterstitial();
		    }
		    @Override
		    public void onAdOpened(){
		    	hideAdmobBanner();
		    }
		});
		
		loadAdmobInterstitial();
	}
	
	private void loadAdmobInterstitial() {
		// Skipping the request while one is in flight or an ad is already waiting stops repeated
		// calls, such as the one after every showInterstitial, from stacking up loads.
		if(!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()){
	        AdRequest adRequest;
	        if(Settings.userConsentStatus == ConsentStatus.NON_PERSONALIZED){
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
			}
			else{
				adRequest = new AdRequest.Builder()
	            	.build();
			}

	        admobInterstitial.loadAd(adRequest);
		}
	}
	
	private boolean isAdmobInterstitialAvailable() {
		return admobInterstitial != null && admobInterstitial.isLoaded();
	}

	private void showAdmobInterstitial() {
		if (admobInterstitial != null) {
			admobInterstitial.show();
			showToast("admob Interst", Toast.LENGTH_SHORT);
	    }
			
	}
	
	public void onPauseBefore() {
		// The null checks make these lifecycle forwards do nothing until admob() has found the
		// banner.
		if(adView != null){
			adView.pause();
		}
	}

	public void onResumeAfter() {
		if(adView != null){
			adView.resume();
		}
	}
	
	public void onDestroyBefore() {
		if(adView != null){
			adView.destroy();
		}
	}
	
	public void showAdmobBanner() {
    	if(adView != null){
    		try{
    			// View changes are posted to the UI thread so this can be called from any thread.
    			// A failure to post is swallowed.
    			activity.runOnUiThread(new Runnable(){
    				@Override
    				public void run() {
    					adView.setEnabled(true);
    					adView.setBackgroundColor(Color.BLACK);
    					adView.setVisibility(View.VISIBLE);
    				}
    			});
    		}
    		catch(Exception ex){}    		
		}
    }
	
	public void hideAdmobBanner(){
    	if(adView != null){
    		try{
    			activity.runOnUiThread(new Runnable(){
    				@Override
    				public void run() {
    					adView.setEnabled(false);
    					adView.setVisibility(View.GONE);
    				}
    			});
    		}
    		catch(Exception ex){}
    		showToast("hideAdmobBanner", Toast.LENGTH_LONG);
    	}
    }
	
	public void showInterstitial(){
    	try{
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(isAdmobInterstitialAvailable()){
						admobInterstitial.show();
					}
					
					loadAdmobInterstitial();
				}
			});
		}
		catch(Exception ex){}
	}
	
	private void showToast(CharSequence pText, int pDuration) {
	}
}
