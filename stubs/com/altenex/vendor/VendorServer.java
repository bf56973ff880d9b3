package com.altenex.vendor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.altenex.keycode.RsaDecryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the vendor's activation and update servers, which cannot be had: a loopback
 * HTTP server. /activate reads the activation request and always refuses it; /update names
 * the latest version and where its file is; the file is served to GET.
 * Usage: VendorServer port latest-version file
 */
public class VendorServer {
	/** The private half of the transport key in com/altenex/activation.properties. */
	private static final BigInteger PRIVATE = new BigInteger("87857914068187898743426747458944146603364856783084425435502359393576289395179659216172713838296970068453489352259579474974180975695039612872207332149177793203750313617606125789885885088218515549217267470193212485888142448839058519608591879880852283253307821173205454354817844041930031044594256265133245619173");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], new File(args[2]));
	}

	public static HttpServer start(int port, final String latest, final File file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				Map<String, String> form = form(ex.getRequestBody());
				if (path.equals("/activate")) {
					String message = decrypt(form.get("sig"));
					String[] fields = message == null ? new String[0] : message.split("\\|");
					answer(ex, 200, fields.length < 2 ? "Bad request\nThe request could not be read."
							: "Activation refused\nThe key " + fields[0] + " is not accepted by this server.");
				} else if (path.equals("/update")) {
					answer(ex, 200, form.containsKey("product") && form.containsKey("version")
							? "OK|A new version is available|" + latest + " http://" + ex.getRequestHeaders().getFirst("Host") + "/" + file.getName()
							: "ERROR|The request names no product and version|");
				} else if (path.equals("/" + file.getName()) && file.isFile()) {
					send(ex, 200, Files.readAllBytes(file.toPath()));
				} else {
					answer(ex, 404, "Not found");
				}
			}
		});
		server.start();
		return server;
	}

	private static String decrypt(String sig) throws IOException {
		if (sig == null) {
			return null;
		}
		Properties key = new Properties();
		key.load(VendorServer.class.getResourceAsStream("/com/altenex/activation.properties"));
		return new RsaDecryptor(new BigInteger(key.getProperty("modulus")), PRIVATE).decrypt(sig);
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, text.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
