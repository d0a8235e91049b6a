/*
 * Checks which dialog the main activity opens on start: the push question while no answer is
 * stored, and the forwarded message once YES is stored.
 */
package kr.or.kg70;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads the text of a view, found by id, in the most recently created dialog.
	 */
	private String shown(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartAsksThePushQuestion() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("푸시 알림을 받으시겠습니까?", shown(R.id.txvDialogDetail));
	}

	@Test
	public void afterTheAnswerShowsThePush() {
		// commit writes synchronously, so onCreate reads the stored YES from the same preference
		// file.
		RuntimeEnvironment.getApplication().getSharedPreferences("PrefName", Context.MODE_PRIVATE).edit()
				.putString("gcmDialog", "YES").commit();
		Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
						.putExtra("message", "총회 안내").putExtra("regName", "홍길동")).setup();
		// The title is the writer's name after a label, and the detail is the message itself.
		assertEquals("글쓴이: 홍길동", shown(R.id.txvDialogTitle));
		assertEquals("총회 안내", shown(R.id.txvDialogDetail));
	}
}
