/*
 * Reports the display width from the context's resources, in pixels or in inches.
 */
package kr.or.kg70;

import android.content.Context;
import android.util.DisplayMetrics;

public class Function {

	// 화면 가로 픽셀
	public int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// 화면 가로 인치
	public float getWidthInch(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Float division: 640 pixels at an xdpi of 160 give 4.0 inches.
		return metrics.widthPixels / metrics.xdpi;
	}
}
