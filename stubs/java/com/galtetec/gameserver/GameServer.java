/*
 * Each route turns the request's form fields into a JSON answer sent with status 200. A user sync
 * stores all the fields under uid, and insert and update both overwrite the archive under gamemd5.
 * State lives only in two concurrent maps, so it is lost when the process ends.
 */
package com.galtetec.gameserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the game's server (not part of this build): answers the four calls of
 * NetworkService on localhost, keeping synced users by uid and archives by gamemd5 in memory.
 * Run by itself: mvn -q exec:java -Dexec.mainClass=com.galtetec.gameserver.GameServer
 */
public class GameServer {
    /**
     * The port of the galtetec_server_url setting.
     */
    public static final int DEFAULT_PORT = 18765;

    private final HttpServer server;
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> archives = new ConcurrentHashMap<>();

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/user/syn", this::userSyn);
        route("/archive/insert", this::saveArchive);
        route("/archive/update", this::saveArchive);
        route("/archive/query", this::queryArchive);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("game server stand-in on http://localhost:" + server.server.getAddress().getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The user last synced under uid, or null.
     */
    public JSONObject user(String uid) {
        return users.get(uid);
    }

    private JSONObject userSyn(Map<String, String> fields) {
        JSONObject user = new JSONObject(new HashMap<String, Object>(fields));
        users.put(fields.get("uid"), user);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "synced " + fields.get("uid"));
        return answer;
    }

    /**
     * Insert stores the archive, update replaces it.
     */
    private JSONObject saveArchive(Map<String, String> fields) {
        archives.put(fields.get("gamemd5"), fields.get("archive"));
        return archive(fields.get("gamemd5"));
    }

    private JSONObject queryArchive(Map<String, String> fields) {
        return archive(fields.get("gamemd5"));
    }

    /**
     * code 0 with the stored archive, or code 1 when none is stored.
     */
    private JSONObject archive(String gamemd5) {
        String archive = archives.get(gamemd5);
        JSONObject answer = new JSONObject();
        answer.put("code", archive == null ? 1 : 0);
        answer.put("gamemd5", gamemd5);
        answer.put("archive", archive);
        return answer;
    }

    private void route(String path, Function<Map<String, String>, JSONObject> call) {
        server.createContext(path, exchange -> {
            byte[] body = call.apply(form(exchange)).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * The fields of a form-encoded request body.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or with an empty name is dropped, and a repeated name keeps its
            // last value.
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
