// Stand-in for the lmono psdk, an outside SDK that no registry serves: MainActivity only calls
// Initial.init(Context) at launch. This stand-in starts no service and does nothing.
package com.lmono.psdk;

import android.content.Context;

public class Initial {
	public static void init(Context context) {
	}
}
