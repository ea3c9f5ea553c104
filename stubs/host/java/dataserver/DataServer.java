/*
 * Stand-in for the app's data servers (the blog pages, the JSON API and the images on hosts under
 * .example), which exist nowhere: an HTTPS server on 127.0.0.1:443 serving a data folder (see
 * README). The JVM reaches it through stubs/hosts and trusts it through the keystore the build
 * makes, named by javax.net.ssl.trustStore.
 */
package dataserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DataServer {
    /** Where the API's JSON files sit; with page and limit they are served a slice at a time. */
    private static final String API_PATH = "/myworld/indianactress/";
    private static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println("Data server on https://127.0.0.1:443 serving " + System.getProperty("dataserver.started"));
    }

    /**
     * Starts the server with the default data folder once in this JVM; later calls do nothing.
     */
    public static synchronized void startOnce() throws Exception {
        // A system property, not a field: Robolectric may load this class once per sandbox.
        if (System.getProperty("dataserver.started") == null) {
            start(Paths.get("stubs/data"));
        }
    }

    public static synchronized void start(Path dataDir) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        Path root = dataDir.toAbsolutePath().normalize();
        server.createContext("/", exchange -> serve(root, exchange));
        server.start();
        System.setProperty("dataserver.started", root.toString());
    }

    public static synchronized void stop() {
        server.stop(0);
        System.clearProperty("dataserver.started");
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.startsWith(API_PATH) && query.containsKey("page") && query.containsKey("limit")) {
            body = slice(body, Integer.parseInt(query.get("page")), Integer.parseInt(query.get("limit")));
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".json") ? "application/json; charset=utf-8"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, body);
    }

    /**
     * Page 1 is the first limit entries, page 2 the next, and a page past the end is empty.
     */
    static byte[] slice(byte[] json, int page, int limit) {
        JsonArray all = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), JsonArray.class);
        JsonArray part = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(page * limit, all.size()); i++) {
            part.add(all.get(i));
        }
        return new Gson().toJson(part).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
