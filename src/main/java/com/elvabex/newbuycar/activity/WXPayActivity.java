/*
 * Starts a WeChat payment for a fee order and waits for its outcome. onCreate takes the order id
 * from the "FeeOrderId" extra, loads the order through SysHelper, and hands its name, code and
 * amount in fen to WeiXinPayHelper, together with the app id, merchant id and key from string
 * resources and two Handlers. OnPaying closes the activity when its message carries no object and
 * otherwise shows the confirm buttons. PayDebug writes its text to the view only when
 * ConUrls.ISDEBUG is set. The activity stores itself in Contexts.CurWXPayActivity, so code holding
 * that reference can call PayedComplete.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.common.WeiXinPayHelper;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.FeeOrderModel;

public class WXPayActivity extends Activity implements   View.OnClickListener
{
	private static final String TAG = "MicroMsg.SDKSample.PayActivity"; 
	Activity CurActivity;

	LinearLayout btnLayout;
	Button SuccessBtn;
	Button FailBtn;
	TextView wxViewText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpay);

		btnLayout = (LinearLayout) findViewById(R.id.wxpaybtnlayout);
		SuccessBtn = (Button) findViewById(R.id.wxpay_successbtn);
		SuccessBtn.setOnClickListener(this);
		FailBtn = (Button) findViewById(R.id.wxpay_failbtn);
		FailBtn.setOnClickListener(this);

		wxViewText = (TextView) findViewById(R.id.wxpay_textview);
		String apiId = getString(R.string.wxapp_id);
		String apiMchId = getString(R.string.wxpay_mchId);
		String apiKey = getString(R.string.wxpay_apiKey);
		show = (TextView) findViewById(R.id.editText_prepay_id);

		String FeeOrderIdStr = getIntent().getStringExtra("FeeOrderId");
		// Integer.parseInt throws NumberFormatException if the extra is absent or is not a whole
		// number, and the activity then fails to start.
		int FeeOrderId = Integer.parseInt(FeeOrderIdStr);
		FeeOrderModel Om = SysHelper.GetFeeOrderModel(FeeOrderId, WXPayActivity.this);
		// 转换为分
		int Amount = Om.getAmountFen();

		WeiXinPayHelper wxpay = new WeiXinPayHelper(this, apiId, apiMchId, apiKey, Om.getName(), Om.getCode(), Amount, OnPaying, PayDebug);
		wxpay.ToPay();
		CurActivity = this;
		Contexts.CurWXPayActivity = this;
	}

	Handler OnPaying = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A null msg.obj means the payment could not start. Any non-null object means it is
			// pending, and the user must confirm the result with one of the two buttons.
			if (msg.obj == null)
			{
				wxViewText.setTag("微信支付失败,请重试");
				Toast.makeText(CurActivity, "微信支付失败,请重试", 200).show();
				finish();
			} else
			{
				wxViewText.setTag("等待付款结果...");
				btnLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	Handler PayDebug = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Outside debug mode the message is ignored; in debug mode its obj is printed with
			// toString.
			if (ConUrls.ISDEBUG)
			{
				show.setText(msg.obj.toString());
			}
		}
	};

	TextView show;

	@Override
	public void onClick(View v)
	{
		// Success reports RESULT_OK and failure reports RESULT_CANCELED; both buttons close the
		// activity.
		if (v.getId() == R.id.wxpay_successbtn)
		{
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.wxpay_failbtn)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Public so that code holding Contexts.CurWXPayActivity can close this screen with RESULT_OK
	 * once payment is confirmed, without waiting for the user's button press.
	 */
	public void PayedComplete()
	{
		Toast.makeText(CurActivity, "微信支付成功", 200).show();
		setResult(RESULT_OK);
		finish();
	}
}
