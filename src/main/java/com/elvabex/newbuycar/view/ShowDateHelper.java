/*
 * Shows a date picker that opens at today's date and passes the chosen date to a JavaScript
 * function in a WebView. The function name given as callback is called with one string argument,
 * built in onDateSet.
 */
package com.elvabex.newbuycar.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.DatePicker;

import java.util.Calendar;

public class ShowDateHelper {
	private StringBuffer stringBuilder = null;
	private Activity ac = null;
	private WebView Wv = null;
	private String CallBack = "";

	public ShowDateHelper(Activity active, WebView wv, String callback) {
		ac = active;
		Wv = wv;
		CallBack = callback;
	}

	public void show() {
		// 获取当前的系统日期
		final Calendar calendar = Calendar.getInstance();
		Dialog dateDialog = new DatePickerDialog(ac,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int month, int dayOfMonth) {
						// Month is zero-based, hence +1, so index 0 gives 1. Parts are not
						// zero-padded, and a trailing space is kept inside the quotes.
						stringBuilder = new StringBuffer("");
						stringBuilder.append(year + "-" + (month + 1) + "-"
								+ dayOfMonth + " ");

						// The date is wrapped in single quotes, so a callback named f loads
						// javascript:f('...') with the text built above.
						String str = "javascript:" + CallBack
								+ "('"+stringBuilder.toString()+"')";
						Wv.loadUrl(str);
					}

				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		dateDialog.setTitle("请选择日期");
		dateDialog.show();
	}

}
