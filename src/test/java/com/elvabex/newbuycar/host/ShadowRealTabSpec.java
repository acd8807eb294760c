package com.elvabex.newbuycar.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host set-up: lets TabHost.TabSpec run its real code. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
