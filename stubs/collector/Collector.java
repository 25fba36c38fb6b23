/*
 * Stand-in for the log collector server, which can't be had here. It answers the SDK's two calls:
 * POST /collector/admin/config gives the config in stubs/collector/config.json, and
 * POST /collector/api/report checks L-Sign (the MD5 hex of the body), prints an accepted body on
 * one line and keeps it. Run it as `java stubs/collector/Collector.java <port>` from the project's
 * root, or start it in-process with Collector.start.
 */
package collector;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Collector {

    /** One request as it arrived. */
    public static class Received {
        public final String path;
        public final Headers headers;
        public final String body;

        Received(String path, Headers headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    public final List<Received> requests = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String config;

    private Collector(int port) throws IOException {
        config = new String(Files.readAllBytes(Paths.get("stubs/collector/config.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static Collector start(int port) throws IOException {
        Collector collector = new Collector(port);
        collector.server.start();
        return collector;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(new Received(path, exchange.getRequestHeaders(), body));
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"code\":405}");
        } else if (path.equals("/collector/admin/config")) {
            answer(exchange, 200, "{\"code\":0,\"data\":" + config + "}");
        } else if (!path.equals("/collector/api/report")) {
            answer(exchange, 404, "{\"code\":404}");
        } else if (!md5(body).equals(exchange.getRequestHeaders().getFirst("L-Sign"))) {
            answer(exchange, 403, "{\"code\":403}");
        } else {
            System.out.println("collector accepted: " + body.replace('\n', ' '));
            reports.add(body);
            answer(exchange, 200, "{\"code\":0}");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        Collector collector = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("collector listening on " + collector.url());
    }
}
