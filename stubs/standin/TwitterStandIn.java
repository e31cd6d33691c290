// Stand-in for Twitter's API (OAuth 1.0a sign-in and statuses/update.json), which can't be had
// here: one account, whose sign-in the authorize page approves at once. twitter4j is pointed at
// it by its system properties twitter4j.oauth.requestTokenURL, twitter4j.oauth.authorizationURL,
// twitter4j.oauth.accessTokenURL and twitter4j.restBaseURL. Run: standin.TwitterStandIn PORT
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterStandIn implements HttpHandler {

	public static final String SCREEN_NAME = "standin_user";
	static final long USER_ID = 1001;
	static final SecureRandom RANDOM = new SecureRandom();
	static final String TOKEN = USER_ID + "-" + newId(), SECRET = newId();

	/** The account's last status. */
	public static volatile String lastStatus;
	private long statusId = 1;
	/** Request tokens issued, with their callbacks and, once approved, their verifiers. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(args[0])), 0);
		server.createContext("/", new TwitterStandIn());
		server.start();
	}

	static String newId() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
	}

	/** Form-encoded pairs, or the quoted pairs of an OAuth Authorization header. */
	static void parse(String s, Pattern pair, Map<String, String> into) throws IOException {
		Matcher m = pair.matcher(s == null ? "" : s);
		while (m.find()) {
			into.put(URLDecoder.decode(m.group(1), "UTF-8"), URLDecoder.decode(m.group(2), "UTF-8"));
		}
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		Pattern form = Pattern.compile("([^&=]+)=([^&]*)");
		parse(x.getRequestURI().getRawQuery(), form, p);
		parse(MoreAppsStandIn.read(x.getRequestBody()), form, p);
		parse(x.getRequestHeaders().getFirst("Authorization"), Pattern.compile("(\\w+)=\"([^\"]*)\""), p);
		String call = x.getRequestMethod() + " " + x.getRequestURI().getPath();
		String token = p.get("oauth_token"), callback = p.get("oauth_callback"), status = p.get("status");
		String answer = "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}";
		int code = 401;
		if (call.equals("POST /oauth/request_token") && callback != null) {
			token = newId();
			callbacks.put(token, callback);
			code = 200;
			answer = "oauth_token=" + token + "&oauth_token_secret=" + newId() + "&oauth_callback_confirmed=true";
		} else if (call.equals("GET /oauth/authorize") && callbacks.containsKey(token)) {
			String verifier = newId();
			verifiers.put(token, verifier);
			callback = callbacks.get(token);
			x.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
					+ "oauth_token=" + token + "&oauth_verifier=" + verifier);
			code = 302;
			answer = "";
		} else if (call.equals("POST /oauth/access_token") && token != null
				&& verifiers.containsKey(token) && verifiers.get(token).equals(p.get("oauth_verifier"))) {
			verifiers.remove(token);
			callbacks.remove(token);
			code = 200;
			answer = "oauth_token=" + TOKEN + "&oauth_token_secret=" + SECRET + "&user_id=" + USER_ID
					+ "&screen_name=" + SCREEN_NAME;
		} else if (call.equals("POST /1.1/statuses/update.json") && TOKEN.equals(token) && status != null) {
			code = 403;
			answer = "{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}";
			if (!status.equals(lastStatus)) {
				lastStatus = status;
				SimpleDateFormat date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
				date.setTimeZone(TimeZone.getTimeZone("UTC"));
				code = 200;
				answer = "{\"id\":" + statusId + ",\"id_str\":\"" + statusId++ + "\",\"created_at\":\""
						+ date.format(new Date()) + "\",\"text\":" + MoreAppsStandIn.quote(status) + ",\"user\":{\"id\":" + USER_ID
						+ ",\"screen_name\":\"" + SCREEN_NAME + "\"}}";
			}
		}
		byte[] out = answer.getBytes("UTF-8");
		x.getResponseHeaders().set("Content-Type", answer.startsWith("{") ? "application/json;charset=utf-8"
				: "text/html;charset=utf-8");
		x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		OutputStream o = x.getResponseBody();
		o.write(out);
		o.close();
	}
}
