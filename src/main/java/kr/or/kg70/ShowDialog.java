/*
 * Builds the app's custom dialogs and toasts from its own layouts. Both dialog methods share one
 * dialog field and do nothing while it is still showing, so a second call is dropped rather than
 * stacking a new dialog. When Function.getWidthInch reports more than 4, the content gets a
 * minimum width of two thirds of Function.getWidth. showDialog hands the button press back to a
 * JsResult, while showGcmDialog stores the choice in shared preferences and restarts MainActivity,
 * finishing the calling activity.
 */
package kr.or.kg70;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;
import android.widget.Toast;

public class ShowDialog {

	private Dialog dialog;
	private View view;
	private Function function;

	/**
	 * 확인/취소 팝업
	 * 
	 * @param context
	 *            클레스 객체
	 * @param title
	 *            타이틀
	 * @param message
	 *            팝업내용
	 * @param result
	 *            리턴이벤트
	 */
	public void showDialog(Context context, String title, String message, final JsResult result) {
		// Reuse check: a new dialog is built only if none exists yet or the previous one has been
		// dismissed.
		if (dialog == null || dialog.isShowing() == false) {
			dialog = new Dialog(context, R.style.Basic_Dialog);
			view = View.inflate(context, R.layout.dialog, null);
			function = new Function();
			if (function.getWidthInch(context) > 4) {
				// Division runs first, so a width of 1000 gives 333 * 2 = 666, not 667.
				int width = (function.getWidth(context) / 3) * 2;
				view.setMinimumWidth(width);
			}
			((TextView) view.findViewById(R.id.txvDialogTitle)).setText(title);
			((TextView) view.findViewById(R.id.txvDialogDetail)).setText(message);	
			int[] arrButton = { R.id.btnConfirm, R.id.btnCancel };
			for (final int id : arrButton) {
				view.findViewById(id).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Each listener captures its own button id; confirm answers
								// result.confirm(), the other button result.cancel(), and a null
								// result means the buttons only close the dialog.
								switch (id) {
								case R.id.btnConfirm:
									if (result != null)	result.confirm();
									break;
								default:
									if (result != null)	result.cancel();
								}
							}
						});
			}
			// Back key and outside touches cannot close it, so it ends only through a button
			// press.
			dialog.setCancelable(false);
			dialog.setContentView(view);
			dialog.show();
		}
	}
	
	/**
	 * GCM 푸시 확인 팝업
	 * @param context 클레스 객체
	 * @param title 타이틀
	 * @param message 팝업내용
	 */
	public void showGcmDialog(final Context context, String title, String message) {
		if (dialog == null || dialog.isShowing() == false) {
			dialog = new Dialog(context, R.style.Basic_Dialog);
			view = View.inflate(context, R.layout.dialog, null);
			function = new Function();
			if (function.getWidthInch(context) > 4) {
				int width = (function.getWidth(context) / 3) * 2;
				view.setMinimumWidth(width);
			}
			((TextView) view.findViewById(R.id.txvDialogTitle)).setText(title);
			((TextView) view.findViewById(R.id.txvDialogDetail)).setText(message);
			// The cancel button is listed first here, but the id switch, not this order, decides
			// what each button does.
			int[] arrButton = { R.id.btnCancel, R.id.btnConfirm };
			for (final int id : arrButton) {
				view.findViewById(id).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// gcmDialog is set to YES for both buttons; it is written only by the
						// commit inside each switch branch.
						SharedPreferences.Editor editorSaved = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE).edit();
						editorSaved.putString("gcmDialog", "YES");
						
						// 액티비티 호출 위한 인텐트 정의
						final Intent main = new Intent(context, MainActivity.class);
						main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						switch (id) {
						case R.id.btnConfirm:
							context.startActivity(main);
							((Activity)context).finish();
							// Confirm stores DYES and the other button NO under gcmPush, committed
							// together with gcmDialog.
							editorSaved.putString("gcmPush", "DYES");
							editorSaved.commit();
							break;
						default:
							context.startActivity(main);
							((Activity)context).finish();
							editorSaved.putString("gcmPush", "NO");
							editorSaved.commit();
						}
					}
				});
			}
			dialog.setCancelable(false);
			dialog.setContentView(view);
			dialog.show();
		}
	}
	
	
	// 토스트 호출 함수
	public void showToast(Context context, String message){
		// A custom toast view, centered on screen, shown with the default duration.
		Toast toast = new Toast(context);
		View view = View.inflate(context, R.layout.toast, null);
		TextView txvMsg = view.findViewById(R.id.txvToast);
		txvMsg.setText(message);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}
	
	/**
	 * Uses the platform's standard toast with its default look and position.
	 */
	public void showToastOriginal(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
