/*
 * Robolectric tests that drive the splash, no-connection and website screens through their shadows
 * and check what each one starts, shows or loads. goOffline clears the active network so that the
 * app's connectivity checks fail, and it must run before the action under test. startedActivities
 * and assertNoConnectionScreenOpened both consume the shadow's queue of started intents, so each
 * check sees only what was started since the last one. website() gives each test a fresh, fully
 * set-up website screen, and tests then fire clicks, key events and WebView client callbacks by
 * hand.
 */
package com.Rallario.FreeCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FreecallJobsTest
{
	/**
	 * A URL that differs from the site URL, so that a later load of the site URL shows up as a
	 * change in the last loaded URL.
	 */
	private static final String OTHER_PAGE = "http://freecall.example/other";

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The shadow ConnectivityManager then reports no active network, which the screens read as
	 * being offline.
	 */
	private void goOffline()
	{
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Waits at most 100 polls of 50 ms (5 s). getNextStartedActivity hands back the most recent
	 * intent first, so inserting each one at index 0 restores start order: if the no-connection
	 * screen and then the website screen were started, the pops give website, no-connection and
	 * the list becomes [no-connection, website]. String.valueOf turns an empty queue (null) into
	 * "null", so the loop keeps waiting.
	 */
	private List<String> startedActivities(Activity activity) throws InterruptedException
	{
		// the splash starts the website screen from a thread of its own, last: wait for it
		for (int wait = 0; wait < 100 && !String.valueOf(shadowOf(activity).peekNextStartedActivity()).contains(Freecall_Website_Content.class.getSimpleName()); wait++)
		{
			Thread.sleep(50);
		}
		List<String> started = new ArrayList<String>();
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
		{
			started.add(0, next.getComponent().getClassName());
		}
		return started;
	}

	/**
	 * Consumes exactly one started intent per call, so calling it after each action pairs that
	 * action with the screen it opened.
	 */
	private void assertNoConnectionScreenOpened(Activity activity)
	{
		assertEquals(Freecall_Hors_conx.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * setup() runs the create, start and resume steps, so the initial page load and the listeners
	 * already exist when a test starts.
	 */
	private Freecall_Website_Content website()
	{
		return Robolectric.buildActivity(Freecall_Website_Content.class).setup().get();
	}

	@Test
	public void startOnlineOpensTheWebsiteScreen() throws Exception
	{
		// Resolving the launcher intent checks the manifest's launcher entry, which is expected to
		// be the splash screen.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = Robolectric.buildActivity(Freecall_SplashScreenActivity.class, launch).setup().get();
		assertEquals(Freecall_SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(List.of(Freecall_Website_Content.class.getName()), startedActivities(splash));
		// Online, no toast is shown at all.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOfflineToastsAndOpensTheNoConnectionScreen() throws Exception
	{
		goOffline();
		Activity splash = Robolectric.buildActivity(Freecall_SplashScreenActivity.class).setup().get();
		assertEquals(context.getString(R.string.Cnx_dw), ShadowToast.getTextOfLatestToast());
		// Even offline, the splash is expected to open the no-connection screen and then still the
		// website screen, in that order.
		assertEquals(List.of(Freecall_Hors_conx.class.getName(), Freecall_Website_Content.class.getName()), startedActivities(splash));
	}

	@Test
	public void noConnectionScreenShowsTheMessage()
	{
		Activity screen = Robolectric.buildActivity(Freecall_Hors_conx.class).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The message is expected as the first child of the activity's content view.
		assertEquals(context.getString(R.string.Cnx_dw), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void websiteScreenLoadsTheSiteWithJavaScript()
	{
		WebView webView = website().webview;
		assertEquals(FreecallAppConstants.WebSite_Url, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, webView.getSettings().getLayoutAlgorithm());
	}

	@Test
	public void progressBarFollowsTheLoadAndHidesAt100()
	{
		Freecall_Website_Content activity = website();
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		// The chrome client is called directly: at 40 the bar is visible and holds 40, and at 100
		// it is gone; online, neither call opens another screen.
		shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 100);
		assertEquals(View.GONE, bar.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void linksOpenInTheAppsWebView()
	{
		WebView webView = website().webview;
		// Returning true means the app handles the link itself, and the shadow records that it
		// then loaded the link in the same WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, OTHER_PAGE));
		assertEquals(OTHER_PAGE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void homeImageAndTitleLoadTheSiteAgain()
	{
		Freecall_Website_Content activity = website();
		// OTHER_PAGE is loaded before each click, so seeing the site URL afterwards proves that
		// the click itself loaded the site again.
		for (int id : new int[] {R.id.backimg, R.id.txtTitleApp})
		{
			activity.webview.loadUrl(OTHER_PAGE);
			activity.findViewById(id).performClick();
			assertEquals(FreecallAppConstants.WebSite_Url, shadowOf(activity.webview).getLastLoadedUrl());
		}
	}

	@Test
	public void reloadReloadsThePage()
	{
		Freecall_Website_Content activity = website();
		activity.findViewById(R.id.imageView1).performClick();
		// A click on imageView1 is expected to call reload exactly once.
		assertEquals(1, shadowOf(activity.webview).getReloadInvocations());
	}

	@Test
	public void shareOffersTheAppLinkWithThePageTitle()
	{
		Freecall_Website_Content activity = website();
		// Pushing a history entry makes OTHER_PAGE the current page, and the share subject is
		// expected to carry that value.
		shadowOf(activity.webview).pushEntryToHistory(OTHER_PAGE);
		activity.findViewById(R.id.Share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(FreecallAppConstants.urlplay, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(OTHER_PAGE, send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void closeAsksThenGoesHomeOnYesOnly()
	{
		Freecall_Website_Content activity = website();
		activity.findViewById(R.id.imgstg).performClick();
		// The main looper is idled so that work posted by the button's click handler runs before
		// the check; "No" must start nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.imgstg).performClick();
		assertEquals(context.getString(R.string.Text_Close_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Only the NEW_TASK bit is checked, so other flags may also be set on the home intent.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void backKeyGoesBackInThePageElseLeaves()
	{
		Freecall_Website_Content activity = website();
		ShadowWebView webView = shadowOf(activity.webview);
		// Two history entries let the WebView go back: the first press must call goBack once and
		// keep the activity open, and after setCanGoBack(false) the second press must finish the
		// activity without another goBack.
		webView.pushEntryToHistory(FreecallAppConstants.WebSite_Url);
		webView.pushEntryToHistory(OTHER_PAGE);
		pressBack(activity);
		assertEquals(1, webView.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		webView.setCanGoBack(false);
		pressBack(activity);
		assertEquals(1, webView.getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Both halves of the key press are sent, so the back key is seen whether the handler acts on
	 * key down or on key up.
	 */
	private void pressBack(Activity activity)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void withNoNetworkEachActionOpensTheNoConnectionScreen()
	{
		Freecall_Website_Content activity = website();
		goOffline();
		// The clicks include the WebView itself, and each must open the no-connection screen
		// exactly once.
		for (int id : new int[] {R.id.backimg, R.id.imageView1, R.id.txtTitleApp, R.id.webView1})
		{
			activity.findViewById(id).performClick();
			assertNoConnectionScreenOpened(activity);
		}
		// Offline, a click on imageView1 must not reload the page.
		assertEquals(0, shadowOf(activity.webview).getReloadInvocations());
		// Progress callbacks, whether partial (30) or complete (100), also open the no-connection
		// screen when offline.
		shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 30);
		assertNoConnectionScreenOpened(activity);
		shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 100);
		assertNoConnectionScreenOpened(activity);
	}

	@Test
	public void secondToFourthTouchesAreKeptFromThePage()
	{
		Freecall_Website_Content activity = website();
		View.OnTouchListener listener = shadowOf(activity.webview).getOnTouchListener();
		// The same ACTION_DOWN event is delivered five times in a row; the listener is expected to
		// let the first and the fifth through to the page and consume the second to fourth.
		MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
		boolean[] consumed = new boolean[5];
		for (int i = 0; i < consumed.length; i++)
		{
			consumed[i] = listener.onTouch(activity.webview, touch);
		}
		assertEquals("[false, true, true, true, false]", Arrays.toString(consumed));
	}
}
