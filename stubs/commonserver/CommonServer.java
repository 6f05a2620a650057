package commonserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the common server that checks a channel login, on localhost. */
public class CommonServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/login", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            String uid = form.getOrDefault("uid", "");
            boolean present = !uid.isEmpty() && !form.getOrDefault("token", "").isEmpty();
            byte[] bytes = (present ? new JSONObject(Map.of("userId", form.get("channel_id") + "_" + uid)).toString()
                    : "uid or token missing").getBytes(UTF_8);
            exchange.sendResponseHeaders(present ? 200 : 400, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
