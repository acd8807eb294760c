/*
 * Sends URL-encoded form POSTs to routes under ConUrls.Url and turns every outcome into a
 * KeyValModel instead of throwing, so callers check Key. The call blocks on the network, so on
 * Android it must run off the main thread.
 */
package com.elvabex.newbuycar.net;

import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.model.KeyValModel;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 网络请求类
 */
public class DataNetHelper {
	/*
	 * 向 ConUrls.Url+路由 提交表单
	 * 返回:Key 0 成功,Value为返回内容;Key -1 失败,Code为状态码或错误信息
	 */
	public KeyValModel NetPostConnection(String url, List<NameValuePair> params) {
		KeyValModel kv = new KeyValModel();
		try {
			// The route is joined to the base by plain string concatenation, with no separator
			// added.
			HttpPost post = new HttpPost(ConUrls.Url + url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(post);
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				kv.setKey(0);
				kv.setValue(EntityUtils.toString(response.getEntity(), "UTF-8"));
			} else {
				kv.setKey(-1);
				// Any status other than 200 counts as failure, including other 2xx codes; a 404
				// gives Code "404".
				kv.setCode(String.valueOf(code));
			}
		} catch (Exception e) {
			kv.setKey(-1);
			// String.valueOf turns a null exception message into "null", so Code is never null
			// here.
			kv.setCode(String.valueOf(e.getMessage()));
		}
		return kv;
	}
}
