/*
 * Shows contact entries as toggle rows, where each entry's id serves as a selection flag: 0 means
 * off and any other value means on. getView paints the button with drawable dr or wdr according to
 * that flag. onClick flips the flag between 0 and 1 on the entry in the list passed to the
 * constructor and repaints the clicked button in place, so selections are written straight into
 * that list.
 */
package com.elvabex.newbuycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.model.MailModel;

import java.util.List;

public class MailPhoneAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater mInflater;
	private List<MailModel> list = null;
	private int LayoutId = 0; 
	
	public MailPhoneAdapter(Context mcontext, List<MailModel> list, int LayoutId)
	{
		mInflater = LayoutInflater.from(mcontext);
		this.LayoutId = LayoutId; 
		this.list = list; 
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
		return 0;
	}

	@Override
	public View getView(int position, View MyView, ViewGroup parent)
	{  
		MailModel theMailModel = list.get(position);
		ViewHolder holder = new ViewHolder();
		// A fresh row is inflated on every call and the recycled view is ignored, so each row
		// reflects the current state of its entry.
		View view= mInflater.inflate(LayoutId, null);
		 
		holder.Name = (TextView) view.findViewById(R.id.name); 
		holder.Phone = (TextView) view.findViewById(R.id.phone);
		holder.Btn = (Button) view.findViewById(R.id.mainbtn); 
		holder.Btn.setOnClickListener(this);
		view.setTag(holder);
		
		holder.Name.setText(theMailModel.getName());  
		holder.Btn.setTag(position);
		holder.Phone.setText(theMailModel.getPhone());
		
		// Id 0 gives drawable dr; any other id, e.g. 7, gives wdr.
		if(theMailModel.getId()==0)
		{
			holder.Btn.setBackgroundResource(R.drawable.dr); 
		}
		else
		{
			holder.Btn.setBackgroundResource(R.drawable.wdr);
		}
			
		return view;
	}

	@Override
	public void onClick(View v)
	{ 
		if (v.getId() == R.id.mainbtn)
		{
			// The tag is the position set in getView. Clicking an entry with id 7 sets it to 0, so
			// any original nonzero id is replaced by the flag values 0 or 1.
			MailModel mm=list.get(Integer.parseInt(v.getTag().toString()));
			if(mm.getId()>0)
			{
				mm.setId(0);
				v.setBackgroundResource(R.drawable.dr);
			}
			else
			{
				mm.setId(1);
				v.setBackgroundResource(R.drawable.wdr);
			}
			
		}
	}

	private class ViewHolder
	{
		TextView Name; 
		TextView Phone; 
		Button Btn; 
	} 
}
