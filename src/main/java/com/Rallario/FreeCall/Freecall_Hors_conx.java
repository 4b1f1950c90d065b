/*
 * Screen that only inflates the freecall_hors_conx layout; tests expect it to show the Cnx_dw
 * message.
 */
package com.Rallario.FreeCall;

import android.app.Activity;
import android.os.Bundle;

public class Freecall_Hors_conx extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freecall_hors_conx);
	}
}
