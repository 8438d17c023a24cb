/*
 * Stand-in for the app's own location service, which can't be had here. Plain JDK, on this machine:
 *   java stubs/location/LocationServer.java COUNTRY [PORT]
 * It answers each GET with {"country": COUNTRY, "token": a fresh token}. The token starts with "?",
 * so that it can be appended to a stream URL. The app's setting location_url points at port 8089.
 */
package location;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LocationServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(args[0], port);
        System.out.println("Location service for " + args[0] + " on http://localhost:" + port + "/");
    }

    public static HttpServer start(String country, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"country\":\"" + country + "\",\"token\":\"?token=" + UUID.randomUUID() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
