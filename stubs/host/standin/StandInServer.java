// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that the tests and the start
// command run. It answers the endpoints the app calls and keeps (and prints) every request it gets.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandInServer {

  /** One request as the server received it. */
  public static final class Received {
    public final String method;
    public final String path;
    public final byte[] body;

    Received(String method, String path, byte[] body) {
      this.method = method;
      this.path = path;
      this.body = body;
    }

    public String text() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  private static StandInServer instance;

  public final String baseUrl;
  private final HttpServer server;
  private final List<Received> received = new ArrayList<>();

  private StandInServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
    baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /**
   * Starts the one server of this process (on the port of the setting vrew.standin.port, else a
   * free one) and points the app's LOCAL build type at it.
   */
  public static synchronized StandInServer start() throws IOException {
    if (instance == null) {
      instance = new StandInServer(Integer.getInteger("vrew.standin.port", 0));
      System.setProperty("vrew.buildType", "LOCAL");
      System.setProperty("vrew.localBaseUrl", instance.baseUrl);
      System.out.println("Stand-in server at " + instance.baseUrl);
    }
    return instance;
  }

  /** The requests received so far on the given path, oldest first. */
  public synchronized List<Received> received(String path) {
    List<Received> result = new ArrayList<>();
    for (Received r : received) {
      if (r.path.equals(path)) {
        result.add(r);
      }
    }
    return result;
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    byte[] body = exchange.getRequestBody().readAllBytes();
    synchronized (this) {
      received.add(new Received(exchange.getRequestMethod(), path, body));
    }
    System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + path + " "
        + (body.length > 2000 ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8)));
    String answer;
    switch (path) {
      case "/latest":
        answer = "{}";
        break;
      default:
        reply(exchange, 404, "{\"error\":\"not found\"}");
        return;
    }
    reply(exchange, 200, answer);
  }

  private static void reply(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
