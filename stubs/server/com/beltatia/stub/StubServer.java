// Stand-in for the servers this app talks to (news server, feeds and article pages, Twitter API,
// insurance API, sports server): one small HTTP server on port 80, and HTTPS on 443 with the certificate
// made by stubs/setup. The host names the code uses are mapped to 127.0.0.1 by stubs/setup; requests are
// routed by path. Each part of the service registers its routes from its own class; files under
// stubs/data/www/<host>/ or stubs/data/www/ are served as they are (feeds, home pages, article pages, images).
package com.beltatia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Answers one request; params holds the query and the form body. */
    public interface Route {
        void handle(HttpExchange exchange, Map<String, String> params) throws IOException;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static ServerSocket https;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (a copy of this class loaded by another Robolectric sandbox of the
     * same JVM finds it running); waits while another run holds the ports.
     */
    public static synchronized void start() throws Exception {
        if (http != null || System.getProperty("stub.server.running") != null) {
            return;
        }
        NewsStub.register();
        TwitterStub.register();
        WowStub.register();
        SportsStub.register();
        ArticleStub.register();
        LockStub.register();
        long until = System.currentTimeMillis() + 600_000;
        while (true) {
            try {
                http = HttpServer.create(new InetSocketAddress(80), 50);
                https = sslContext().getServerSocketFactory().createServerSocket(443, 50);
                break;
            } catch (BindException busy) {
                if (http != null) {
                    http.stop(0);
                    http = null;
                }
                if (System.currentTimeMillis() > until) {
                    throw busy;
                }
                Thread.sleep(2000);
            }
        }
        http.createContext("/", StubServer::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Thread tls = new Thread(StubServer::acceptTls, "stub-tls");
        tls.setDaemon(true);
        tls.start();
        System.setProperty("stub.server.running", "true");
    }

    /** Stops the server, as when the servers can't be reached; start() starts it again. */
    public static synchronized void stop() throws IOException {
        if (http != null) {
            http.stop(0);
            https.close();
            http = null;
            System.clearProperty("stub.server.running");
        }
    }

    /**
     * HTTPS: ends TLS and hands each connection to the HTTP server on port 80. The first request line's
     * leading "//" (which the JDK server would read as a host name) becomes "/", as web servers treat it.
     */
    private static void acceptTls() {
        while (true) {
            try {
                Socket client = https.accept();
                Socket plain = new Socket("127.0.0.1", 80);
                new Thread(() -> pipe(client, plain, true)).start();
                new Thread(() -> pipe(plain, client, false)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void pipe(Socket from, Socket to, boolean request) {
        try (InputStream in = from.getInputStream()) {
            OutputStream out = to.getOutputStream();
            if (request) {
                StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) != -1 && c != '\n') {
                    line.append((char) c);
                }
                out.write((line.toString().replaceFirst(" /+", " /") + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            in.transferTo(out);
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "stubs/stub.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Registers a route: an exact path ("rssdirect_v9.php"), or a prefix when it ends with "/". */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Route route = ROUTES.get(path);
            if (route == null) {
                String best = null;
                for (String key : ROUTES.keySet()) {
                    if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                route = best == null ? null : ROUTES.get(best);
            }
            if (route != null) {
                route.handle(exchange, params(exchange));
            } else {
                serveFile(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", "error");
        } finally {
            exchange.close();
        }
    }

    /** A file of stubs/data/www/<host>/, else of stubs/data/www/ (a folder's is its index.html). */
    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
        Path file = data("www").resolve(host).resolve(path.isEmpty() ? "index.html" : path).normalize();
        if (!Files.exists(file)) {
            file = data("www").resolve(path.isEmpty() ? "index.html" : path).normalize();
        }
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        if (!file.startsWith(data("www")) || !Files.isRegularFile(file)) {
            reply(exchange, 404, "text/plain", "not found");
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=UTF-8"
                : name.endsWith(".json") ? "application/json; charset=UTF-8"
                : "text/xml; charset=UTF-8";
        reply(exchange, 200, type, Files.readAllBytes(file));
    }

    /** The query string and the url-encoded form body, decoded. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : new String[] {query, contentType != null && contentType.contains("json") ? null : body}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        reply(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file or folder under stubs/data. */
    public static Path data(String name) {
        Path dir = Paths.get("stubs", "data");
        if (!Files.isDirectory(dir)) {
            dir = Paths.get(System.getProperty("user.dir")).resolve("stubs").resolve("data");
        }
        return dir.toAbsolutePath().resolve(name);
    }
}
