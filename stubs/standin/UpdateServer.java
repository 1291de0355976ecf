// Stand-in for the update server (no run may reach the internet): answers
// GET /legacy/update.php?resource=<id> with the version it knows for that id, else 404.
// Start: java -cp target/classes standin.UpdateServer <port> <resource>=<version> ...
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String version = versions.get(String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst("^resource=", ""));
            byte[] body = (version == null ? "Unknown resource" : version).getBytes();
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            versions.put(args[i].split("=")[0], args[i].split("=")[1]);
        }
        start(Integer.parseInt(args[0]), versions);
        System.out.println("Update server stand-in on port " + args[0] + " knows " + versions);
    }
}
