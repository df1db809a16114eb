package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote servers (feeds, images, the user log and the push registration
 * server): a small HTTP/1.1 server on the loopback. It serves GET requests from files laid out
 * under its folder as host/path (the query is ignored), answers every POST with 200 "OK", and
 * records each request. The app reaches it by name through the hosts file stubs/hosts, given to
 * the JVM as -Djdk.net.hosts.file.
 */
public class WebServer {

	/** One request as the server saw it. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final String body;

		Request(String method, String host, String path, String body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.body = body;
		}

		@Override
		public String toString() {
			return method + " " + host + path;
		}
	}

	private final File root;
	private final ServerSocket socket;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<Request> requests = new ArrayList<Request>();

	public WebServer(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public void start() {
		executor.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					executor.execute(() -> serve(client));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
		executor.shutdownNow();
	}

	/** The requests so far, oldest first. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] requestLine = readLine(in).split(" ");
			String host = "";
			int length = 0;
			// Only a Content-Length body is read. A chunked body, which an HTTP/1.1 server must
			// decode, is recorded here as empty.
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
				String name = line.substring(0, Math.max(0, line.indexOf(':'))).trim().toLowerCase(Locale.ROOT);
				String value = line.substring(line.indexOf(':') + 1).trim();
				if (name.equals("host")) {
					host = value.replaceFirst(":\\d+$", "");
				} else if (name.equals("content-length")) {
					length = Integer.parseInt(value);
				}
			}
			String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
			String method = requestLine[0];
			String path = requestLine[1].replaceFirst("\\?.*$", "");
			synchronized (requests) {
				requests.add(new Request(method, host, path, body));
			}
			answer(s.getOutputStream(), method, host, path);
		} catch (Exception e) {
			// the client went away
		}
	}

	private void answer(OutputStream out, String method, String host, String path) throws IOException {
		byte[] answer;
		String status = "200 OK";
		File file = new File(new File(root, host), path.replaceFirst("^/+", "")).getCanonicalFile();
		if (method.equals("POST")) {
			answer = "OK".getBytes(StandardCharsets.UTF_8);
		} else if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
			answer = Files.readAllBytes(file.toPath());
		} else {
			status = "404 Not Found";
			answer = "Not found".getBytes(StandardCharsets.UTF_8);
		}
		// Every answer closes the connection, so each request needs a new one. A real HTTP/1.1
		// server keeps connections open by default.
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.ISO_8859_1));
		out.write(answer);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
