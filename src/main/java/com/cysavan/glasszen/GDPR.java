/*
 * Resolves the user's ad consent with the consent library and stores the results in Settings,
 * where AdHelper reads userConsentStatus when building ad requests. The constructor records
 * whether the request comes from the EEA or an unknown location, then asks for a consent update.
 * The update callback saves the status and calls loadForm only for users in that region whose
 * status is UNKNOWN. loadForm builds the form on the UI thread, and the listener shows the form
 * once it has loaded.
 */
package com.cysavan.glasszen;

import android.app.Activity;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPR {
	
	private Activity activity;
	private ConsentForm consentForm = null;
	private ConsentFormListener consentFormListener;
	
	public GDPR(Activity activity){
		this.activity = activity;
		
		// Determine if the user is located in the EEA or unknown.
		Settings.userIsLocatedInEuropeUnion = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
		showToast("userIsLocatedInEuropeUnion "+Settings.userIsLocatedInEuropeUnion, Toast.LENGTH_LONG);		
		
		// Check for the user's consent status
		ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
		String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
		// The update is asynchronous, so Settings may still hold the earlier status when the
		// constructor returns.
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {			 
		    @Override
		    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		    	showToast("consentStatus "+ consentStatus, Toast.LENGTH_SHORT);
		    	Settings.userConsentStatus = consentStatus;
		    	// User's consent status successfully updated.
		    	if(Settings.userIsLocatedInEuropeUnion && Settings.userConsentStatus == ConsentStatus.UNKNOWN){
		    		loadForm();
		    	}
		    }
	 
		    @Override
		    public void onFailedToUpdateConsentInfo(String errorDescription) {
		    	showToast("consent status failed to update !!!"+ errorDescription, Toast.LENGTH_LONG);
		    	// User's consent status failed to update.
		    }
		});
		
		consentFormListener = new ConsentFormListener() {
		    @Override
		    public void onConsentFormLoaded() {
		        // Consent form loaded successfully.
		    	if (!activity.isFinishing()) {
		    		// The form is shown only while the activity is not finishing, and any
		    		// exception from show is swallowed.
		    		try{
		    			consentForm.show();
		    		}
		    		catch(Exception ex){
		    		}
		    	}		    	
		    }
	 
		    @Override
		    public void onConsentFormOpened() {
		        // Consent form was displayed.
		    }
	 
		    @Override
		    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
		        // Consent form was closed.
		    }
	 
		    @Override
		    public void onConsentFormError(String errorDescription) {
		        // Consent form error.
		    	showToast("ERROR onConsentFormError..."+ errorDescription, Toast.LENGTH_LONG);
				
		    }
		};
	}

	public void loadForm(){
		try{
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					URL privacyUrl = null;
					// If the URL literal were malformed, privacyUrl would stay null and no form
					// would be built or loaded.
					try {
					    privacyUrl = new URL("http://app-privacy.example/p/privacy.html");
					} catch (MalformedURLException e) {
					    e.printStackTrace();
					    showToast("ERROR geting privacy page url...", Toast.LENGTH_SHORT);
					}
					
					if(privacyUrl != null){
						// The form offers both personalized and non-personalized choices. load()
						// is asynchronous, and onConsentFormLoaded shows the form when it is
						// ready.
						consentForm = new ConsentForm.Builder(activity, privacyUrl)
						        .withListener(consentFormListener)
						        .withPersonalizedAdsOption()
						        .withNonPersonalizedAdsOption()
						        .build();
						consentForm.load();
					}
				}
			});
		}
		catch(Exception ex){
			showToast("Error! "+ex.toString(), Toast.LENGTH_LONG);
		}
	}
	
	public void showToast(CharSequence pText, int pDuration) {
	}
}
