package sdkserver;

import android.content.Context;

import com.alritra.fish3d.framework.R;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game SDK's server: one small HTTP server on 127.0.0.1, at the port of the
 * setting fish3d_server_url, answering the paths the plug-in calls. Users are numbered by the
 * identity they log in with (snsId, guest uuid or token); a user's token is that identity.
 * A request from a malformed clientId gets an "error" reply with no "result"; a missing parameter
 * or a wrong request code gets a result with a non-zero code.
 */
public class SdkServer {

    private static HttpServer server;
    private static final Map<String, Integer> users = new HashMap<>();
    /** prodId -> {name, price in yuan} */
    private static final Map<String, Object[]> products = new HashMap<>();
    private static int orders = 0;
    private static final Set<String> delivered = new HashSet<>();

    static {
        products.put("diamond_60", new Object[]{"60 Diamonds", 6});
        products.put("diamond_300", new Object[]{"300 Diamonds", 30});
    }

    public static synchronized void start(Context context) throws IOException {
        if (server != null) {
            return;
        }
        int port = URI.create(context.getString(R.string.fish3d_server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] body;
        int status = 200;
        try {
            JSONObject result = answer(exchange.getRequestURI().getPath(), query);
            if (result == null) {
                status = 404;
                body = new byte[0];
            } else {
                JSONObject reply = result.has("error") ? result : new JSONObject().put("result", result);
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static JSONObject answer(String path, Map<String, String> q) throws JSONException {
        JSONObject result = new JSONObject();
        String clientId = q.get("clientId");
        if (clientId != null && !clientId.matches("[^_.]+_[^_]+_[^_.]+(\\.[^_.]+){4}")) {
            return new JSONObject().put("error", new JSONObject().put("code", 1).put("info", "bad clientId"));
        }
        if (q.containsKey("code") && !q.get("code").equals(requestCode(q))) {
            return result.put("code", 3).put("info", "bad code");
        }
        switch (path) {
            case "/open/v6/user/LoginBySnsIdNoVerify":
                if (missing(result, q, "clientId", "snsId", "cps_openId")) {
                    return result;
                }
                return login(result, q.get("snsId"));
            case "/open/v4/user/ios/creategt":
                if (missing(result, q, "clientId", "uuid", "code")) {
                    return result;
                }
                return login(result, "guest:" + q.get("uuid"));
            case "/open/v4/user/ios/lbtoken":
                if (missing(result, q, "clientId", "token", "code")) {
                    return result;
                }
                return login(result, q.get("token"));
            case "/open/v4/sk/ios/ode":
                if (missing(result, q, "clientId", "prodId", "prodCount", "prodOrderId", "userId", "code")) {
                    return result;
                }
                Object[] product = products.get(q.get("prodId"));
                if (product == null) {
                    return result.put("code", 2).put("info", "unknown product " + q.get("prodId"));
                }
                int price = (Integer) product[1] * (int) Double.parseDouble(q.get("prodCount"));
                JSONObject chargeInfo = new JSONObject()
                        .put("platformOrderId", String.format("PO%06d", nextOrder()))
                        .put("diamondId", q.get("prodId"))
                        .put("diamondName", product[0])
                        .put("diamondPrice", String.format(Locale.ROOT, "%.2f", (double) price))
                        .put("prodOrderId", q.get("prodOrderId"));
                return result.put("code", 0).put("chargeInfo", chargeInfo);
            case "/open/v4/pay/cancel":
                if (missing(result, q, "orderId", "payType", "reason")) {
                    return result;
                }
                return result.put("code", 0).put("orderId", q.get("orderId")).put("status", "cancelled");
            case "/open/v4/user/snslogin":
                if (missing(result, q, "snsId")) {
                    return result;
                }
                return login(result, q.get("snsId"));
            case "/open/v4/pay/ysdk/notify":
                if (missing(result, q, "orderId", "price", "openid", "openkey")) {
                    return result;
                }
                if (!deliver(q.get("orderId"))) {
                    return result.put("code", 4).put("info", "order already delivered");
                }
                return result.put("code", 0).put("orderId", q.get("orderId"));
            case "/open/v4/pay/query":
                if (missing(result, q, "orderId")) {
                    return result;
                }
                return result.put("code", 0).put("orderId", q.get("orderId"))
                        .put("status", delivered.contains(q.get("orderId")) ? "delivered" : "unpaid");
            default:
                return null;
        }
    }

    private static boolean missing(JSONObject result, Map<String, String> q, String... names) throws JSONException {
        for (String name : names) {
            if (q.get(name) == null || q.get(name).isEmpty()) {
                result.put("code", 1).put("info", "missing " + name);
                return true;
            }
        }
        return false;
    }

    /** The code a request carries: MD5 hex of the DES step over its other parameters, in order. */
    private static String requestCode(Map<String, String> q) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().equals("code")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(AlriTraUtil.desEncodeString(text.toString()).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    private static synchronized int userFor(String identity) {
        Integer userId = users.get(identity);
        if (userId == null) {
            userId = 10001 + users.size();
            users.put(identity, userId);
        }
        return userId;
    }

    /** Delivers an order once; false when it was delivered before. */
    private static synchronized boolean deliver(String orderId) {
        return delivered.add(orderId);
    }

    private static synchronized int nextOrder() {
        return ++orders;
    }

    private static JSONObject login(JSONObject result, String identity) throws JSONException {
        int userId = userFor(identity);
        return result.put("code", 0)
                .put("userId", userId)
                .put("userName", "user" + userId)
                .put("authorCode", "auth" + userId)
                .put("tcpsrv", new JSONObject().put("ip", "127.0.0.1").put("port", 8001))
                .put("logclient", new JSONObject()
                        .put("loguploadurl", "http://127.0.0.1/log/upload")
                        .put("logreporturl", "http://127.0.0.1/log/report"))
                .put("token", identity);
    }
}
