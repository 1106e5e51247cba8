/*
 * Stand-in for the app server's registration script (CommonUtilities.SERVER_URL), which can't be
 * had here: an HTTP server on the loopback address that takes the form ServerUtilities posts,
 * records the device's registration id with its name and email, and answers 200; a post without
 * an id is refused with 400. The README's start and the tests start it with start(port).
 */
package appserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RegisterGcm {
	/** The recorded devices, each its posted fields (regId, name, email). */
	public static final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/registerGcm.php", RegisterGcm::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		try (InputStream in = exchange.getRequestBody()) {
			for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		boolean ok = "POST".equals(exchange.getRequestMethod())
				&& !fields.getOrDefault("regId", "").isEmpty();
		if (ok) {
			devices.add(fields);
		}
		exchange.sendResponseHeaders(ok ? 200 : 400, -1);
		exchange.close();
	}
}
