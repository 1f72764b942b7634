// Stand-in for the AdMob SDK's ad size, in dp. SMART_BANNER is a full-width banner 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	/**
	 * Fixed at 50 dp here, while the SDK's smart banner height depends on the screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	private final int height;

	public AdSize(int width, int height) {
		this.height = height;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
