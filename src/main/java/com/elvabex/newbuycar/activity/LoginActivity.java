/*
 * Login screen: it prefills the name and password fields from SysHelper.PopPassName, checks for a
 * newer app version at startup, and, when the login button is pressed, sends the entered
 * credentials as JSON on a DataThreadHelper thread. Both requests report back through
 * MyHandlerHelper into MyCallBack, told apart by the id given to each thread: 0 for login, 1 for
 * the version check. A successful login stores the parsed LoginModel in Contexts, then either
 * opens TabMainActivity or returns RESULT_OK to the caller, depending on the From extra.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.temp.ActiveWeiXin;
import com.elvabex.newbuycar.thread.DataThreadHelper;
import com.elvabex.newbuycar.view.ShowUpdateHelper;

import org.apache.http.message.BasicNameValuePair;

/*
 * 此类为登陆页
 */
public class LoginActivity extends BaseActivity  implements View.OnClickListener
{
	
	//用户名输入框
	public EditText UserNameEdit=null;
	//密码输入框
	public EditText PassWordEdit=null;
	
	//上下文
	public Context mcontext = null;
	
	//用户名和密码
	private String NameAndPass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login_login);
		// Must be read before InitCon, which splits it into the two fields.
		NameAndPass = SysHelper.PopPassName();
		InitCon(this);
	}
	
	/*
	 * 控件初始化
	 */
	@Override
	public void InitCon(Activity ag)
	{
		super.InitCon(ag);
		mcontext = this;
		
		//注册按钮
		Button RegBt=(Button)findViewById(R.id.Region_btn);
		RegBt.setOnClickListener(this);
		
		//登陆按钮
		Button LogBt=(Button)findViewById(R.id.login_btn);
		LogBt.setOnClickListener(this);
		
		//微信按钮（仅调试模式可用）
		Button wxBt = (Button)findViewById(R.id.LoginWxText_btn);
		
		//调试信息文本
		TextView tvDebug = (TextView)findViewById(R.id.txtDebuggerInfo);

		// The WeChat button only gets a listener in debug builds, and onClick checks ISDEBUG again
		// before acting on it.
		if (ConUrls.ISDEBUG)
		{
			String version = SysHelper.GetAppVersion(this);
			String debugMsg = "当前版本：" + version+ "\n调试地址："+ConUrls.Chexh;
			tvDebug.setText(debugMsg);
			wxBt.setOnClickListener(this);
		} else
		{
			tvDebug.setVisibility(View.GONE);
			wxBt.setVisibility(View.GONE);
		}


		//初始化用户名和密码 
		UserNameEdit=(EditText)findViewById(R.id.usernameedit);
		PassWordEdit=(EditText)findViewById(R.id.userpassedit);
		// For example "abc-123" fills both fields, "abc" fills only the name, an empty string sets
		// the name to empty, and a value with more than one dash fills neither.
		String[] strarr = NameAndPass.split("-");
		if(strarr.length>0)
		{
			if(strarr.length==1)
			{
				UserNameEdit.setText(strarr[0]);
			}
			if(strarr.length==2)
			{
				UserNameEdit.setText(strarr[0]);
				PassWordEdit.setText(strarr[1]);
			}
			
		}
		//检查版本更新
		NewUpdateThread();
	}
	/*
	 * 各控件监听事件
	 */
	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.Region_btn){//注册按钮
			Intent intent=new Intent(this,RegisActivity.class);
			startActivity(intent);
		} else if(v.getId()==R.id.login_btn){//登陆按钮
			//登陆事件
			NewLoginThread();
		} else if(v.getId()==R.id.LoginWxText_btn && ConUrls.ISDEBUG){//微信按钮
			Intent intent = new Intent(this , ActiveWeiXin.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 登陆 执行线程
	 */
	private void NewLoginThread()
	{
		LoginModel lm=GetLoginModel();
		if(lm!=null)
		{
			// Fresh parameters from GetParams, plus the LoginModel serialized as JSON under the
			// key entity.
			params=GetParams();
			params.add(new BasicNameValuePair("entity",MyJsonHelper.GetJsonByModel(lm)));
			
			DataThreadHelper MyloginThread=new DataThreadHelper(
					MyHandlerHelper, "Ajax/User/Login", params, 0,this);
			MyViewHelper.showProgressDlg("正在登陆");
			MyloginThread.start();
		}
		
	}
	/**
	 * 获取要登陆的对象，输入不完整时返回 null
	 */
	public LoginModel GetLoginModel()
	{
		LoginModel lm=new LoginModel();
		lm.setWebName(UserNameEdit.getText().toString().trim());
		lm.setPassWord(PassWordEdit.getText().toString().trim());
		// Both values are trimmed first, so whitespace-only input counts as empty; the name is
		// checked before the password, so at most one toast appears.
		if(lm.getWebName().length()<1)
		{
			MyViewHelper.showTosast("请填写登陆名");
			lm=null;
		}
		else if(lm.getPassWord().length()<1)
		{
			MyViewHelper.showTosast("请填写密码");
			lm=null;
		}
		return lm;
	}
	/**
	 * 线程CallBack
	 */
	public void MyCallBack(Object obj,int HandlerFrom,int HandlerResult)
	{
		if (HandlerFrom == 0) {
			LoginModel MyLoginModel = (LoginModel) MyJsonHelper.GetObjByJson(
					obj.toString(), LoginModel.class);
			Contexts.MyLoginModel = MyLoginModel;
			SysHelper.StartAm(this);

			// No From extra means a normal launch, so the main tabs open with isent set from the
			// account type; any From value means another screen started this one for a result.
			String str = getIntent().getStringExtra("From");
			if (str == null) {
				Intent it = new Intent(this, TabMainActivity.class);
				if (MyLoginModel.isType()) {
					it.putExtra("isent", "1");
					finish();
				} else {
					it.putExtra("isent", "0");
					finish();
				}
				startActivity(it);
			} else {
				this.setResult(RESULT_OK);
				finish();
			}

		} else if(HandlerFrom==1){
			String versionCode = "";
			// 获取当前版本
			try {
				PackageManager pm = getPackageManager();
				PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
				versionCode = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				MyViewHelper.showTosast("获取本地版本失败！");
			}

			// An empty reply skips the check; otherwise any difference from the local versionName,
			// including an empty local name after a lookup failure, shows the update dialog.
			if (!obj.toString().equals("")) {
				if (!versionCode.equals(obj.toString())) {
					ShowUpdateHelper manager = new ShowUpdateHelper(mcontext);
					manager.showNoticeDialog();
				}
			}
		} else {
			MyViewHelper.dissmissProgressDialog();
			MyViewHelper.showTosast("获取本地版本失败！");
		}
	}
	
	
	
	/**
	 * 执行检查版本线程
	 */
	private void NewUpdateThread()
	{
		DataThreadHelper updateth=new DataThreadHelper(
				MyHandlerHelper, "Ajax/SysAbout/GetAndroidVar", GetParams(), 1,this);
		updateth.start();
	}

}
