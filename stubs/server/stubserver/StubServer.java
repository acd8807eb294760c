// Stand-in for the app's web server (ConUrls.Url/Chexh), plus stand-ins for WeChat's sign-in endpoints and WeChat Pay's unified-order endpoint.
package stubserver;

import com.elvabex.newbuycar.common.WeiXinHelper;
import com.elvabex.newbuycar.common.WeiXinPayHelper;
import com.elvabex.newbuycar.global.ConUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
	public static JsonObject Data;
	public static final List<byte[]> Uploads = Collections.synchronizedList(new ArrayList<byte[]>());
	public static final List<Map<String, String>> Locations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final List<JsonObject> WeiXinAppUsers = Collections.synchronizedList(new ArrayList<JsonObject>());
	public static final List<Map<String, String>> PayOrders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public static final Map<String, JsonObject> Sessions = new ConcurrentHashMap<String, JsonObject>();
	static final Map<String, String> Tokens = new ConcurrentHashMap<String, String>();
	static String Base;

	public static synchronized String Start() {
		if (Base == null) {
			try {
				Data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/stubserver/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
				HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				s.createContext("/", StubServer::Handle);
				s.start();
				Base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return Base;
	}

	public static String PointApp() {
		String b = Start();
		ConUrls.Url = b;
		ConUrls.Chexh = b;
		ConUrls.DownParh = b;
		ConUrls.UploadUrl = b + "Upload.ashx";
		ConUrls.SearchDefault = b + "Ajax/Home/Search";
		ConUrls.FountDefault = b + "Ajax/Home/Finder";
		ConUrls.AddDefault = b + "Ajax/Home/Publish";
		ConUrls.MessageDefault = b + "Ajax/Home/Me";
		WeiXinHelper.GetCodeRequest = b + "wx/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
		WeiXinHelper.GetUserInfo = b + "wx/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
		WeiXinPayHelper.UnifiedOrderUrl = b + "wx/pay/unifiedorder";
		return b;
	}

	static void Handle(HttpExchange ex) throws IOException {
		String p = ex.getRequestURI().getPath().substring(1);
		if (ex.getRequestURI().getRawPath().toUpperCase().contains("%2F")) { // refused, as by most web servers
			Send(ex, 400, "text/plain", "encoded slash in path");
			return;
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		byte[] body = bo.toByteArray();
		Map<String, String> q = Form(ex.getRequestURI().getRawQuery());
		JsonObject r = new JsonObject();
		if (p.equals("Upload.ashx")) {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			String b = "\r\n--" + ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=\"?([^\";]+).*", "$1");
			int i = s.indexOf("\r\n\r\n", s.indexOf("filename=")) + 4;
			Uploads.add(Arrays.copyOfRange(body, i, s.indexOf(b, i)));
			r.addProperty("ErrorCode", 0);
			r.addProperty("msg", "");
			r.addProperty("value", Base + "upload/" + (Uploads.size() - 1) + ".jpg");
			Send(ex, 200, "application/json; charset=utf-8", r);
			return;
		}
		// Only the signature is checked here, while WeChat Pay also rejects missing order fields;
		// a successful reply also lacks the nonce_str that the real service returns.
		if (p.equals("wx/pay/unifiedorder")) {
			Map<String, String> x = new TreeMap<String, String>(), o = new TreeMap<String, String>();
			Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(new String(body, StandardCharsets.UTF_8));
			while (m.find())
				x.put(m.group(1), m.group(2));
			if (Sign(x).equals(x.get("sign"))) {
				PayOrders.add(x);
				o.put("return_code", "SUCCESS");
				o.put("return_msg", "OK");
				o.put("appid", x.get("appid"));
				o.put("mch_id", x.get("mch_id"));
				o.put("result_code", "SUCCESS");
				o.put("trade_type", x.get("trade_type"));
				o.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
				o.put("sign", Sign(o));
			} else {
				o.put("return_code", "FAIL");
				o.put("return_msg", "签名错误");
			}
			StringBuilder sb = new StringBuilder("<xml>");
			for (Map.Entry<String, String> e : o.entrySet())
				sb.append("<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">");
			Send(ex, 200, "text/xml; charset=utf-8", sb.append("</xml>"));
			return;
		}
		// Codes come from data.json's wxCodes and stay valid for every call, while WeChat accepts
		// each code once; the reply also lacks expires_in, refresh_token and scope.
		if (p.equals("wx/sns/oauth2/access_token")) {
			String code = q.get("code");
			JsonObject c = Data.getAsJsonObject("wxCodes").getAsJsonObject(code);
			if (c == null) {
				r.addProperty("errcode", 40029);
				r.addProperty("errmsg", "invalid code");
			} else {
				r.addProperty("access_token", "at-" + code);
				r.add("openid", c.get("openid"));
				r.add("unionid", c.get("unionid"));
				Tokens.put("at-" + code, Str(c, "openid"));
			}
			Send(ex, 200, "application/json; charset=utf-8", r);
			return;
		}
		// WeChat also sends fields such as sex, city and privilege, but this answers only openid,
		// nickname, headimgurl and unionid, with the image path prefixed by Base.
		if (p.equals("wx/sns/userinfo")) {
			String id = q.get("openid");
			JsonObject w = Data.getAsJsonObject("wxUsers").getAsJsonObject(id);
			if (w == null || !id.equals(Tokens.get(q.get("access_token")))) {
				r.addProperty("errcode", 40001);
				r.addProperty("errmsg", "invalid credential");
			} else {
				r.addProperty("openid", id);
				r.add("nickname", w.get("nickname"));
				r.addProperty("headimgurl", Base + Str(w, "headimgurl"));
				r.add("unionid", w.get("unionid"));
			}
			Send(ex, 200, "application/json; charset=utf-8", r);
			return;
		}
		if (p.equals("Download/newbuycar.apk")) {
			Send(ex, 200, "application/vnd.android.package-archive", "APK " + Str(Data, "version"));
			return;
		}
		if (p.startsWith("annex/") && Data.getAsJsonObject("annexes").entrySet().stream().anyMatch(a -> a.getValue().getAsString().equals(p.substring(6)))) {
			BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 64; i++)
				img.setRGB(i % 8, i / 8, p.hashCode() & 0xFFFFFF);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			Send(ex, 200, "image/png", png.toByteArray());
			return;
		}
		JsonElement page = p.startsWith("Ajax/Home/") ? Data.getAsJsonObject("pages").get(p.substring(10)) : null;
		if (page != null) {
			Send(ex, 200, "text/html; charset=utf-8", page.getAsString());
			return;
		}

		Map<String, String> f = Form(new String(body, StandardCharsets.UTF_8));
		String ss = f.get("session");
		JsonElement S = ss != null && Sessions.containsKey(ss) ? new JsonPrimitive(ss) : JsonNull.INSTANCE;
		JsonElement v = new JsonPrimitive("");
		String msg = "";
		JsonArray users = Data.getAsJsonArray("users");
		JsonObject u;
		switch (p) {
		case "Ajax/User/Login":
			JsonObject e = JsonParser.parseString(f.get("entity")).getAsJsonObject();
			u = Find(users, "WebName", Str(e, "WebName"));
			if (u == null || !Str(u, "PassWord").equals(Str(e, "PassWord")))
				msg = "用户名或密码错误";
			else
				S = (v = Login(u)).getAsJsonObject().get("SessionStr");
			break;
		case "Ajax/User/QQAuthLogin":
		case "Ajax/User/WeiXinAuthLogin":
			u = Find(users, p.contains("QQ") ? "QQOpenId" : "WeiXinOpenId", Str(JsonParser.parseString(f.get("entity")).getAsJsonObject(), "OpenId"));
			if (u == null)
				msg = "该账号未绑定";
			else
				S = (v = Login(u)).getAsJsonObject().get("SessionStr");
			break;
		case "Ajax/SysAbout/GetAndroidVar":
			v = Data.get("version");
			break;
		case "Ajax/SysAbout/GetCdnHost":
			v = new JsonPrimitive(Base.replace("127.0.0.1", "localhost") + Str(Data, "cdnPath"));
			break;
		case "Ajax/User/CheckQQUser":
		case "Ajax/User/CheckWeiXinUser":
			v = new JsonPrimitive(String.valueOf(Find(users, p.contains("QQ") ? "QQOpenId" : "WeiXinOpenId", f.get("openId")) != null));
			break;
		case "Ajax/User/StoreWeiXinAppUser":
			WeiXinAppUsers.add(JsonParser.parseString(f.get("entity")).getAsJsonObject());
			break;
		case "Ajax/User/GetSellCarListInfo":
		case "Ajax/User/GetBuyCarListInfo":
			boolean sell = p.contains("Sell");
			JsonObject cars = Data.getAsJsonObject(sell ? "sellCars" : "buyCars");
			List<String> names = new ArrayList<String>();
			for (String id : f.get("EctIds").split(","))
				if (cars.has(id))
					names.add(Str(cars.getAsJsonObject(id), "Name"));
				else
					msg = "记录不存在";
			r.addProperty("Title", names.size() + (sell ? "辆在售车源" : "条求购信息"));
			r.addProperty("Content", String.join("，", names));
			r.addProperty("Url", Base + "Ajax/Home/" + (sell ? "SellCarList" : "BuyCarList") + "?EctIds=" + f.get("EctIds"));
			v = r;
			break;
		case "Ajax/User/GetFeeOrderInfo":
			v = Data.getAsJsonObject("feeOrders").get(f.get("feeOrderId"));
			break;
		case "Ajax/User/GetActivityInfo":
			v = Info("activities", f.get("activityId"));
			break;
		case "Ajax/User/GetSunBillInfo":
			v = Info("sunBills", f.get("orderId"));
			break;
		case "Ajax/User/GetLuckMoneyActivityInfo":
			v = Info("luckMoney", f.get("ectId"));
			break;
		case "Ajax/User/GetAnnexUrl":
			JsonElement a = Data.getAsJsonObject("annexes").get(f.get("resId"));
			v = a == null ? null : new JsonPrimitive(Base + "annex/" + a.getAsString());
			break;
		case "Ajax/User/AddMailById":
			u = Find(users, "UserId", f.get("UserId"));
			if (u == null)
				v = null;
			else
				for (JsonElement m : JsonParser.parseString(f.get("mmlist")).getAsJsonArray())
					if (Find(u.getAsJsonArray("Mails"), "Id", Str(m.getAsJsonObject(), "Id")) == null)
						u.getAsJsonArray("Mails").add(m);
			break;
		case "Ajax/User/DeleteMailById":
			u = Find(users, "UserId", f.get("UserId"));
			JsonObject m = u == null ? null : Find(u.getAsJsonArray("Mails"), "Id", f.get("Id"));
			if (m == null)
				v = null;
			else
				u.getAsJsonArray("Mails").remove(m);
			break;
		case "Logistics/BanCi/UpdateLocation":
			Locations.add(f);
			break;
		default:
			Send(ex, 404, "text/plain", "Not Found");
			return;
		}
		if (v == null && msg.isEmpty())
			msg = "记录不存在";
		JsonObject o = new JsonObject();
		o.addProperty("ErrorCode", msg.isEmpty() ? 0 : 1);
		o.addProperty("msg", msg);
		o.add("SessionStr", S);
		o.add("value", msg.isEmpty() ? v : new JsonPrimitive(""));
		Send(ex, 200, "application/json; charset=utf-8", o);
	}

	// 登录：发新会话，返回LoginModel字段
	static JsonObject Login(JsonObject u) {
		String s = UUID.randomUUID().toString();
		Sessions.put(s, u);
		JsonObject o = new JsonObject();
		for (String k : new String[] { "Name", "WebName", "Type", "IsLogistics", "CorpId", "BanCiId", "CorpName", "UserId" })
			o.add(k, u.get(k));
		o.addProperty("SessionStr", s);
		return o;
	}

	static JsonObject Info(String key, String id) {
		JsonObject o = Data.getAsJsonObject(key).getAsJsonObject(id);
		if (o == null)
			return null;
		o = o.deepCopy();
		o.addProperty("Url", Base + Str(o, "Url"));
		return o;
	}

	static JsonObject Find(JsonArray a, String key, String val) {
		for (JsonElement e : a)
			if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(val))
				return e.getAsJsonObject();
		return null;
	}

	static String Str(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : null;
	}

	// 微信支付签名：非空字段按名排序，k=v&...&key=密钥，MD5大写
	static String Sign(Map<String, String> x) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(x).entrySet())
			if (!e.getKey().equals("sign") && !e.getValue().isEmpty())
				sb.append(e.getKey() + "=" + e.getValue() + "&");
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((sb + "key=" + Str(Data, "wxPayApiKey")).getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, d));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Map<String, String> Form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s != null)
			for (String kv : s.split("&")) {
				String[] a = kv.split("=", 2);
				m.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
			}
		return m;
	}

	static void Send(HttpExchange ex, int code, String type, Object o) throws IOException {
		byte[] b = o instanceof byte[] ? (byte[]) o : o.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
