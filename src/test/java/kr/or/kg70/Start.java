/*
 * Control passes from choosing the intent, to setting up the activity, to idling the looper, to a
 * recursive text dump. It ends with one bitmap that holds the activity with any showing dialog
 * centred over it.
 */
package kr.or.kg70;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: Robolectric hosts the app as a device would. Without -Dmessage it starts
 * the launcher's activity; with -Dmessage and -DregName it starts PopActivity as a push does.
 * Prints the texts that show and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String message = System.getProperty("message");
		// An absent regName property puts a null extra.
		Intent intent = message == null
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent(context, PopActivity.class).putExtra("message", message)
						.putExtra("regName", System.getProperty("regName"));
		// Class.forName yields Class<?>, so loading the intent's component class as an Activity
		// needs the unchecked cast.
		Activity activity = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
		// Running queued main-thread work first lets layout and any posted view work finish before
		// sizes are read.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		System.out.println(activity.getClass().getSimpleName() + ":");
		print(screen);
		screen.draw(canvas);
		// A dialog lives in its own window, so it is printed and drawn separately from the
		// activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View view = dialog.getWindow().getDecorView();
			System.out.println("Dialog:");
			print(view);
			// Integer division centres the dialog; for example, a 320 by 480 screen and a 200 by
			// 100 dialog translate by 60 and 190.
			canvas.translate((screen.getWidth() - view.getWidth()) / 2, (screen.getHeight() - view.getHeight()) / 2);
			view.draw(canvas);
		}
		// FileOutputStream does not create the target directory, so it must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screen.png");
	}

	/**
	 * Walks the tree depth-first, printing a text view only while it and its ancestors are
	 * visible, and visiting a group's children in order.
	 */
	private void print(View view) {
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
