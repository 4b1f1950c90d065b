// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it logs each call and shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd
{
	private static final String TAG = "StartAppAd";

	public enum AdMode
	{
		REWARDED_VIDEO
	}

	public StartAppAd(Context context)
	{
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState)
	{
		Log.i(TAG, "showSplash");
	}

	public static void showSlider(Activity activity)
	{
		Log.i(TAG, "showSlider");
	}

	public void loadAd(AdMode mode)
	{
		Log.i(TAG, "loadAd " + mode);
	}

	public void onBackPressed()
	{
		Log.i(TAG, "onBackPressed");
	}

	public void onResume()
	{
		Log.i(TAG, "onResume");
	}

	public void onPause()
	{
		Log.i(TAG, "onPause");
	}
}
