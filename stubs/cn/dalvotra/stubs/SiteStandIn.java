/*
 * Stand-in for the maker's site (the server that the app's score centre signs in to and uploads
 * scores to). It is not the maker's site: it only answers what the app asks, on 127.0.0.1.
 *
 *   POST /login   name, password                                  -> 200 "OK", or 403 with the reason
 *   POST /upload  name, password, source, test, chengji, finishtime -> 200 "OK", or 403 with the reason
 *   GET  /scores  every stored score, one a line: name, source, test, chengji, finishtime (tab-separated)
 *
 * Forms are application/x-www-form-urlencoded in UTF-8. Run it with
 *   java stubs/cn/dalvotra/stubs/SiteStandIn.java <port> [user:password ...]
 * and point the app's parameter siteAddress at http://127.0.0.1:<port>.
 */
package cn.dalvotra.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteStandIn {
	private final HttpServer server;
	private final Map<String, String> accounts;
	private final List<String> scores = new ArrayList<String>();

	/** accounts: user name -> password; port 0 takes a free port */
	public SiteStandIn(int port, Map<String, String> accounts) throws IOException {
		this.accounts = new HashMap<String, String>(accounts);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange);
				if (signedIn(form)) {
					answer(exchange, 200, "OK");
				} else {
					answer(exchange, 403, "用户名或密码错误");
				}
			}
		});
		server.createContext("/upload", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = readForm(exchange);
				if (!signedIn(form)) {
					answer(exchange, 403, "未登录");
					return;
				}
				synchronized (scores) {
					scores.add(form.get("name") + "\t" + form.get("source") + "\t" + form.get("test") + "\t"
							+ form.get("chengji") + "\t" + form.get("finishtime"));
				}
				answer(exchange, 200, "OK");
			}
		});
		server.createContext("/scores", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				StringBuilder text = new StringBuilder();
				for (String line : scores()) {
					text.append(line).append('\n');
				}
				answer(exchange, 200, text.toString());
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** the uploaded scores, one a line as GET /scores gives them */
	public List<String> scores() {
		synchronized (scores) {
			return new ArrayList<String>(scores);
		}
	}

	private boolean signedIn(Map<String, String> form) {
		String password = accounts.get(form.get("name"));
		return password != null && password.equals(form.get("password"));
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/cn/dalvotra/stubs/SiteStandIn.java <port> [user:password ...]");
			System.exit(2);
		}
		Map<String, String> accounts = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int colon = args[i].indexOf(':');
			if (colon > 0) {
				accounts.put(args[i].substring(0, colon), args[i].substring(colon + 1));
			}
		}
		SiteStandIn site = new SiteStandIn(Integer.parseInt(args[0]), accounts);
		site.start();
		System.out.println("site stand-in on http://127.0.0.1:" + site.port() + " with " + accounts.size() + " account(s)");
	}
}
