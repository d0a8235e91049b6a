/*
 * Exercises ShowDialog inside a Robolectric activity. It covers the dialog answering a JavaScript
 * JsResult, the single dialog instance and its back handling, and the width rule by screen size.
 * It also covers the answers the push question stores and the two toast styles.
 */
package kr.or.kg70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogTest {

	/**
	 * JUnit creates a new test instance for each method, so every test gets its own freshly set up
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private JsResult answer(int button) {
		// The listener does nothing; the outcome is read back through getResult and the shadow.
		JsResult result = new JsResult(answered -> {});
		new ShowDialog().showDialog(activity, "제목", "내용", result);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		return result;
	}

	@Test
	public void buttonsAnswerTheJsResult() {
		JsResult confirmed = answer(R.id.btnConfirm);
		assertTrue(confirmed.getResult());
		assertFalse(shadowOf(confirmed).wasCancelled());
		assertTrue(shadowOf(answer(R.id.btnCancel)).wasCancelled());
	}

	@Test
	public void showsOneDialogThatBackCannotClose() {
		ShowDialog show = new ShowDialog();
		show.showDialog(activity, "제목", "내용", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A second call while the first dialog is showing creates no new dialog, so the latest
		// dialog is still the first one.
		show.showDialog(activity, "둘째", "내용", null);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		View view = dialog.getWindow().getDecorView();
		assertEquals("제목", text(view, R.id.txvDialogTitle));
		assertEquals("내용", text(view, R.id.txvDialogDetail));
		// Back must leave the dialog open, so it can only be dismissed by its buttons.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	private int minimumWidth() {
		new ShowDialog().showDialog(activity, "제목", "내용", null);
		// The minimum width is read from the container that holds the title.
		return ((View) ShadowDialog.getLatestDialog().findViewById(R.id.txvDialogTitle).getParent())
				.getMinimumWidth();
	}

	@Test
	@Config(qualifiers = "w660dp-mdpi")
	public void widensOnAScreenWiderThanFourInches() {
		// At mdpi, 660dp is 660 pixels, which is over four inches at 160 dpi, so the minimum width
		// becomes 440.
		assertEquals(440, minimumWidth());
	}

	@Test
	@Config(qualifiers = "w640dp-mdpi")
	public void keepsItsWidthOnAFourInchScreen() {
		// 640 pixels at 160 dpi is exactly four inches, which is not wider, so no minimum width is
		// set.
		assertEquals(0, minimumWidth());
	}

	@Test
	public void gcmDialogStoresTheAnswerAndOpensMain() {
		for (int button : new int[] { R.id.btnConfirm, R.id.btnCancel }) {
			// Each button gets a fresh activity, because each click finishes the activity that
			// asked.
			Activity asking = Robolectric.buildActivity(Activity.class).setup().get();
			SharedPreferences prefs = asking.getSharedPreferences("PrefName", Activity.MODE_PRIVATE);
			// Clearing first stops values stored by the confirm run from satisfying the cancel
			// run.
			prefs.edit().clear().commit();
			new ShowDialog().showGcmDialog(asking, "알림", "질문");
			ShadowDialog.getLatestDialog().findViewById(button).performClick();
			assertEquals("YES", prefs.getString("gcmDialog", null));
			// Either button records YES for the question having been asked; only gcmPush differs
			// between them.
			assertEquals(button == R.id.btnConfirm ? "DYES" : "NO", prefs.getString("gcmPush", null));
			assertEquals(MainActivity.class.getName(),
					shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
			assertTrue(asking.isFinishing());
		}
	}

	@Test
	public void toastsShowTheText() {
		new ShowDialog().showToast(activity, "저장");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("저장", text(toast.getView(), R.id.txvToast));
		assertEquals(Gravity.CENTER, toast.getGravity());
		// The plain variant uses the platform's own toast, so its text is read directly instead of
		// from a custom view.
		new ShowDialog().showToastOriginal(activity, "원본");
		assertEquals("원본", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
