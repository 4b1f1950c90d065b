/*
 * Holds compile-time switches for ad and share features, plus the start page address and store
 * link the screens load or share.
 */
package com.Rallario.FreeCall;

public class FreecallAppConstants 
{
//  AdMob Constats
	public static final boolean ENABLE_ADMOB = true;
	
	//Facebook share
	public static final boolean ENABLE_FACEBOOK_SHARE = false;
	public static final String WebSite_Url = "http://freecall.example/";
	
	public static final String urlplay = "https://play.google.com/store/apps/details?id=com.example.freecall";
	
}
