/*
 * Checks how the search page's WebViewClient serves site and CDN template files from the app's
 * assets, rewrites in-site links to carry the session, and shows an error page when a load fails.
 * It also checks how LocalHtmlHelper lays a server page into its asset template, or loads the URL
 * directly when the page has no template. Each test starts a fresh search page and reads results
 * back through Robolectric's WebView shadow.
 */
package com.elvabex.newbuycar;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.elvabex.newbuycar.adapter.LocalHtmlHelper;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Site and CDN files answered from assets, links, load errors; page templates. */
public class PageFilesTest extends AppTestBase {

	/**
	 * Reads the stream one byte at a time until read() returns -1, then decodes all bytes as
	 * UTF-8. This lets an asset file and an intercepted response body be compared as text.
	 */
	static String Text(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			bo.write(b);
		return bo.toString("UTF-8");
	}

	@Test
	public void SiteAndCdnFilesComeFromAssets() throws Exception {
		BaseActivity page = StartSearchPage();
		WebViewClient c = shadowOf(page.wv).getWebViewClient();
		// The site URL and the CDN host below both map to the same asset folder. The MIME type
		// follows the extension: .js gives text/javascript and .html gives text/html.
		WebResourceResponse js = c.shouldInterceptRequest(page.wv, ConUrls.Url + "template/app.js");
		assertEquals("text/javascript", js.getMimeType());
		assertEquals(Text(page.getAssets().open("template/app.js")), Text(js.getData()));
		WebResourceResponse html = c.shouldInterceptRequest(page.wv, Contexts.getCdnHost(page) + "template/HomeTemplate.html");
		assertEquals("text/html", html.getMimeType());
		assertEquals(Text(page.getAssets().open("template/HomeTemplate.html")), Text(html.getData()));
		// A file that is not among the assets gives null, so the WebView would fetch it over the
		// network itself.
		assertNull(c.shouldInterceptRequest(page.wv, ConUrls.Url + "template/none.js"));
	}

	@Test
	public void LinksGetSessionInSiteAndLoadErrorShowsErrorPage() throws Exception {
		BaseActivity page = StartSearchPage();
		WebViewClient c = shadowOf(page.wv).getWebViewClient();
		// The error arrives with code -2 and the failing URL. The page is then replaced by the
		// bundled error.html.
		c.onReceivedError(page.wv, -2, "host lookup", ConUrls.MessageDefault);
		assertEquals("file:///android_asset/error.html", shadowOf(page.wv).getLastLoadedUrl());
		Contexts.setSession("s-20");
		// Each pair is a requested link and the URL actually loaded. A link with no query gets
		// "?session=s-20", and one with a query gets "&session=s-20".
		String[][] links = { { ConUrls.MessageDefault, ConUrls.MessageDefault + "?session=s-20" },
				{ ConUrls.MessageDefault + "?id=1", ConUrls.MessageDefault + "?id=1&session=s-20" } };
		for (String[] l : links) {
			assertTrue(c.shouldOverrideUrlLoading(page.wv, l[0]));
			assertEquals(l[1], shadowOf(page.wv).getLastLoadedUrl());
		}

		// an outside link opens in the browser, without the bridge or the session
		String outside = "http://example.org/a?back=" + ConUrls.Url;
		assertTrue(c.shouldOverrideUrlLoading(page.wv, outside));
		// The last loaded URL is still the previous in-site link, so the outside link never
		// reached the WebView. The site URL in its query does not make it count as in-site.
		assertEquals(ConUrls.MessageDefault + "?id=1&session=s-20", shadowOf(page.wv).getLastLoadedUrl());
		Intent browser = NextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(outside, browser.getDataString());

		// an empty session read back from storage adds no session
		Contexts.setSession("");
		assertTrue(c.shouldOverrideUrlLoading(page.wv, ConUrls.FountDefault));
		assertEquals(ConUrls.FountDefault, shadowOf(page.wv).getLastLoadedUrl());
	}

	@Test
	public void TemplatePageIsLaidIntoAssetTemplateElseUrlLoads() throws Exception {
		BaseActivity page = StartSearchPage();
		// An empty session value is enough for the page to be laid into its template.
		LocalHtmlHelper.Run(page.wv, ConUrls.SearchDefault + "?session=", page);
		String html = shadowOf(page.wv).getLastLoadDataWithBaseURL().data;
		// The page's title, style, head links and body each land in the template, app.js is
		// pointed at the asset copy, and the last check requires that no "#word#" placeholder is
		// left unreplaced.
		assertTrue(html, html.contains("<title>搜索</title>") && html.contains("<style>.r{color:#c00}</style>")
				&& html.contains("<a href=\"#\">筛选</a>") && html.contains("<div class=\"body\"><div class=\"r\">在售车源</div></div>")
				&& html.contains("src=\"file:///android_asset/template/app.js\"") && !html.matches("(?s).*#\\w+#.*"));
		assertFalse("template read whole, nothing after it", html.contains("\0"));

		// a page without a head part is still laid into its template
		LocalHtmlHelper.Run(page.wv, ConUrls.Url + "Ajax/Home/Notice", page);
		html = shadowOf(page.wv).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<title>公告</title>") && html.contains("春节放假通知"));

		// This page has no template, so the test expects a plain loadUrl of the same address.
		String plain = ConUrls.Url + "Ajax/Home/Plain";
		LocalHtmlHelper.Run(page.wv, plain, page);
		assertEquals(plain, shadowOf(page.wv).getLastLoadedUrl());
	}
}
