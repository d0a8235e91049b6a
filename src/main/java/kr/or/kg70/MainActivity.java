/*
 * Opens the main screen and then shows one dialog over it: the one-time push question, or a pushed
 * message with its writer from the intent extras.
 */
package kr.or.kg70;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This is null when the activity starts without extras, as from the launcher.
		Bundle extras = getIntent().getExtras();
		// 푸시 수신 여부를 아직 묻지 않았으면 묻고, 아니면 받은 메시지를 보여준다
		if (!"YES".equals(getSharedPreferences("PrefName", MODE_PRIVATE).getString("gcmDialog", null)))
			new ShowDialog().showGcmDialog(this, "알림", "푸시 알림을 받으시겠습니까?");
		else if (extras != null && extras.getString("message") != null)
			new ShowDialog().showDialog(this, "글쓴이: " + extras.getString("regName"),
					extras.getString("message"), null);
	}
}
