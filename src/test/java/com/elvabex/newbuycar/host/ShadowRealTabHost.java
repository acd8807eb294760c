package com.elvabex.newbuycar.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host set-up: lets TabHost run its real code, so a tab starts its activity. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
