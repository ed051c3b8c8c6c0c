// Stand-in for the app's API server, which can't be had here: an HTTP server on this machine that
// answers each request with the JSON file that its path names in a data folder, and 404 where there
// is none. The start and the tests point the app at it through the app's own base-URL setting. It
// notes the last query (a POST's form body) of each path for the tests to read; its answers still
// come from the data folder only.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer implements Closeable {

    private final HttpServer server;
    private volatile File dataDir;
    private final Map<String, String> queries = new ConcurrentHashMap<>();

    /** Serves {@code <dataDir>/<path>.json} for a request of {@code /<path>}, on a free port. */
    public ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            queries.put(path, form.isEmpty() ? String.valueOf(exchange.getRequestURI().getRawQuery()) : form);
            File file = new File(this.dataDir, path + ".json");
            boolean found = !path.contains("..") && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Answers from another data folder from now on. */
    public void serve(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The last query, or form body, that a request of {@code /<path>} sent; null before any. */
    public String lastQuery(String path) {
        return queries.get(path);
    }

    /** The base URL that the app's requests are to start with. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
