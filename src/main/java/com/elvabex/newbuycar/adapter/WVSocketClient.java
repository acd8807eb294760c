/*
 * Bridges a plain TCP socket to JavaScript in a WebView. The constructor starts a background
 * thread that connects, reads lines and forwards each one to the page as a WebSocket.onmessage
 * call, with open, error and close forwarded the same way. Every callback is posted to the
 * WebView, so loadUrl runs on the view's thread, not a socket thread. Each send starts a thread
 * that waits on the current connection attempt's latch before writing, and once the socket is
 * disposed the next send reconnects.
 */
package com.elvabex.newbuycar.adapter;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

public class WVSocketClient {
	public static final String UTF8_CHARSET="UTF-8";
	
	private static String EVENT_ON_OPEN="onopen";
	private static String EVENT_ON_MESSAGE="onmessage";
	private static String EVENT_ON_CLOSE="onclose";
	private static String EVENT_ON_ERROR="onerror";

	/**
	 * Set by the reader thread and checked by senders; it is null before connecting and after
	 * DisposeSocket, which is what _send tests to decide whether to reconnect.
	 */
	public Socket clientSocket;
	private BufferedReader reader; 
	private BufferedWriter writer;
	/**
	 * Latch of the latest connection attempt; it reaches zero once that attempt has either opened
	 * its streams or failed.
	 */
	private CountDownLatch connecting;
	
	public WebView appView;
	private String IP;
	private int Port;
	private String id;
	
	/**
	 * 建立TCP连接，处理底层交换消息
	 */
	private void InitConnection(){
		try {
			final CountDownLatch ready=connecting=new CountDownLatch(1);
			Thread th=new Thread(){
			    @Override  
			    public void run() {
			    	Socket socket=null;
					try {
						clientSocket = socket = new Socket(IP,Port);
						reader=new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
						writer=new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));
						ready.countDown();// 连接已建立，等待中的发送可以写出
						OnCreateEvent("");// 触发TCP连接建立的js事件回调
						for(String txt=ReceiveMsg();txt!=null;txt=ReceiveMsg()){
							OnRecevEvent(txt);//触发收到消息的js事件回调
						}
						// The loop ends when readLine returns null at end of stream.
						DisposeSocket();//服务器已关闭连接
					} catch (Exception e) {
						// Released on failure as well, so senders blocked in _send are freed even
						// when no connection was made.
						ready.countDown();
						// A null socket means the connect itself threw, which is always reported.
						if(socket==null||!socket.isClosed())// 本端close()关闭后读取中断不算异常
							OnErrorEvent(e.getMessage());// 触发TCP连接建立时发生异常的js事件回调
						DisposeSocket();//释放Socket和流资源
					} 
			   }
			};
			th.start();//异步线程处理TCP的IO交换，不占用主线程
			
		} catch (Exception e) {
			e.printStackTrace();
			OnErrorEvent(e.getMessage());
			DisposeSocket();
		}
	}
	
	/**
	 * 触发TCP连接建立的js事件回调
	 * @param msg
	 */
	public void OnCreateEvent(final String msg){
		appView.post(new Runnable() {
            @Override
            public void run() {
            	appView.loadUrl(buildJavaScriptData(EVENT_ON_OPEN,msg));
            }
        });
	}
	
	/**
	 * 触发收到消息的js事件回调
	 * @param msg
	 */
	public void OnRecevEvent(final String msg){
		appView.post(new Runnable() {
            @Override
            public void run() {
            	appView.loadUrl(buildJavaScriptData(EVENT_ON_MESSAGE,msg));
            }
        });
	}
	
	/**
	 * 触发TCP连接建立时发生异常的js事件回调 
	 * @param msg
	 */
	public void OnErrorEvent(final String msg){
		appView.post(new Runnable() {
            @Override
            public void run() {
            	appView.loadUrl(buildJavaScriptData(EVENT_ON_ERROR,msg));
            }
        });
	}
	
	/**
	 * 触发TCP连接断开的js事件回调
	 * @param msg
	 */
	public void OnCloseEvent(final String msg){
		appView.post(new Runnable() {
            @Override
            public void run() {
            	appView.loadUrl(buildJavaScriptData(EVENT_ON_CLOSE,msg));
            }
        });
	}
	
	/**
	 * 生成js事件回调消息原型
	 * @param event
	 * @param msg
	 * @return
	 */
	private String buildJavaScriptData(String event,String msg) {
		// 将字母数字以外的字符转为js的unicode转义序列，防止消息内容跳出js字符串
		String escapedMsg=msg==null?"":escapeJavaScript(msg);
		// With id WEBSOCKET.7 and message hi this yields
		// javascript:WebSocket.onmessage({"_target":"WEBSOCKET.7","data":'hi'}).
		return "javascript:WebSocket." + event+ "({\"_target\":\"" + this.id+ "\",\"data\":'" + escapedMsg + "'})";
	}
	
	private static String escapeJavaScript(String s) {
		StringBuilder sb=new StringBuilder(s.length()*2);
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			if((c>='0'&&c<='9')||(c>='a'&&c<='z')||(c>='A'&&c<='Z')){
				sb.append(c);
			}else{
				sb.append(String.format("\\u%04x",(int)c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * 向服务器发送消息
	 * @param msg
	 */
	public void send(String msg){
		this._send(msg);
	}
	
	/**
	 * 关闭底层TCP连接
	 */
	public void close(){
		DisposeSocket();
	}
	
	/**
	 * 获取当前会话ID
	 * @return
	 */
	public String getId(){
		return id;
	}
	
	/**
	 * 新建WVSocket,并初始化连接
	 * @param appView
	 * @param IP
	 * @param Port
	 * @param id
	 */
	public WVSocketClient(WebView appView,String IP,int Port,String id){
		this.IP=IP;
		this.Port=Port;
		this.appView=appView;
		this.id=id;
		this.InitConnection();
	}
	
	/**
	 * 初始化连接，并发送消息
	 * @param msg
	 */
	private void _send(String msg){
		// Reconnects only when there is no socket and the previous attempt's latch is already at
		// zero; the latch is read afterwards, so this message waits for the new attempt.
		if(this.clientSocket==null&&this.connecting.getCount()==0)// 连接中不再重复建立
			this.InitConnection();
		final String finalMSG=msg;
		final CountDownLatch ready=this.connecting;
		Thread th=new Thread(){
		    @Override  
		    public void run() {
		    	try {
		    		// If connecting failed, the write that follows throws and is reported through
		    		// onerror.
		    		ready.await();
					SendMsg(finalMSG);
				} catch (Exception e) {
					e.printStackTrace();
					WVSocketClient.this.OnErrorEvent(e.getMessage());
					DisposeSocket();
				}
		   }
		};
		th.start();
	}
	
	/**
	 * 释放资源
	 */
	private void DisposeSocket(){
		// Once the socket has been nulled, later calls send no close event.
		if(clientSocket!=null){
			try {
				clientSocket.close();
				OnCloseEvent("");
			} catch (IOException e) {
				OnErrorEvent(e.getMessage());
				e.printStackTrace();
			}
		}
		clientSocket=null;
	}
	
	/**
	 * 接收消息
	 * @return
	 * @throws IOException
	 */
	private String ReceiveMsg() throws IOException {
			return reader.readLine(); 
	}
	
	/**
	 * 发送消息
	 * @param Msg
	 * @throws IOException
	 */
	private void SendMsg(String Msg) throws IOException{
			writer.write(Msg);
			writer.flush();
	}
}
