// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it logs each call and shows no ad.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK
{
	public static void init(Context context, String appId, boolean returnAds)
	{
		Log.i("StartAppAd", "init " + appId);
	}
}
