/*
 * Parses a URL into host and port and builds a WVSocketClient, which starts connecting at once,
 * under a random session id; any exception while doing so yields null instead of a client.
 */
package com.elvabex.newbuycar.adapter;

import android.webkit.WebView;

import java.net.URI;
import java.util.Random;

public class WVSocketFactory{
	WebView appView;

	public WVSocketFactory(WebView appView){
		this.appView=appView;
	}
	
	/**
	 * 新建WVsocketClinet实例
	 * @param Url
	 * @return
	 */
	public WVSocketClient getInstance(String Url){
		WVSocketClient client=null;
		try{
			URI uri=new URI(Url);
			String ip=uri.getHost();
			int port=uri.getPort();
			client=new WVSocketClient(appView, ip, port, getRandonUniqueId());
		}catch(Exception e){
		}
		return client;
	}
	
	/**
	 * 随机数生成会话Id
	 * @return
	 */
	private String getRandonUniqueId(){
		return "WEBSOCKET."+(new Random().nextInt(Integer.MAX_VALUE));
	}
}
