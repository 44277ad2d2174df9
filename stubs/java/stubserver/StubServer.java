// Stand-in for the app's and its SDK's servers: a small HTTP server on 127.0.0.1 that answers from the
// JSON data files in stubs/data and from the request, records every request, and stores feedback.
// Run: java -cp <classes>:<gson.jar> -Dstub.port=8089 -Dstub.data=stubs/data stubserver.StubServer
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One request as it arrived. */
    public static final class Request {
        public final String path;
        public final String body;

        Request(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final File dataDir;
    private final File storeDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = new File(System.getProperty("stub.store", "target/stub-store"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        File data = new File(System.getProperty("stub.data", "stubs/data"));
        StubServer stub = start(Integer.getInteger("stub.port", 8089), data);
        System.out.println("StubServer on http://127.0.0.1:" + stub.getPort() + "/ with data " + data.getAbsolutePath());
    }

    /** Port 0 takes any free port. */
    public static StubServer start(int port, File dataDir) throws IOException {
        StubServer stub = new StubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Request(path, body));
        try {
            if (method.equals("GET") && path.startsWith("/pages/")) {
                servePage(exchange, path.substring("/pages/".length()));
            } else if (method.equals("GET") && path.equals("/app/agreements")) {
                replyJson(exchange, 200, "ok", readJson("agreements.json"));
            } else if (method.equals("POST") && path.equals("/app/config")) {
                appConfig(exchange, body);
            } else if (method.equals("POST") && path.equals("/app/feedback")) {
                feedback(exchange, body);
            } else if (method.equals("POST") && path.equals("/sdk/config")) {
                replyJson(exchange, 200, "ok", readJson("sdk-config.json"));
            } else if (method.equals("POST") && path.equals("/sdk/fingerprint")) {
                fingerprint(exchange, body);
            } else if (method.equals("POST") && (path.equals("/sdk/activate") || path.startsWith("/sdk/report/"))) {
                replyJson(exchange, 200, "ok", null);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // Body {appSource, channelName, configKey}: the entry of app-config.json under configKey.
    private void appConfig(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonElement key = request.get("configKey");
        JsonObject configs = readJson("app-config.json").getAsJsonObject();
        if (key == null || key.isJsonNull() || !configs.has(key.getAsString())) {
            replyJson(exchange, 404, "no config", null);
        } else {
            replyJson(exchange, 200, "ok", configs.get(key.getAsString()));
        }
    }

    // Appends the feedback as one JSON line to <stub.store>/feedback.jsonl.
    private void feedback(HttpExchange exchange, String body) throws IOException {
        JsonElement feedback = JsonParser.parseString(body);
        storeDir.mkdirs();
        synchronized (this) {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(storeDir, "feedback.jsonl"), true), StandardCharsets.UTF_8)) {
                writer.write(gson.toJson(feedback) + "\n");
            }
        }
        replyJson(exchange, 200, "ok", null);
    }

    // Body with deviceId: fingerprint "fp-" + the first 16 hex chars of SHA-256(deviceId).
    private void fingerprint(HttpExchange exchange, String body) throws IOException, NoSuchAlgorithmException {
        JsonElement deviceId = JsonParser.parseString(body).getAsJsonObject().get("deviceId");
        if (deviceId == null || deviceId.isJsonNull() || deviceId.getAsString().isEmpty()) {
            replyJson(exchange, 400, "no deviceId", null);
            return;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(deviceId.getAsString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            hex.append(String.format("%02x", hash[i]));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fingerprint", "fp-" + hex);
        replyJson(exchange, 200, "ok", data);
    }

    private void servePage(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dataDir, "pages"), name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void replyJson(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
