/*
 * Shows a three-page swipeable intro in a ViewPager and leaves for TabMainActivity when the button
 * on the last page is tapped. onCreate inflates the three page layouts once into a list and wires
 * the button on the third page. It then gives that list to an anonymous PagerAdapter, which adds
 * and removes those same View objects as the pager asks for pages.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.TabMainActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 引导页：首次运行当前版本时显示，最后一页的按钮进入主界面
 */
public class LogListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws because the window is already
		// built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logshow);
		LayoutInflater inflater = getLayoutInflater();
		// Final so the adapter and the click listener can capture it; the order of adds is the
		// page order.
		final List<View> views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.lay1, null));
		views.add(inflater.inflate(R.layout.lay2, null));
		views.add(inflater.inflate(R.layout.lay3, null));
		// Index 2 is lay3, the last page; if that layout lacks R.id.start, findViewById returns
		// null and this line throws.
		views.get(2).findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LogListActivity.this, TabMainActivity.class));
				// Finishing removes the intro from the back stack, so Back from the main screen
				// does not return here.
				finish();
			}
		});
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				// Each page is keyed by its own View, because instantiateItem returns the view
				// itself.
				return view == obj;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same View instance is reused for a position, so destroyItem must have
				// removed it first; a view can have only one parent.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object obj) {
				container.removeView((View) obj);
			}
		});
	}
}
