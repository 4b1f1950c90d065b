/*
 * Hosts a full-screen WebView that opens the site's start page and keeps every link it follows
 * inside the view, with StartApp splash, slider and rewarded-video ads around it. A progress bar
 * follows page loading, and each load finish, click and toolbar action first checks connectivity,
 * opening the offline screen when there is none. Toolbar images reload the page, return to the
 * start page, share the store link or ask to leave to the home screen. The back key walks the
 * WebView history before falling back to the default behaviour.
 */
package com.Rallario.FreeCall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Freecall_Website_Content  extends Activity
{
    WebView webview;
    ProgressBar Pbar;
   	TextView titleView;
    /**
     * Counts every touch on the WebView since the activity was created; nothing resets it.
     */
    int touchCount = 0;
	private StartAppAd startAppAd ;	
	ImageView BtnShare;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
     {
		// Window features must be requested before any content view is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN , 
				            LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.jeuxwebsite_content);
	
		BtnShare = findViewById(R.id.Share);
		startAppAd = new StartAppAd(this);
	    StartAppAd.showSlider(this);
		
			    
		getIntent();
		
		Pbar = findViewById(R.id.progressBar1);
		
		webview = findViewById(R.id.webView1);
	    
		// JavaScript is enabled so script-driven pages render and run inside the view.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setHorizontalScrollBarEnabled(false); 	    
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false); 
		// The page is requested before the client is attached, but the client is in place before
		// the user can follow any link.
		webview.loadUrl(FreecallAppConstants.WebSite_Url);
		webview.setWebViewClient(new DisPlayWebPageActivityClient());
	
		
		// Single-column layout reflows content to the screen width, matching the hidden scroll
		// bars.
		webview.getSettings().setLayoutAlgorithm (WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.setHorizontalScrollBarEnabled(false); 
	
		// The bar is shown only on a move from GONE, so each page load triggers one network check
		// at its start and one at 100. Example: progress 30 with the bar hidden shows it and
		// checks; 60 only updates the bar; 100 hides it and checks again.
		webview.setWebChromeClient(new WebChromeClient() { 
 		 @Override
 		 public void onProgressChanged(WebView view, int progress) {
     	        if(progress < 100 && Pbar
     	        		.getVisibility() == ProgressBar.GONE){
     	        	Pbar.setVisibility(ProgressBar.VISIBLE);
     	        	
     	            if (!isNetworkAvailable(getApplicationContext()))
     	            { 
     	            	Intent	in = new Intent(getApplicationContext(), 
     	            			Freecall_Hors_conx.class);
     	            	startActivity(in);
     	            } 
     	        }     	         
     	        Pbar.setProgress(progress);
     	        if(progress == 100) {
     	        
     	         Pbar.setVisibility(ProgressBar.GONE);
     	         
  	            if (!isNetworkAvailable(getApplicationContext()))
  	            { 
  	            	Intent	in = new Intent(getApplicationContext(), 
  	            			Freecall_Hors_conx.class);
  	            	startActivity(in);
  	            } 
     	        }
 		 }
     } );
		


		
		// Tapping the page does nothing when online; it only sends the user to the offline screen
		// when the network is gone.
		webview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if (!isNetworkAvailable(getApplicationContext())){					 
			    	
			    	Intent	in = new Intent(getApplicationContext(), Freecall_Hors_conx.class);
			    	startActivity(in);
				}	
			}
		});
		ImageView close = findViewById(R.id.imgstg);
		close.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) 
		       {  
		    	  // The dialog asks for confirmation before leaving the app.
		    	  new AlertDialog.Builder(Freecall_Website_Content.this)
		           .setTitle("Close")
		           .setMessage(R.string.Text_Close_app)
		           .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		           {
		       	    
		               @Override
		               public void onClick(DialogInterface dialog, int which) 
		               {
		                      // "Yes" starts the launcher's home screen in a new task; this
		                      // activity is not finished and stays in the back stack.
		                      Intent intent = new Intent(Intent.ACTION_MAIN);
		                      intent.addCategory(Intent.CATEGORY_HOME);
		                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                      startActivity(intent);		                   
		                      
		               }    
		       
		           })
		           .setNegativeButton("No", new DialogInterface.OnClickListener() 
		           {
		               // "No" does nothing; the dialog closes by itself.
		               @Override
		               public void onClick(DialogInterface dialog, int which) 
		               {
		                    
		               }
		           })
		           .setIcon(android.R.drawable.ic_dialog_alert)
		            .show();			      
		       }
		   });    
	   // The home image returns to the start page only when online.
	   ImageView home = findViewById(R.id.backimg);
	   home.setOnClickListener(new View.OnClickListener() {
		    @Override
			    public void onClick(View v)
			       {  
		            if (!isNetworkAvailable(getApplicationContext()))
		            { 
		            	Intent	in = new Intent(getApplicationContext(), Freecall_Hors_conx.class);
		            	startActivity(in);	                 
		            } else 
		            			 webview.loadUrl(FreecallAppConstants.WebSite_Url);	            			
			       }
			   });    
	   // The refresh image reloads the current page only when online.
	   ImageView  refr = findViewById(R.id.imageView1);
	   refr.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
			       if (!isNetworkAvailable(getApplicationContext()))
			       {
			            Intent	in = new Intent(getApplicationContext(), Freecall_Hors_conx.class);
			            startActivity(in);
			       }
			       else
			       {
			        webview.reload();
			       }
			   }
	  	});
	    // The title text acts like the home image, loading the start page when online.
	    TextView Backmenu = findViewById(R.id.txtTitleApp);
	    Backmenu.setOnClickListener(new View.OnClickListener() { 
		        @Override
		        public void onClick(View v) 
		          {
			            if (!isNetworkAvailable(getApplicationContext())) 
			               {     		
			            	 Intent	in = new Intent(getApplicationContext(), Freecall_Hors_conx.class);
			                 startActivity(in);   
			               }
			            else
			               {
			        	    webview.loadUrl(FreecallAppConstants.WebSite_Url);
        	                } 
		            } 
	   });
	  
		webview.setWebViewClient(new DisPlayWebPageActivityClient());
		 // A rewarded-video ad is loaded on every touch. Touches 2 to 4 return true, so those
		 // touches are consumed and never reach the page. Example: touch 1 passes through, touches
		 // 2, 3 and 4 are swallowed, and touch 5 onward passes through again.
		 webview.setOnTouchListener(  new View.OnTouchListener(){
		        @Override
		        public boolean onTouch(View v, MotionEvent event){
		             touchCount= touchCount + 1;
		            boolean consumed= false;
		            if (touchCount >= 2 && touchCount  < 5 ){
		                startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
		                consumed= true;
		            }
		            else{
		            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
		                consumed= false;
		            }
		            return consumed;
		        }
		       });				
		BtnShare.setOnClickListener(new View.OnClickListener()         {
	  		    @Override
			    public void onClick(View v) 
                {
		    	    // The share sheet uses the current page title as subject and the store link as
		    	    // text, not the page address.
		    	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		    	    sharingIntent.setType("text/plain");
		    	    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, webview.getTitle());
		    	    sharingIntent.putExtra(Intent.EXTRA_TEXT, FreecallAppConstants.urlplay);
		    	    startActivity(Intent.createChooser(sharingIntent, "Share"));

	            }
		        });	        
		 }
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
		boolean boolvalue; 
		    // Back walks one step back in the WebView history while there is one; otherwise the
		    // default handling closes the activity.
		    if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) 
		            {
		                webview.goBack();
		                boolvalue= true;
		            }        
		    else{
		    	boolvalue= super.onKeyDown(keyCode, event);
		    }
		    return boolvalue;
		}	
			 
		 
		 public boolean isNetworkAvailable(Context ct)
		 {
		            ConnectivityManager connectivityManager = (ConnectivityManager)
		                                ct.  getSystemService( Context.CONNECTIVITY_SERVICE);
		            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		 }
		 
		 /**
		  * Returning true after loading the URL in the same view keeps every link inside this
		  * WebView instead of handing it to another app.
		  */
		 private class DisPlayWebPageActivityClient extends WebViewClient
		 {
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url)
			 {
	             view.loadUrl(url);
	             return true;
			 }
		 }
		 
		    @Override
		    protected void onDestroy() {
		        super.onDestroy();
		        // An ad load is requested as the activity is torn down, after the superclass call.
		        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);     
		    }
}
