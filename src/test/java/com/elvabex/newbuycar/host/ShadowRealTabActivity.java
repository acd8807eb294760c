package com.elvabex.newbuycar.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Host set-up: lets TabActivity run its real code. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivityGroup {
}
