// Stand-in for the Tapjoy offers SDK: no ad network here, so connecting does nothing.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
