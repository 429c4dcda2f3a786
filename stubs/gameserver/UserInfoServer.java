// Stand-in for the game's user-info server (QDInfoUrl), which checks a Xiaomi session and answers the player's age.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class UserInfoServer {
    private final HttpServer server;
    private final String appId;
    private final Map<String, Integer> ages;
    private final Mac mac = Mac.getInstance("HmacSHA1");

    /** Starts on 127.0.0.1 at the given port, 0 for one of its own choosing. */
    public UserInfoServer(int port, String appId, String secretKey, Map<String, Integer> ages) throws Exception {
        this.appId = appId;
        this.ages = ages;
        mac.init(new SecretKeySpec(secretKey.getBytes(UTF_8), "HmacSHA1"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers errcode 200 and the uid's age, 401 for a wrong app id or signature, 404 for an unknown uid. */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        String text = "appId=" + form.get("appId") + "&session=" + form.get("session") + "&uid=" + form.get("uid");
        Integer age = ages.get(form.get("uid"));
        int errcode = !appId.equals(form.get("appId")) || !sign(text).equals(form.get("signature")) ? 401
                : age == null ? 404 : 200;
        byte[] body = ("{\"errcode\":" + errcode + (errcode == 200 ? ",\"age\":" + age : "") + "}").getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String sign(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
