/*
 * Renders a server page by merging its tagged sections into a local HTML template from the app
 * assets. Run appends UseTP=True to the URL. GetHtml then makes a blocking HttpClient fetch, cuts
 * out the type, title, head, right and body sections with Get, and picks the template named by the
 * type section. It fills the #Title#, #Header#, #Right# and #Body# placeholders, points #ResHost#/
 * at the asset folder and loads the result into the WebView. A non-200 status, an empty body, an
 * unknown template or any exception makes Run load the original URL instead.
 */
package com.elvabex.newbuycar.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// 模板格式如下：
//<type_tp>HomeTemplate</type_tp>
//<title_tp>HomeTemplate</title_tp>
//<head_tp>HomeTemplate</head_tp>
//<right_tp>HomeTemplate</right_tp>
//<body_tp>HomeTemplate</body_tp>
public class LocalHtmlHelper
{
	static final String encoding = "utf-8";
	static final String mimeType = "text/html";
	/**
	 * Replaces "#ResHost#/" in templates, so resource paths in the merged page resolve inside the
	 * assets folder.
	 */
	static String TemplatePath = "file:///android_asset/";

	// 五个基本组成
	static final String TypeTP_Start = "<type_tp>";
	static final String TypeTP_End = "</type_tp>";

	static final String TitleTP_Start = "<title_tp>";
	static final String TitleTP_End = "</title_tp>";

	static final String HeadTP_Start = "<head_tp>";
	static final String HeadTP_End = "</head_tp>";

	static final String RightTP_Start = "<right_tp>";
	static final String RightTP_End = "</right_tp>";

	static final String BodyTP_Start = "<body_tp>";
	static final String BodyTP_End = "</body_tp>";

	// 常用的四个模板
	static String ContentTemplateHtml = "";
	/**
	 * One cache per template type, held in static fields; an empty string means the template has
	 * not been read yet.
	 */
	static String HomeTemplateHtml = "";
	static String NewBuyCarTemplateHtml = "";
	static String PikerTemplateHtml = "";

