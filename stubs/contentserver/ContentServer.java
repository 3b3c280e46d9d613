package contentserver;

import com.sun.net.httpserver.*;

import org.json.JSONObject;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

/** Stand-in for the app's content server: /list?typeid=N[&keyword=K] from list.tsv, and this folder's files. */
public class ContentServer {

    private static final Path DIR = Paths.get("stubs", "contentserver").toAbsolutePath();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 8631), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** A missing file fails the exchange. */
    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        byte[] body = uri.getPath().equals("/list") ? list(uri.getQuery() + "&").getBytes("UTF-8")
                : Files.readAllBytes(DIR.resolve(uri.getPath().substring(1)));
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The JSON items of the query's typeid whose titles hold its keyword; query ends with &. */
    private static String list(String query) throws IOException {
        String keyword = query.replaceAll(".*keyword=([^&]*)&.*|.*", "$1");
        StringJoiner items = new StringJoiner(",", "[", "]");
        for (String line : Files.readAllLines(DIR.resolve("list.tsv"))) {
            String[] f = line.split("\t");
            if (query.contains("typeid=" + f[0] + "&") && f[1].contains(keyword)) {
                items.add(new JSONObject(Map.of("title", f[1], "url", "http://localhost:8631/" + f[2],
                        "pic", "http://localhost:8631/" + f[3])).toString());
            }
        }
        return items.toString();
    }
}
