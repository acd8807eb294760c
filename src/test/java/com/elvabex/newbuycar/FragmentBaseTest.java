/*
 * Feeds messages straight to a FramentHandler bound to a bare fragment. An arg2 of 0 hands arg1
 * and obj to MyCallBack, while an arg2 of -1 means an error that is toasted unless its text is
 * "-303".
 */
package com.elvabex.newbuycar;

import com.elvabex.newbuycar.common.BaseFrament;
import com.elvabex.newbuycar.handler.FramentHandler;
import com.elvabex.newbuycar.view.ViewHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** FramentHandler hands replies to the fragment's MyCallBack and toasts errors other than "-303". */
public class FragmentBaseTest extends AppTestBase {
	public static class Page extends BaseFrament {
		String Got;

		@Override
		public void MyCallBack(Object obj, int HandlerFrom) {
			Got = HandlerFrom + ":" + obj;
		}
	}

	private static void Send(FramentHandler h, int arg1, int arg2, Object obj) {
		// The message's what is 0, and Idle runs the handler on the main looper before Send
		// returns.
		h.obtainMessage(0, arg1, arg2, obj).sendToTarget();
		Idle();
	}

	@Test
	public void RepliesReachFragmentAndErrorsToast() throws Exception {
		Page p = new Page();
		// The fragment is never attached to an activity, so it is given a ViewHelper on a live
		// page by hand.
		p.MyViewHelper = new ViewHelper(StartSearchPage());
		FramentHandler h = new FramentHandler(p, null);
		Send(h, 2, 0, "{\"a\":1}");
		assertEquals("2:{\"a\":1}", p.Got);
		Send(h, 2, -1, "-303");
		assertNull(ShadowToast.getTextOfLatestToast());
		Send(h, 2, -1, "出错了");
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
		// The two error messages left the earlier callback result untouched.
		assertEquals("2:{\"a\":1}", p.Got);
	}
}
