/*
 * Worker thread that sleeps for three seconds and then sends one empty Message to the Handler it
 * was given; if it is interrupted during the wait, nothing is sent.
 */
package com.elvabex.newbuycar.activity;

import android.os.Handler;
import android.os.Message;

class ThreadHelper extends Thread
{
	Handler hand=null;
	public ThreadHelper(Handler hand)
	{
		this.hand=hand;
	}
	
	@Override
	public void run()
	{
		super.run();
		try
		{
			Thread.sleep(3000);	//等待3秒后发送消息
			hand.sendMessage(new Message());
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
