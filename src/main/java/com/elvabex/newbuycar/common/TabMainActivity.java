/*
 * Hosts four tabs, each an activity group started with its default Url, and switches them by tag
 * from a RadioGroup. It registers itself in the shared Contexts and preloads the search WebView
 * with the session. For each tab button the check-change listener and onClick cooperate through a
 * per-tab flag. Choosing a new tab sets the flag, and the click that follows clears it and reloads
 * that tab only if the user's logistics flag no longer matches the group's viewForLogistics.
 * Re-tapping the current tab reloads its home page and clears the group's stored URL.
 */
package com.elvabex.newbuycar.common;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MyFoundGroup;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;

public class TabMainActivity extends TabActivity implements OnClickListener {

	private TabHost tabHost;
	/**
	 * Each flag is true only between a check change to its tab and the next click on that tab's
	 * button, telling onClick whether the tap switched tabs or re-tapped the current one.
	 */
	private boolean isSearchHome=false;	
	private boolean isFoundHome=false;	
	private boolean isAddHome=false;	
	private boolean isMessageHome=false;	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.active_tab_main);
		// Registered in Contexts before any tab is added.
		Contexts.MyTabActivity=this;

		tabHost = getTabHost();

		Intent Search = new Intent(TabMainActivity.this, MySearchGroup.class);
		Search.putExtra("Url", ConUrls.SearchDefault);
		// The tag doubles as the label and is what the RadioGroup listener passes to
		// setCurrentTabByTag, so a rename has to change both places.
		tabHost.addTab(tabHost.newTabSpec("搜索").setIndicator("搜索")
				.setContent(Search));

		Intent AddGroup = new Intent(TabMainActivity.this, MyAddGroup.class);
		AddGroup.putExtra("Url", ConUrls.AddDefault);
		tabHost.addTab(tabHost.newTabSpec("发布").setIndicator("发布")
				.setContent(AddGroup));

		Intent FoundGroup = new Intent(TabMainActivity.this, MyFoundGroup.class);
		FoundGroup.putExtra("Url", ConUrls.FountDefault);
		tabHost.addTab(tabHost.newTabSpec("发现").setIndicator("发现")
				.setContent(FoundGroup));
		
		Intent MessageGroup = new Intent(TabMainActivity.this,
				MyMessageGroup.class);
		MessageGroup.putExtra("Url", ConUrls.MessageDefault);
		tabHost.addTab(tabHost.newTabSpec("我").setIndicator("我")
				.setContent(MessageGroup));		

		// The search page is preloaded as SearchDefault plus "?session=" and the current session;
		// Contexts.SearchWv must already be non-null here, as it is used without a check.
		Contexts.SearchWv.loadUrl(ConUrls.SearchDefault + "?session="+Contexts.getSession());		

		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);

		RadioButton rb1 = (RadioButton) this.findViewById(R.id.main_tab_search);
		rb1.setOnClickListener(this);

		RadioButton rb2 = (RadioButton) this.findViewById(R.id.main_tab_add);
		rb2.setOnClickListener(this);

		RadioButton rb3 = (RadioButton) this.findViewById(R.id.main_tab_found);
		rb3.setOnClickListener(this);

		RadioButton rb4 = (RadioButton) this.findViewById(R.id.main_tab_my);
		rb4.setOnClickListener(this);		

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// On a RadioButton, tapping an unchecked button toggles it, which fires
						// this listener, before the click listener runs, so the flag set here is
						// seen by onClick for the same tap.
						switch (checkedId) {
						// The search case leaves Contexts.IsHome unchanged; every other case,
						// default included, sets it false.
						case R.id.main_tab_search:
							isSearchHome=true;
							tabHost.setCurrentTabByTag("搜索");
							break;
						case R.id.main_tab_add:
							isAddHome=true;
							tabHost.setCurrentTabByTag("发布");
							Contexts.IsHome = false;
							break;
						case R.id.main_tab_found:
							isFoundHome=true;
							tabHost.setCurrentTabByTag("发现");
							Contexts.IsHome = false;
							break;
						case R.id.main_tab_my:
							isMessageHome=true;
							tabHost.setCurrentTabByTag("我");
							Contexts.IsHome = false;
							break;	
						default:
							tabHost.setCurrentTabByTag("搜索");
							Contexts.IsHome = false;
							break;
						}
					}
				});
	}

	/**
	 * Returns false without calling super, so the activity's default key handling is skipped and
	 * each key is reported as unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Runs for every tap on a tab button, after any check change; the four branches share one flow
	 * and differ only in the WebView, default URL and group they use.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.main_tab_search) {
			
			String Url=null;
			
			// A null URL means the WebView has not loaded a page yet, so its home page is loaded
			// and the flag reset; SearchWv is dereferenced here without a null check.
			Url=Contexts.SearchWv.getUrl();
			if(Url==null)
			{
				Contexts.SearchWv.loadUrl(ConUrls.SearchDefault + "?session="+Contexts.getSession());			
				isSearchHome=false;
			}
			else
			{
				// A set flag means this tap switched to the tab. Example: viewForLogistics false
				// and isIsLogistics true, so the page reloads, ClearUrl runs and the flag flips to
				// true, so the next switch here does not reload.
				if(isSearchHome)
				{
					isSearchHome=false;
					
					if(Contexts.MSearchGroups!=null && Contexts.MyLoginModel!=null && Contexts.MyLoginModel.isIsLogistics()!=MySearchGroup.viewForLogistics)
					{
						if(Contexts.SearchWv!=null)
						{
							Contexts.SearchWv.loadUrl(ConUrls.SearchDefault + "?session="+Contexts.getSession());			
						}
						
						if(Contexts.MSearchGroups!=null)
						{
							MySearchGroup.ClearUrl();
						}
						MySearchGroup.viewForLogistics=!MySearchGroup.viewForLogistics;
					}					
				}
				else
				{
					// Re-tap of the selected tab: no check change fired, so the flag is false and
					// the tab always returns to its home page and drops the stored URL.
					if(Contexts.SearchWv!=null)
					{
						Contexts.SearchWv.loadUrl(ConUrls.SearchDefault + "?session="+Contexts.getSession());			
					}	
					
					if(Contexts.MSearchGroups!=null)
					{
						MySearchGroup.ClearUrl();
					}
				}				
			}
		
		} else if (v.getId() == R.id.main_tab_found) {
			String Url=null;
			// Same flow as the search branch, using FoundWv, FountDefault and MyFoundGroup.
			Url=Contexts.FoundWv.getUrl();
			if(Url==null)
			{
				Contexts.FoundWv.loadUrl(ConUrls.FountDefault + "?session="+Contexts.getSession());	
				isFoundHome=false;
			}
			else
			{
				if(isFoundHome)
				{
					isFoundHome=false;
					
					if(Contexts.MyFoundGroups!=null && Contexts.MyLoginModel!=null && Contexts.MyLoginModel.isIsLogistics()!=MyFoundGroup.viewForLogistics)
					{
						if(Contexts.FoundWv!=null)
						{
							Contexts.FoundWv.loadUrl(ConUrls.FountDefault + "?session="+Contexts.getSession());			
						}
						
						if(Contexts.MyFoundGroups!=null)
						{
							MyFoundGroup.ClearUrl();
						}
						MyFoundGroup.viewForLogistics=!MyFoundGroup.viewForLogistics;
					}					
				}
				else
				{
					if(Contexts.FoundWv!=null)
					{
						Contexts.FoundWv.loadUrl(ConUrls.FountDefault + "?session="+Contexts.getSession());			
					}	
					if(Contexts.MyFoundGroups!=null)
					{
						MyFoundGroup.ClearUrl();
					}
				}
			}
			
		} else if (v.getId() == R.id.main_tab_add) {
			// Same flow for the publish tab, using AddWv, AddDefault and MyAddGroup.
			String Url = Contexts.AddWv.getUrl();

			if (Url == null) {
				Contexts.AddWv.loadUrl(ConUrls.AddDefault  + "?session="+Contexts.getSession());
				isAddHome=false;
			} else {
				if(isAddHome)
				{
					isAddHome=false;
					if(Contexts.MyAddGroups!=null && Contexts.MyLoginModel!=null &&  Contexts.MyLoginModel.isIsLogistics()!=MyAddGroup.viewForLogistics)
					{
						if(Contexts.AddWv!=null)
						{
							Contexts.AddWv.loadUrl(ConUrls.AddDefault  + "?session="+Contexts.getSession());
						}
						
						if(Contexts.MyAddGroups!=null)
						{
							MyAddGroup.ClearUrl();
						}
						
						MyAddGroup.viewForLogistics=!MyAddGroup.viewForLogistics;
					}					
				}
				else
				{
					if(Contexts.AddWv!=null)
					{
						Contexts.AddWv.loadUrl(ConUrls.AddDefault  + "?session="+Contexts.getSession());
					}
					
					if(Contexts.MyAddGroups!=null)
					{
						MyAddGroup.ClearUrl();
					}
				}
			}
			
		} else if (v.getId() == R.id.main_tab_my) {
			String Url=null;
			
			// Same flow for the last tab, using MessageWv, MessageDefault and MyMessageGroup.
			Url=Contexts.MessageWv.getUrl();
			if(Url==null)
			{
				Contexts.MessageWv.loadUrl(ConUrls.MessageDefault + "?session="+Contexts.getSession());	
				isMessageHome=false;
			}
			else
			{
				if(isMessageHome)
				{
					isMessageHome=false;
					
					if(Contexts.MyMsgGroups!=null && Contexts.MyLoginModel!=null && Contexts.MyLoginModel.isIsLogistics()!=MyMessageGroup.viewForLogistics)
					{
						if(Contexts.MessageWv!=null)
						{
							Contexts.MessageWv.loadUrl(ConUrls.MessageDefault + "?session="+Contexts.getSession());			
						}
						
						if(Contexts.MyMsgGroups!=null)
						{
							MyMessageGroup.ClearUrl();
						}
						MyMessageGroup.viewForLogistics=!MyMessageGroup.viewForLogistics;
					}					
				}
				else
				{
					if(Contexts.MessageWv!=null)
					{
						Contexts.MessageWv.loadUrl(ConUrls.MessageDefault + "?session="+Contexts.getSession());			
					}	
					
					if(Contexts.MyMsgGroups!=null)
					{
						MyMessageGroup.ClearUrl();
					}
				}
			}
		}
	}
}
