/*
 * Stand-in for the panel's HTTP API (the real panel can't be had here). JDK only; listens on
 * 127.0.0.1 and serves, from a data folder, the calls of recomApi/RecomApiInterface:
 *
 *   GET  /api/v2/settings              clients/<X-Client-Id>.json; unknown or empty id: 401
 *   POST /api/v2/opinions              appends the body to received/<client>/opinions.jsonl
 *   POST /api/v2/ankieta/opinions      appends the body to received/<client>/survey-answers.jsonl
 *   POST /api/v2/logi                  appends the body to received/<client>/status.jsonl
 *   GET  /api/v2/application-updates   the highest updates/<versionCode>.apk, as version + apk_url
 *   GET  /files/<name>, /updates/<name>  the files themselves (emoticons, images, APKs)
 *
 * In the JSON it serves, "{base}" stands for this server's own address, so links point back here.
 * Usage: java stubs/PanelServer.java PORT DATA_DIR   (PORT 0 picks a free port; the address is
 * printed as "PanelServer listening on http://127.0.0.1:PORT/api/v2/").
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class PanelServer {
  private static final Map<String, String> RECEIVED = Map.of(
      "/api/v2/opinions", "opinions.jsonl",
      "/api/v2/ankieta/opinions", "survey-answers.jsonl",
      "/api/v2/logi", "status.jsonl");

  private final Path data;
  private String base;

  PanelServer(Path data) {
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    PanelServer panel = new PanelServer(Path.of(args[1]).toAbsolutePath());
    HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
    panel.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    server.createContext("/", exchange -> {
      try (exchange) {
        panel.handle(exchange);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    });
    server.start();
    System.out.println("PanelServer listening on " + panel.base + "api/v2/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String method = exchange.getRequestMethod();
    System.out.println(method + " " + path);
    if (method.equals("GET") && (path.startsWith("/files/") || path.startsWith("/updates/"))) {
      serveFile(exchange, path);
      return;
    }
    Optional<String> client = knownClient(exchange.getRequestHeaders().getFirst("X-Client-Id"));
    if (client.isEmpty()) {
      send(exchange, 401, message("error", "Nieznany klient"));
      return;
    }
    if (method.equals("GET") && path.equals("/api/v2/settings")) {
      send(exchange, 200, linked(Files.readString(clientFile(client.get()))));
    } else if (method.equals("GET") && path.equals("/api/v2/application-updates")) {
      sendUpdate(exchange);
    } else if (method.equals("POST") && RECEIVED.containsKey(path)) {
      Path log = data.resolve("received").resolve(client.get()).resolve(RECEIVED.get(path));
      Files.createDirectories(log.getParent());
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      Files.writeString(log, body.replace('\n', ' ') + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      send(exchange, 200, message("ok", "Zapisano"));
    } else {
      send(exchange, 404, message("error", "Nie znaleziono: " + method + " " + path));
    }
  }

  /** The client id when the panel holds settings for it; ids are plain names, never paths. */
  private Optional<String> knownClient(String id) {
    if (id == null || !id.matches("[A-Za-z0-9_-]+")) return Optional.empty();
    return Files.isRegularFile(clientFile(id)) ? Optional.of(id) : Optional.empty();
  }

  private Path clientFile(String id) {
    return data.resolve("clients").resolve(id + ".json");
  }

  private void sendUpdate(HttpExchange exchange) throws IOException {
    Optional<Integer> newest;
    try (Stream<Path> apks = Files.list(data.resolve("updates"))) {
      newest = apks.map(p -> p.getFileName().toString())
          .filter(name -> name.matches("\\d+\\.apk"))
          .map(name -> Integer.parseInt(name.substring(0, name.length() - 4)))
          .max(Comparator.naturalOrder());
    }
    if (newest.isEmpty()) {
      send(exchange, 404, message("error", "Brak aktualizacji"));
    } else {
      send(exchange, 200, "{\"version\":\"" + newest.get() + "\",\"apk_url\":\""
          + base + "updates/" + newest.get() + ".apk\"}");
    }
  }

  private void serveFile(HttpExchange exchange, String path) throws IOException {
    Path file = data.resolve(path.substring(1)).normalize();
    if (!file.startsWith(data) || !Files.isRegularFile(file)) {
      send(exchange, 404, message("error", "Nie znaleziono pliku"));
      return;
    }
    String type = Optional.ofNullable(Files.probeContentType(file)).orElse("application/octet-stream");
    exchange.getResponseHeaders().set("Content-Type", type);
    byte[] bytes = Files.readAllBytes(file);
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private String linked(String json) {
    return json.replace("{base}", base);
  }

  private static String message(String status, String message) {
    return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
  }

  private static void send(HttpExchange exchange, int code, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
