// Stand-in for the app's API server: answers /m/api/<name> from JSON files in a data folder.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {
    private static final String PREFIX = "/m/api/";
    private final Path dataDir;
    private HttpServer server;

    public ApiServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the loopback address (port 0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        server = HttpServer.create(address, 0);
        server.createContext(PREFIX, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PREFIX.length());
        String type = null;
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("type=")) {
                    type = pair.substring(5);
                }
            }
        }
        String file = type == null ? name + ".json" : name + "_" + type + ".json";
        if (!file.matches("[\\w-]+\\.json") || !Files.isRegularFile(dataDir.resolve(file))) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(dataDir.resolve(file));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: data folder, port. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Paths.get(args[0]));
        System.out.println(server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
