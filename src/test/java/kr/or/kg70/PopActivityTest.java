/*
 * Starts the push popup with an intent that always carries a writer and may carry a message.
 * Checks the popup's text and the button that forwards both extras to the main activity. Also
 * checks the twenty-second auto close, and that closing or going back leaves no delayed task
 * pending.
 */
package kr.or.kg70;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopActivityTest {

	/**
	 * A null message leaves the extra out entirely instead of storing null, which is the case the
	 * last test checks.
	 */
	private PopActivity start(String message) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopActivity.class)
				.putExtra("regName", "홍길동");
		if (message != null)
			intent.putExtra("message", message);
		return Robolectric.buildActivity(PopActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePushAndViewOpensMainWithIt() {
		PopActivity pop = start("총회 안내");
		// The expected text is the message, a blank line, then the writer label.
		assertEquals("총회 안내\n\n글쓴이: 홍길동",
				((TextView) pop.findViewById(R.id.txvPop)).getText().toString());
		pop.findViewById(R.id.btnView).performClick();
		assertTrue(pop.isFinishing());
		Intent main = shadowOf(pop).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The flags are compared exactly, so the main activity must start in a fresh task with no
		// other flags set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
		assertEquals("총회 안내", main.getStringExtra("message"));
		assertEquals("홍길동", main.getStringExtra("regName"));
	}

	@Test
	public void closesItselfAfterTwentySeconds() {
		PopActivity pop = start("총회 안내");
		// The paused main looper runs delayed tasks only when idled, so 19 seconds pass without a
		// close, and the 20th second triggers it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertFalse(pop.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(pop.isFinishing());
	}

	@Test
	public void closeAndBackCancelTheTimer() {
		PopActivity closed = start("총회 안내");
		closed.findViewById(R.id.btnClose).performClick();
		PopActivity backed = start("총회 안내");
		backed.onBackPressed();
		assertTrue(closed.isFinishing() && backed.isFinishing());
		// Idling runs everything due now; a delayed close still queued would leave a nonzero next
		// task time.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void withoutMessageShowsNothingAndForwardsNothing() {
		PopActivity pop = start(null);
		assertEquals("", ((TextView) pop.findViewById(R.id.txvPop)).getText().toString());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		pop.findViewById(R.id.btnView).performClick();
		// Without a message, the forwarding intent carries no extras at all.
		assertNull(shadowOf(pop).getNextStartedActivity().getExtras());
	}
}
