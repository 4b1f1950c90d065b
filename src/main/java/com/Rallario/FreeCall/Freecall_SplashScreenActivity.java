/*
 * Shows a full-screen splash layout with a StartApp splash ad, warns and opens the offline screen
 * when no network is connected, then opens the website screen from a background thread. The
 * StartApp object created in onCreate is shared with the back, resume and pause handlers, so
 * onCreate must run before any of them.
 */
package com.Rallario.FreeCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Freecall_SplashScreenActivity extends Activity
{
	private StartAppAd startAppAd ;
		 RelativeLayout emptyLayout;
		 TextView lblMessage;

		 EditText txtUrl;
		 Button btnSubmit;
		 Button btnCancel;
		 int splashCount=0;
		 int splashFlag=0;
		
		 public static String TAG_ID   = "id";
			Boolean test=false;
		 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN , 
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreenactivity);
		// The SDK is initialised before the StartAppAd object is built and before showSplash is
		// called, so both calls work against an initialised SDK.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);		
		startAppAd = new StartAppAd(this);		 
		StartAppAd.showSplash(this, savedInstanceState);
		
		// Vérifier la Connection à l'internet
        if (!isNetworkAvailable(getApplicationContext()))
        {
        	// toast
        	Toast.makeText(this, R.string.Cnx_dw, Toast.LENGTH_SHORT).show();
        	// onCreate does not return after this, so the website screen below is started even
        	// when the device is offline.
        	Intent	in = new Intent(getApplicationContext(), Freecall_Hors_conx.class);
        	startActivity(in);
        } 
        
		// The thread does nothing but start the website screen, with no delay, so it adds no
		// waiting time to the splash.
		splashthread = new Thread() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(Freecall_SplashScreenActivity.this, Freecall_Website_Content.class);					
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		splashthread.start();
	}
	
	/**
	 * Returns false both when there is no active network at all (null info) and when one exists
	 * but is not connected.
	 */
	public boolean isNetworkAvailable(Context ct)
	{
		            ConnectivityManager connectivityManager = (ConnectivityManager)
		                                ct.  getSystemService( Context.CONNECTIVITY_SERVICE);
		            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		 }
	private Thread splashthread;

	
	
	    @Override
	    public void onBackPressed()
	    {
	       // The back press goes to the ad object first, so an ad it is showing can react before
	       // the default handling finishes this activity.
	       startAppAd.onBackPressed();
	        super.onBackPressed();
	    }

	    
	    @Override
	    public void onResume()
	    {
	        super.onResume();
	    // Resume and pause are forwarded after the superclass call, keeping the ad object's state
	    // in step with the activity lifecycle.
	    startAppAd.onResume();
	    }

	    @Override
	    public void onPause()
	    {
	        super.onPause();
	        startAppAd.onPause();
	    }
	    
	    @Override
	    protected void onDestroy() 
	    {
	    	super.onDestroy();
	    }
}
