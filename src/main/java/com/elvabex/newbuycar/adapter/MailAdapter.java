/*
 * Backs a list of contact entries. Each row shows the name, a shortened company name, the phone
 * number and one action button. The button's tag holds the row position; onClick maps it back to
 * the entry and, depending on the from mode given at construction, starts a DataThreadHelper
 * request to delete or to add that contact. Each request carries the session and user id from
 * Contexts, shows a progress dialog through ViewHelper, and passes the shared ActivityHandler with
 * code 3 for add or 4 for delete.
 */
package com.elvabex.newbuycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.handler.ActivityHandler;
import com.elvabex.newbuycar.model.MailModel;
import com.elvabex.newbuycar.thread.DataThreadHelper;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MailAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater mInflater;
	private List<MailModel> list = null;
	private int LayoutId = 0; 
	private Context mcontext;

	// 0添加 1删除
	private int from = 0;

	private ActivityHandler MyHandler = null;

	private ViewHelper MyViewHelper = null;
	
	private  Gson gson=new Gson();
	
	public MailAdapter(Context mcontext, List<MailModel> list, int LayoutId, int from, ActivityHandler MyHandler,ViewHelper MyViewHelper)
	{
		this.mcontext=mcontext;
		mInflater = LayoutInflater.from(mcontext);
		this.LayoutId = LayoutId;
		this.list = list;
		this.from = from;
		this.MyHandler = MyHandler;
		this.MyViewHelper = MyViewHelper; 
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Always 0; rows are identified by the position stored in the button tag.
		return 0;
	}

	@Override
	public View getView(int position, View MyView, ViewGroup parent)
	{  
		MailModel theMailModel = list.get(position);
		ViewHolder holder = null;
		// A recycled row reuses the holder kept in its tag. A new row is inflated from LayoutId
		// without a parent and gets a fresh holder.
		if (MyView == null)
		{
			holder = new ViewHolder();
			MyView = mInflater.inflate(LayoutId, null);
			holder.Name = (TextView) MyView.findViewById(R.id.name);
			holder.Corp = (TextView) MyView.findViewById(R.id.corp);
			holder.Phone = (TextView) MyView.findViewById(R.id.phone);
			holder.Btn = (Button) MyView.findViewById(R.id.mainbtn);
			MyView.setTag(holder);
		} else
		{
			holder = (ViewHolder) MyView.getTag();
		}
		holder.Name.setText(theMailModel.getName()); 
		
		String CorpName=theMailModel.getCorpName();
		// Names longer than four characters are cut, e.g. "ABCDEFG" shows as "(ABCD...)". A null
		// company name would throw here.
		if(CorpName.length()>4)
		{
			CorpName=CorpName.substring(0,4)+"...";
		} 
		
		holder.Corp.setText("("+CorpName+")");
		holder.Phone.setText(theMailModel.getPhone()); 
		// Listener and tag are set again on every bind, so a recycled button points at its current
		// position and not at a stale one.
		holder.Btn.setOnClickListener(this);
		holder.Btn.setTag(position);
		return MyView;
	}

	@Override
	public void onClick(View v)
	{ 
		if (v.getId() == R.id.mainbtn)
		{
			if (from == 1)
			{
				// The position stored as an Integer tag comes back through toString and parseInt.
				DeleteMail(list.get(Integer.parseInt(v.getTag().toString())));
			} else
			{
				AddMail(list.get(Integer.parseInt(v.getTag().toString())));
			}
		}
	}

	private class ViewHolder
	{
		TextView Name;
		TextView Corp;
		TextView Phone; 
		Button Btn; 
	}
	
	// 添加通讯录
	private void AddMail(MailModel mm)
	{ 
		
		// The add endpoint takes a JSON list, so the single entry is wrapped in a one-element list
		// and serialised with Gson. Delete sends only the id.
		List<MailModel> To=new ArrayList<MailModel>();
		To.add(mm);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		params.add(new BasicNameValuePair("UserId", Contexts.MyLoginModel.getUserId() + ""));
		params.add(new BasicNameValuePair("mmlist",gson.toJson(To)));

		DataThreadHelper MyThread = new DataThreadHelper(MyHandler, "Ajax/User/AddMailById", params, 3,mcontext);

		// The dialog is shown before the thread starts; this class never dismisses it.
		MyViewHelper.showProgressDlg("提交中···");
		MyThread.start();
	}

	// 删除通讯录
	private void DeleteMail(MailModel mm)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		params.add(new BasicNameValuePair("UserId", Contexts.MyLoginModel.getUserId() + ""));
		params.add(new BasicNameValuePair("Id", mm.getId() + ""));

		DataThreadHelper MyThread = new DataThreadHelper(MyHandler, "Ajax/User/DeleteMailById", params, 4,mcontext);

		MyViewHelper.showProgressDlg("提交中···");
		MyThread.start();
	}
}
