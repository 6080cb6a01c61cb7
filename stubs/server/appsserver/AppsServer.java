package appsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the apps server behind http://apps.example/api.php, which can't be had here:
 * /api.php serves a small JSON list of apps (appName, appPackage, appLinkIcon) and /icon.png the
 * one placeholder icon that each appLinkIcon points at. It listens on 127.0.0.1; stubs/hosts,
 * given to the JVM as -Djdk.net.hosts.file, points apps.example at it.
 * By hand (as root, for port 80): java stubs/server/appsserver/AppsServer.java [port]
 */
public class AppsServer {
	static final String APPS = "["
			+ "{\"appName\":\"Word Builder\",\"appPackage\":\"org.example.wordbuilder\",\"appLinkIcon\":\"http://apps.example/icon.png\"},"
			+ "{\"appName\":\"Listening Lab\",\"appPackage\":\"org.example.listeninglab\",\"appLinkIcon\":\"http://apps.example/icon.png\"},"
			+ "{\"appName\":\"Grammar Cards\",\"appPackage\":\"org.example.grammarcards\",\"appLinkIcon\":\"http://apps.example/icon.png\"}]";

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api.php", new Reply("application/json", APPS.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/icon.png", new Reply("image/png", icon()));
		server.start();
		return server;
	}

	/** A solid blue rounded square, 48 by 48. */
	private static byte[] icon() throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1E88E5));
		g.fillRoundRect(0, 0, 48, 48, 12, 12);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static class Reply implements HttpHandler {
		private final String type;
		private final byte[] body;

		Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("Apps server stand-in on 127.0.0.1:" + port);
	}
}
