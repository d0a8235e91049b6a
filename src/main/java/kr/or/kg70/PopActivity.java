/*
 * Shows a popup screen, even over the lock screen and waking the display, with the message and
 * writer name from the launching intent and closes itself after 20 seconds. The close button, the
 * back key and the view button each cancel that pending timed finish before finishing; the view
 * button also reopens MainActivity with the same extras. The handler, runnable and bundle fields
 * are set only when a message extra exists, which is why every exit path checks handler for null.
 */
package kr.or.kg70;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class PopActivity extends Activity {

	private Runnable runnable;
	private Handler handler;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pop);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		/******************************
		 * 메시지 표시 및 20초 후 자동 종료
		 ******************************/
		if (getIntent().getExtras().getString("message") != null) {
			// Kept so the view button can forward these extras to MainActivity.
			bundle = getIntent().getExtras();
			runnable = new Runnable() {
				public void run() {
					finish();
				}
			};
			handler = new Handler();
			// 20000 ms means the popup finishes by itself after 20 seconds if no button is
			// pressed.
			handler.postDelayed(runnable, 20000);
			((TextView) findViewById(R.id.txvPop)).setText(getIntent()
					.getExtras().getString("message")
					+ "\n\n글쓴이: "
					+ getIntent().getExtras().getString("regName"));
		}
		findViewById(R.id.btnClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing the posted runnable keeps the timed finish from firing again
						// after the user has already closed the popup.
						if (handler != null)
							handler.removeCallbacks(runnable);
						handler = null;
						runnable = null;
						finish();
					}
				});
		findViewById(R.id.btnView).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (handler != null)
							handler.removeCallbacks(runnable);
						handler = null;
						runnable = null;
						finish();
						Intent main = new Intent(PopActivity.this,
								MainActivity.class);
						// Without a message the bundle stays null, and MainActivity then starts
						// with no extras.
						if (bundle != null)
							main.putExtras(bundle);
						// CLEAR_TASK only takes effect together with NEW_TASK; the pair empties
						// the existing task so MainActivity starts as its only activity.
						main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(main);
					}
				});
	}

	@Override
	public void onBackPressed() {
		if (handler != null)
			handler.removeCallbacks(runnable);
		handler = null;
		runnable = null;
		finish();
		super.onBackPressed();
	}
}