	public static void Run(WebView wv, String url, Context context)
	{
		String OrgUrl = url;
		Uri UrlModel = Uri.parse(url);
		String QueryStr = UrlModel.getQuery();

		String t = "";
		try
		{
			InputStream in = context.getAssets().open("error.html");
			t = in.read() + "";
			in.close();
			Log.e("File", t);
			in = context.getAssets().open("template/HomeTemplate.html");
			t = in.read() + "";
			in.close();
			Log.e("File", t);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		// 获取参数
		UrlModel.getQueryParameterNames();

		// With an existing query, "a?x=1" becomes "a?x=1&UseTP=True"; without one, "a" becomes
		// "a?UseTP=True". A URL that already contains UseTP= is left as it is.
		if (!url.contains("UseTP="))
		{
			if (QueryStr != null && QueryStr != "")
			{
				url += "&UseTP=True";
			} else
			{
				url += "?UseTP=True";
			}
		}

		// The fallback uses OrgUrl, the URL as it was before UseTP was appended.
		boolean flag = GetHtml(wv, url, context);
		if (!flag)
		{
			// 如果网络请求失败，直接加载原地址
			wv.loadUrl(OrgUrl);
		}
	}

	// 获取HTML
	private static boolean GetHtml(WebView wv, String url, Context content)
	{
		try
		{
			// Stays true only when the status is 200, the body is non-empty and the type names a
			// known template.
			boolean RTflag = true;
			// 创建httpGet
			HttpGet httpGet = new HttpGet(url);

			HttpClient httpClient = new DefaultHttpClient();
			// execute blocks until the response arrives, so the calling thread must be allowed to
			// do network I/O.
			HttpResponse httpResponse = httpClient.execute(httpGet);

			StatusLine StatusLine = httpResponse.getStatusLine();
			if (StatusLine.getStatusCode() == HttpStatus.SC_OK)
			{
				String HtmlContent = EntityUtils.toString(httpResponse
						.getEntity());
				if (!HtmlContent.isEmpty())
				{
					String TPType = Get(HtmlContent, TypeTP_Start, TypeTP_End);
					String TPTitle = Get(HtmlContent, TitleTP_Start,
							TitleTP_End);

					// 如果没有head标签那么赋值空
					String TPHead = Get(HtmlContent, HeadTP_Start,
							HeadTP_End);
					// 获取head标签前面的代码，将它添加到TPHead头部
					if (HtmlContent.indexOf(HeadTP_Start) > 0)
					{
						String TPHeadStart=HtmlContent.substring(0, HtmlContent.indexOf(HeadTP_Start));
						TPHead=TPHeadStart+TPHead;  
					}
					
					// 如果没有right标签那么赋值空
					String TPRight = Get(HtmlContent, RightTP_Start,
							RightTP_End);

					// 如果没有body标签那么赋值空
					String TPBody = Get(HtmlContent, BodyTP_Start,
							BodyTP_End);

					// A missing or unrecognised type section returns "" here, and the render then
					// fails.
					String ThisTphtml = GetHtmlTemplateContent(TPType,
							content);
					if (!ThisTphtml.isEmpty())
					{
						ThisTphtml=ThisTphtml.replace("#Title#", TPTitle)
								.replace("#Header#", TPHead)
								.replace("#Right#", TPRight)
								.replace("#Body#", TPBody)
								.replace("#ResHost#/", TemplatePath);
						wv.loadDataWithBaseURL(null, ThisTphtml, mimeType,
								encoding, null);
					} else
					{
						RTflag = false;
					}
				} else
				{
					RTflag = false;
				}
			} else
			{
				RTflag = false;
			}
			httpClient.getConnectionManager().shutdown();
			return RTflag;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	// 获取两个tag之间的内容
	private static String Get(String html, String TpStart, String TpEnd)
	{
		// Uses the first occurrence of each marker. For "<title_tp>Car</title_tp>", Start=0+10=10
		// and End=13, giving "Car". If the end marker comes before the content, the result is "".
		if (html.indexOf(TpStart) < 0 || html.indexOf(TpEnd) < 0)
		{
			return "";
		}
		int Start = html.indexOf(TpStart) + TpStart.length();
		int End = html.indexOf(TpEnd);
		if (Start >= End)
		{
			return "";
		}
		return html.substring(Start, End);
	}

	// 根据Template获取基本HTML模板内容
	private static String GetHtmlTemplateContent(String tpType, Context cont)
	{
		String FileRoot = "template/";
		// Type names are matched ignoring case, and each type fills its own cache on first use.
		if (tpType.equalsIgnoreCase("ContentTemplate"))
		{
			if (ContentTemplateHtml == "")
			{
				ContentTemplateHtml = ReadHtmlTemplate(FileRoot
						+ "ContentTemplate.html", cont);
			}
			return ContentTemplateHtml;
		} else if (tpType.equalsIgnoreCase("HomeTemplate"))
		{
			if (HomeTemplateHtml == "")
			{
				HomeTemplateHtml = ReadHtmlTemplate(FileRoot
						+ "HomeTemplate.html", cont);
			}
			return HomeTemplateHtml;
		} else if (tpType.equalsIgnoreCase("NewBuyCarTemplate"))
		{
			if (NewBuyCarTemplateHtml == "")
			{
				NewBuyCarTemplateHtml = ReadHtmlTemplate(FileRoot
						+ "NewBuyCarTemplate.html", cont);
			}
			return NewBuyCarTemplateHtml;
		} else if (tpType.equalsIgnoreCase("PikerTemplate"))
		{
			if (PikerTemplateHtml == "")
			{
				PikerTemplateHtml = ReadHtmlTemplate(FileRoot
						+ "PikerTemplate.html", cont);
			}
			return PikerTemplateHtml;
		}
		return "";
	}

	// 读取本地模板，返回HTML内容
	private static String ReadHtmlTemplate(String Path, Context cont)
	{
		String TemplateHtml = "";

		// try-with-resources closes the asset stream. A missing or unreadable file yields "",
		// which the caller treats as an unknown template and which leaves the cache empty, so the
		// read is tried again next time.
		try (InputStream fis = cont.getAssets().open(Path))
		{
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = fis.read(buf)) >= 0)
			{
				sb.write(buf, 0, n);
				buf = new byte[1024];
			}
			// Decoding happens once, after all chunks are collected, so UTF-8 characters split
			// across 1024-byte reads stay intact.
			TemplateHtml = sb.toString(encoding);
		} catch (FileNotFoundException e)
		{
		} catch (IOException e)
		{
		}
		return TemplateHtml;
	}
}
