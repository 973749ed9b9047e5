/*
 * Post-install screen that shows a thank-you text with the app name and two buttons. Each button
 * launches its target and then finishes this activity: one opens the system live wallpaper picker,
 * the other opens the Settings activity.
 */
package com.cysavan.glasszen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AppRedirection extends Activity {
	
	String appName;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_redirect);
        
        appName = getString(R.string.app_name);
        
        TextView textView = findViewById(R.id.simpletext);
    	textView.setText("Thank you for installing '"+appName+"' live wallpaper! \n\n"
    			+ "Tap 'Set Wallpaper' and select it from the following screen to use it or "
    			+ "tap 'Settings' to customize your wallpaper.");
    	
    	// button
    	Button buttonSetWallpaper = findViewById(R.id.button1);
    	buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		Intent i = new Intent();
    		
    		// API 16 and later accept ACTION_CHANGE_LIVE_WALLPAPER with a component extra, which
    		// opens this app's LiveWallpaper directly. Older devices get the generic chooser plus
    		// a toast asking the user to pick it.
    		if(Build.VERSION.SDK_INT > 15){
    			i.setAction( WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER );
    			
    			String p = LiveWallpaper.class.getPackage().getName();
    			String c = LiveWallpaper.class.getCanonicalName();
    			i.putExtra( WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT ,new ComponentName(p, c));
    		}
    		else{
    			i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
    			Toast.makeText(getApplicationContext(), "Please select '"+appName+"'!", 10).show();
    		}
    		
    		// Calling finish() right after launching keeps this screen out of the back stack, so
    		// backing out of the picker does not return here.
    		startActivityForResult(i, 0);
    		finish(); 
    	}
    	});
    	
    	Button buttonSettings = findViewById(R.id.button2);
    	buttonSettings.setOnClickListener(new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// settings activity...
    		Intent i = new Intent(getBaseContext(), Settings.class);
		    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(i);
    		finish();
    	}
    	});
	}
}
