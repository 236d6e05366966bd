/*
 * Replacement for the message server that BackGroudService connects to (port 4001), on the JDK alone.
 * Run: java stubs/PushServer.java [PORT]   (tests start it in-process through start(port)).
 * UTF-8 text lines: it answers a client's login line (status 2) with {"status":0}, prints every line
 * clients send, and sends each notice line typed on its standard input to the connected clients, e.g.
 * {"status":1,"id":7,"title":"新报价","content":"快递员已报价","type":"114"}
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {

	static final List<PrintWriter> clients = new CopyOnWriteArrayList<>();
	/** Every line clients have sent. */
	static final List<String> received = new CopyOnWriteArrayList<>();

	/** Listens on 127.0.0.1 and returns the port. */
	public static int start(int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		return server.getLocalPort();
	}

	static void serve(Socket socket) {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			clients.add(out);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				received.add(line);
				System.out.println("client: " + line);
				if (line.replace(" ", "").contains("\"status\":2")) {
					out.println("{\"status\":0}");
				}
			}
			clients.remove(out);
		} catch (IOException e) {
			System.out.println("client gone: " + e.getMessage());
		}
	}

	/** Sends a notice line to every connected client. */
	public static void broadcast(String line) {
		for (PrintWriter client : clients) {
			client.println(line);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 4001);
		System.out.println("PushServer listening on 127.0.0.1:" + port);
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = stdin.readLine()) != null;) {
			broadcast(line);
		}
	}
}
