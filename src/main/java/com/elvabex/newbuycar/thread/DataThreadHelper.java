/*
 * Runs one POST request on a worker thread and reports the outcome to a Handler. run checks
 * connectivity, posts url with params through DataNetHelper, parses the JSON reply into a
 * MyMsgModel, and calls SendMessage with status 0 and the reply's value, or -1 and a text. Each
 * Message carries HandlerFrom in arg1 and the status in arg2, so one Handler can tell several
 * callers apart. A reply without a msg may also replace the global session through
 * Contexts.setSession.
 */
package com.elvabex.newbuycar.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elvabex.newbuycar.common.ComNetHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.KeyValModel;
import com.elvabex.newbuycar.model.MyMsgModel;
import com.elvabex.newbuycar.net.DataNetHelper;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class DataThreadHelper extends Thread {
	private List<NameValuePair> params = null;
	private Handler handler = null;
	private String url = "";
	private KeyValModel ret;
	/**
	 * Tag chosen by the caller and echoed back unchanged in arg1 of every Message this thread
	 * sends.
	 */
	private int HandlerFrom = 0;
	private Context mContext = null;
	private MyMsgModel mmm = new MyMsgModel();

	public DataThreadHelper(Handler handler, String url,
			List<NameValuePair> params, int HandlerFrom,Context mContext) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.HandlerFrom = HandlerFrom;
		this.mContext = mContext;
	}

	/**
	 * 后台提交请求并解析返回结果
	 */
	@Override
	public void run() {
		super.run();
		DataNetHelper nh = new DataNetHelper();
		if(ComNetHelper.checkNetWorkStatus(mContext)){
			ret = nh.NetPostConnection(url, params);
			// Key 0 means a reply body arrived in getValue. Any other key sends getCode's text as
			// the error, except "292", which is replaced by a user name and password mismatch
			// text.
			if (ret.getKey() == 0) {
				try {
					JSONObject JsonObject = new JSONObject(ret.getValue());
					// ErrorCode and msg are required. get throws when either is absent, and the
					// outer catch then reports a parse failure.
					String errcode = JsonObject.get("ErrorCode").toString();
					String msg = JsonObject.get("msg").toString();
					String session = "";
					String value = "";
					// SessionStr and value are optional. An absent SessionStr reads as "null", so the
					// session in use is kept; an absent value stays "".
					try {
					     session = JsonObject.optString("SessionStr", "null");
					     value = JsonObject.get("value").toString();
					} catch (Exception e) {
					}
					// A JSON null reads as the text "null", so each field is copied only when
					// present. A non-numeric ErrorCode makes parseInt throw, which also ends in
					// the parse-failure message.
					if (!errcode.equals("null"))
						mmm.setErrcode(Integer.parseInt(errcode));
					if (!msg.equals("null"))
						mmm.setMsg(msg);
					if (!session.equals("null"))
						mmm.setSessionStr(session);
					if (!value.equals("null"))
						mmm.setValue(value);

					// A non-empty msg marks the reply as an error whatever ErrorCode says. For
					// example, {"ErrorCode":0,"msg":"bad"} sends status -1 with "bad".
					if (mmm.getMsg() != null && !mmm.getMsg().equals("null")
							&& !mmm.getMsg().equals("")) {
						SendMessage(HandlerFrom, -1, mmm.getMsg());
					} else {
						String Session = mmm.getSessionStr();
						if (Session != null && !Session.equals("null")) {
							Contexts.setSession(mmm.getSessionStr());
						}
						SendMessage(HandlerFrom, 0, mmm.getValue());
					}
				} catch (Exception e) {

					SendMessage(HandlerFrom, -1, "返回值解析失败！");
				}

			} else {
				if(ret.getCode().equals("292")){
					SendMessage(HandlerFrom, -1, "用户名密码不匹配");
				}else{
				SendMessage(HandlerFrom, -1, ret.getCode());
				}
			}
		}else{
			SendMessage(HandlerFrom, -1, "无法连接网络！");
		}
	}

	/**
	 * With a null handler the result is only printed and no Message is sent.
	 */
	public void SendMessage(int handlerFrom, int status, Object obj) {
		if (handler == null) {
			System.out.println("handler为空");
		} else {
			Message msg = new Message();
			msg.obj = obj;
			msg.arg2 = status;
			msg.arg1 = handlerFrom;
			handler.sendMessage(msg);
		}
	}

}
