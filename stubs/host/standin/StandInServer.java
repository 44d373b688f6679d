// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that the tests and the start
// command run. It answers the endpoints the app calls and keeps (and prints) every request it gets.
// Its "speech recognition" reads the text file named by the setting vrew.standin.transcript and
// times its words across the uploaded audio's duration.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

  /** Text that makes the server refuse a feedback upload (tests its error path). */
  public static final String FAIL_MARK = "[stand-in: fail]";

  private static StandInServer instance;

  public final String baseUrl;
  private final HttpServer server;
  private final List<Received> received = new ArrayList<>();
  private final Map<String, Transcription> transcriptions = new HashMap<>();

  /** One transcription: what the app asked for, the audio it uploaded, how far recognition got. */
  private static final class Transcription {
    final String language;
    final double declaredSeconds;
    byte[] audio;
    int polls;

    Transcription(String language, double declaredSeconds) {
      this.language = language;
      this.declaredSeconds = declaredSeconds;
    }

    /** The audio's length in seconds: from its MP4 header, else as the app declared it. */
    double seconds() {
      double fromHeader = mp4Seconds(audio);
      return fromHeader > 0 ? fromHeader : declaredSeconds;
    }
  }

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
    try {
      answer = answer(path, body);
    } catch (JSONException e) {
      answer = null;
    }
    if (answer == null) {
      reply(exchange, 404, "{\"error\":\"not found\"}");
      return;
    }
    reply(exchange, 200, answer);
  }

  /** The answer to a request, or null for an unknown path or transcription. */
  private synchronized String answer(String path, byte[] body) throws JSONException, IOException {
    String[] parts = path.split("/");
    String guid = parts.length > 2 ? parts[2] : "";
    Transcription transcription = transcriptions.get(guid);
    switch (parts.length > 1 ? parts[1] : "") {
      case "uploadFeedback":
        // a feedback whose text holds FAIL_MARK is answered with an error, as a failing server would
        return new String(body, StandardCharsets.UTF_8).contains(FAIL_MARK) ? null : "{}";
      case "latest":
      case "ga-agree-result":
      case "transcribeLocal":
        return "{}";
      case "request-upload-v3": {
        JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        String newGuid = UUID.randomUUID().toString();
        transcriptions.put(newGuid,
            new Transcription(request.getString("language"), request.optDouble("audioDuration", 0)));
        return new JSONObject().put("guid", newGuid).put("url", baseUrl + "/upload/" + newGuid).toString();
      }
      case "upload":
        if (transcription == null) {
          return null;
        }
        transcription.audio = body;
        return "";
      case "stage":
        return transcription == null ? null : stage(transcription).toString();
      case "result":
        return transcription == null ? null : transcript(transcription).toString();
      default:
        return null;
    }
  }

  /**
   * Recognition starts at the first poll after the upload and then gets through a minute of audio
   * per poll. Without audio or text it fails.
   */
  private static JSONObject stage(Transcription transcription) throws JSONException {
    JSONObject stage = new JSONObject();
    String text = System.getProperty("vrew.standin.transcript");
    if (transcription.audio == null || transcription.seconds() <= 0 || text == null) {
      return stage.put("stage", "failed").put("error",
          text == null ? "no text to recognise (vrew.standin.transcript)" : "no audio");
    }
    double progress = Math.min(1, transcription.polls++ * 60 / transcription.seconds());
    return stage.put("stage", progress < 1 ? "transcribing" : "done").put("progress", progress);
  }

  /**
   * The recognised text in the transcript shape the app reads: paragraphs (blank-line separated)
   * of words [text, start s, end s, 0, false, type 0], spread evenly over the audio with a silence
   * of up to half a second after each sentence.
   */
  private static JSONObject transcript(Transcription transcription) throws JSONException, IOException {
    String text = new String(Files.readAllBytes(Paths.get(System.getProperty("vrew.standin.transcript"))),
        StandardCharsets.UTF_8);
    List<String[]> paragraphs = new ArrayList<>();
    int words = 0;
    int sentences = 0;
    for (String paragraph : text.trim().split("\\n\\s*\\n")) {
      String[] paragraphWords = paragraph.trim().split("\\s+");
      paragraphs.add(paragraphWords);
      words += paragraphWords.length;
      for (String word : paragraphWords) {
        if (word.matches(".*[.!?]")) {
          sentences++;
        }
      }
    }
    double seconds = transcription.seconds();
    double silence = Math.min(0.5, seconds / 4 / Math.max(1, sentences));
    double wordSeconds = (seconds - silence * sentences) / words;
    double time = 0;
    JSONArray paragraphsJson = new JSONArray();
    for (String[] paragraph : paragraphs) {
      JSONArray paragraphJson = new JSONArray();
      for (String word : paragraph) {
        paragraphJson.put(new JSONArray().put(word).put(time).put(time + wordSeconds).put(0).put(false).put(0));
        time += wordSeconds + (word.matches(".*[.!?]") ? silence : 0);
      }
      paragraphsJson.put(paragraphJson);
    }
    return new JSONObject().put("timeAligned", true).put("totalDuration", seconds)
        .put("language", transcription.language).put("paragraphs", paragraphsJson);
  }

  /** The duration in an MP4's movie header box (mvhd), in seconds; 0 if there is none. */
  static double mp4Seconds(byte[] mp4) {
    for (int i = 0; mp4 != null && i + 32 <= mp4.length; i++) {
      if (mp4[i] == 'm' && mp4[i + 1] == 'v' && mp4[i + 2] == 'h' && mp4[i + 3] == 'd') {
        java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(mp4, i + 4, mp4.length - i - 4);
        boolean version1 = box.get() == 1;
        box.position(box.position() + 3 + (version1 ? 16 : 8));
        long timescale = box.getInt() & 0xffffffffL;
        long duration = version1 ? box.getLong() : box.getInt() & 0xffffffffL;
        return timescale == 0 ? 0 : (double) duration / timescale;
      }
    }
    return 0;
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
