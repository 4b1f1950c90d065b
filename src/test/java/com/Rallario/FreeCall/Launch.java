/*
 * Walks the app screen by screen, starting from the launcher intent and keeping a queue of intents
 * still to open. Each activity is fully set up, its shown texts, WebView URLs and any toast are
 * printed, and then, after a 500 ms wait for work started on other threads, the activities it
 * started are queued. The loop ends once no opened screen starts another one.
 */
package com.Rallario.FreeCall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its Robolectric host, not a test: mvn -q test -Dtest=Launch (-Doffline=true: no network).
 * Opens the launcher entry, then each screen that is started, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void run() throws Exception
	{
		// Sends android.util.Log output, including the ad SDK's log lines, to the console.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		// Reads the JVM system property "offline"; it is false when the property is absent.
		if (Boolean.getBoolean("offline"))
		{
			shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		ArrayDeque<Intent> intents = new ArrayDeque<Intent>();
		intents.add(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		while (!intents.isEmpty())
		{
			Intent intent = intents.poll();
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			if (ShadowToast.getTextOfLatestToast() != null)
			{
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				// The toast is cleared so that the next screen does not print it again.
				ShadowToast.reset();
			}
			Thread.sleep(500);
			ArrayDeque<Intent> started = new ArrayDeque<Intent>();
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
			{
				// getNextStartedActivity returns the newest intent first, and pushing onto the
				// deque's head reverses that again, so the intents are queued in the order they
				// were started.
				started.push(next);
			}
			intents.addAll(started);
		}
	}

	private static void print(View view)
	{
		// WebView is itself a ViewGroup, so it is tested first; this prints its URL instead of
		// walking its children.
		if (view instanceof WebView)
		{
			System.out.println("web page: " + ((WebView) view).getUrl());
		}
		else if (view instanceof TextView && view.isShown())
		{
			System.out.println("text: " + ((TextView) view).getText());
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
