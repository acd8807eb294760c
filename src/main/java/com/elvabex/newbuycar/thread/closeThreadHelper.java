/*
 * Clears the global Contexts.IsExit flag two seconds after the thread starts. An interrupt during
 * the wait leaves the flag unchanged.
 */
package com.elvabex.newbuycar.thread;

import com.elvabex.newbuycar.global.Contexts;

public class closeThreadHelper extends Thread {

	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(2000);
			Contexts.IsExit = false;
		} catch (InterruptedException e) {

		}
	}
}
