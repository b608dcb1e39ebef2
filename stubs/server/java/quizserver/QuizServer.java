// Stand-in quiz server for tests and the start command: answers the app's PlayService and FileService calls from data.json.
package quizserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import es.udc.psi1516.pickapp.model.store.PurchaseState;
import es.udc.psi1516.pickapp.model.topic.TopicLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A small HTTP server on 127.0.0.1 at a free port. Each start loads fresh state from
 * quizserver/data.json on the class path: the version, topics, lessons, questions and grammar items,
 * and the users (the one with an idToken can sign in; the others only appear in the rankings).
 * The API lives under /api/v1/, the media files and pictures under /files/.
 */
public class QuizServer {

    private static final String API = "/api/v1/";
    private static final String FILES = "/files/";
    private static final String RESOURCES = "/quizserver/";

    /** Exp that one level holds is level × LEVEL_EXP, as the recap's bar shows. */
    private static final int LEVEL_EXP = 150;
    private static final int QUESTIONS_PER_GAME = 5;
    private static final int GRAMMARS_PER_GAME = 3;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String url;
    private final JsonObject data;

    /** Session token → the user entry it was given to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Game id → the game handed out and not yet ended. */
    private final Map<Long, PlayedGame> games = new HashMap<>();
    private long lastGameId = 0;

    private QuizServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = QuizServer.class.getResourceAsStream(RESOURCES + "data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // The data names files; the app wants absolute URLs to them.
        for (JsonElement question : data.getAsJsonArray("questions")) {
            JsonObject media = question.getAsJsonObject().getAsJsonObject("media");
            if (media != null) {
                media.addProperty("url", url + FILES + media.get("url").getAsString());
            }
        }
        for (JsonElement entry : data.getAsJsonArray("users")) {
            JsonObject user = entry.getAsJsonObject().getAsJsonObject("user");
            if (user.has("picture")) {
                user.addProperty("picture", url + FILES + user.get("picture").getAsString());
            }
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server with the data file's state.
     */
    public static QuizServer start() {
        try {
            return new QuizServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The address without a trailing slash, e.g. "http://127.0.0.1:40123".
     */
    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith(FILES)) {
                sendFile(exchange, path.substring(FILES.length()));
                return;
            }
            String route = path.startsWith(API) ? path.substring(API.length()) : path;
            if (method.equals("POST") && route.equals("auth/google")) {
                signIn(exchange);
            } else if (method.equals("POST") && route.equals("user/purchase")) {
                // A store purchase cannot be verified here, so it is never paid.
                JsonObject purchase = readJson(exchange);
                purchase.addProperty("status", PurchaseState.UNK.getCode());
                sendJson(exchange, purchase);
            } else if (method.equals("PUT") && route.startsWith("user/purchase/sku/")) {
                JsonObject purchase = new JsonObject();
                purchase.addProperty("sku", route.substring("user/purchase/sku/".length()));
                purchase.addProperty("status", PurchaseState.UNK.getCode());
                sendJson(exchange, purchase);
            } else {
                JsonObject account = tokens.get(bearer(exchange));
                if (account == null) {
                    send(exchange, 401, "Not signed in");
                } else {
                    handleSignedIn(exchange, account, method, route);
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    private void handleSignedIn(HttpExchange exchange, JsonObject account, String method, String route)
            throws IOException {
        String[] parts = route.split("/");
        if (method.equals("GET") && route.equals("user")) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"user", "userPlayeds", "userLessons", "userTopics"}) {
                info.add(key, account.get(key));
            }
            sendJson(exchange, info);
        } else if (method.equals("PUT") && route.equals("user")) {
            JsonObject user = account.getAsJsonObject("user");
            user.addProperty("name", readJson(exchange).get("name").getAsString());
            sendJson(exchange, user);
        } else if (method.equals("GET") && route.equals("version/last")) {
            sendJson(exchange, data.get("version"));
        } else if (method.equals("GET") && route.equals("version/update")) {
            JsonObject update = new JsonObject();
            for (String key : new String[]{"version", "topics", "lessons"}) {
                update.add(key, data.get(key));
            }
            sendJson(exchange, update);
        } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("game")) {
            startGame(exchange, account, Long.parseLong(parts[1]));
        } else if (method.equals("POST") && route.equals("game")) {
            endGame(exchange, account);
        } else if (method.equals("POST") && parts.length == 3 && parts[0].equals("topic")
                && parts[2].equals("unlock")) {
            unlock(exchange, account, Long.parseLong(parts[1]));
        } else if (method.equals("GET") && parts.length == 3 && route.startsWith("user/rank/")) {
            rank(exchange, account, Long.parseLong(parts[2]));
        } else {
            send(exchange, 404, "No such endpoint: " + method + " " + route);
        }
    }

    /**
     * auth/google: the form field idtoken names the user; answers a new session token as a JSON
     * string.
     */
    private void signIn(HttpExchange exchange) throws IOException {
        String idToken = params(new String(readBody(exchange), StandardCharsets.UTF_8)).get("idtoken");
        for (JsonElement entry : data.getAsJsonArray("users")) {
            JsonElement userToken = entry.getAsJsonObject().get("idToken");
            if (userToken != null && userToken.getAsString().equals(idToken)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, entry.getAsJsonObject());
                sendJson(exchange, gson.toJsonTree(token));
                return;
            }
        }
        send(exchange, 401, "Unknown id token");
    }

    /**
     * game/{topicId}?level&eLevel: up to QUESTIONS_PER_GAME questions of the topic, at the asked
     * level, and GRAMMARS_PER_GAME grammar items at the asked English level, each list shuffled.
     */
    private void startGame(HttpExchange exchange, JsonObject account, long topicId) throws IOException {
        if (find(data.getAsJsonArray("topics"), "id", topicId) == null) {
            send(exchange, 404, "Unknown topic " + topicId);
            return;
        }
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        int level = Integer.parseInt(query.get("level"));
        List<JsonObject> topicQuestions = new ArrayList<>();
        for (JsonElement question : data.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().getAsJsonObject("topic").get("id").getAsLong() == topicId) {
                topicQuestions.add(question.getAsJsonObject());
            }
        }
        List<JsonObject> grammars = new ArrayList<>();
        for (JsonElement grammar : data.getAsJsonArray("grammars")) {
            grammars.add(grammar.getAsJsonObject());
        }

        JsonObject game = new JsonObject();
        game.addProperty("id", ++lastGameId);
        game.add("questions", pick(topicQuestions, QUESTIONS_PER_GAME, "level", level));
        game.add("grammars", pick(grammars, GRAMMARS_PER_GAME, "level", Integer.parseInt(query.get("eLevel"))));
        games.put(lastGameId, new PlayedGame(account, topicId, level, game.getAsJsonArray("questions").size()));
        sendJson(exchange, game);
    }

    /**
     * Copies up to count shuffled items, each with its level, position and an unanswered state.
     */
    private JsonArray pick(List<JsonObject> items, int count, String levelKey, int level) {
        Collections.shuffle(items);
        JsonArray picked = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(count, items.size()))) {
            JsonObject copy = item.deepCopy();
            copy.addProperty(levelKey, level);
            copy.addProperty("correct", false);
            copy.addProperty("position", picked.size());
            picked.add(copy);
        }
        return picked;
    }

    /**
     * game (GameResult): coins are won by right answers, time left and right grammar items; exp
     * the same way, times the game's level. The exp carries over from level to level. Answers the
     * GameSummary with the won coins and the topic's new exp and level.
     */
    private void endGame(HttpExchange exchange, JsonObject account) throws IOException {
        JsonObject result = readJson(exchange);
        PlayedGame game = games.get(result.get("gameId").getAsLong());
        if (game == null || game.account != account) {
            send(exchange, 404, "Unknown game");
            return;
        }
        games.remove(result.get("gameId").getAsLong());
        int correct = result.get("correct").getAsInt();
        int time = result.get("time").getAsInt();
        int grammarCorrect = 0;
        if (result.has("grammarResults")) {
            for (JsonElement element : result.getAsJsonArray("grammarResults")) {
                JsonObject grammarResult = element.getAsJsonObject();
                boolean right = grammarResult.get("correct").getAsBoolean();
                JsonObject lesson = findOrAdd(account.getAsJsonArray("userLessons"), "lessonId",
                        grammarResult.get("lessonId").getAsLong(), "played", "correct");
                increment(lesson, "played", 1);
                increment(lesson, "correct", right ? 1 : 0);
                grammarCorrect += right ? 1 : 0;
            }
        }
        int coins = correct * 10 + time / 2 + grammarCorrect * 5;
        int exp = (correct * 20 + time) * (game.level + 1) + grammarCorrect * 10;

        JsonObject played = findOrAdd(account.getAsJsonArray("userPlayeds"), "topicId", game.topicId,
                "playedGames", "correct", "wrong", "exp", "level");
        // A topic not played before starts at level 1, as the app's own default.
        int level = Math.max(1, played.get("level").getAsInt());
        exp += played.get("exp").getAsInt();
        while (exp >= level * LEVEL_EXP) {
            exp -= level * LEVEL_EXP;
            level++;
        }
        increment(played, "playedGames", 1);
        increment(played, "correct", correct);
        increment(played, "wrong", game.questions - correct);
        played.addProperty("exp", exp);
        played.addProperty("level", level);
        increment(account.getAsJsonObject("user"), "coins", coins);

        JsonObject summary = new JsonObject();
        summary.addProperty("topicId", game.topicId);
        summary.addProperty("coins", coins);
        summary.addProperty("exp", exp);
        summary.addProperty("level", level);
        sendJson(exchange, summary);
    }

    /**
     * topic/{id}/unlock?level=1|2: takes the level's cost from the user's coins and unlocks it.
     */
    private void unlock(HttpExchange exchange, JsonObject account, long topicId) throws IOException {
        TopicLevel level = TopicLevel.getLevel(Integer.parseInt(params(exchange.getRequestURI().getRawQuery()).get("level")));
        JsonObject user = account.getAsJsonObject("user");
        if (find(data.getAsJsonArray("topics"), "id", topicId) == null
                || (level != TopicLevel.MEDIUM && level != TopicLevel.HARD)) {
            send(exchange, 404, "No such topic level");
        } else if (user.get("coins").getAsInt() < level.getCost()) {
            send(exchange, 402, "Not enough coins");
        } else {
            increment(user, "coins", -level.getCost());
            JsonObject topic = findOrAdd(account.getAsJsonArray("userTopics"), "topicId", topicId);
            topic.addProperty(level == TopicLevel.MEDIUM ? "unlockedMedium" : "unlockedHard", true);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        }
    }

    /**
     * user/rank/{topicId}: the users who played the topic, and the asking user anyway, by level
     * and then exp, from position 1.
     */
    private void rank(HttpExchange exchange, JsonObject account, long topicId) throws IOException {
        if (find(data.getAsJsonArray("topics"), "id", topicId) == null) {
            send(exchange, 404, "Unknown topic " + topicId);
            return;
        }
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject played = find(entry.getAsJsonArray("userPlayeds"), "topicId", topicId);
            if (played != null || entry == account) {
                JsonObject rank = new JsonObject();
                rank.addProperty("me", entry == account);
                rank.addProperty("name", entry.getAsJsonObject("user").get("name").getAsString());
                rank.addProperty("level", played != null ? played.get("level").getAsInt() : 1);
                rank.addProperty("exp", played != null ? played.get("exp").getAsLong() : 0);
                ranks.add(rank);
            }
        }
        ranks.sort((a, b) -> a.get("level").getAsInt() != b.get("level").getAsInt()
                ? b.get("level").getAsInt() - a.get("level").getAsInt()
                : Long.compare(b.get("exp").getAsLong(), a.get("exp").getAsLong()));
        JsonArray rows = new JsonArray();
        for (JsonObject rank : ranks) {
            rank.addProperty("position", rows.size() + 1);
            rows.add(rank);
        }
        JsonObject response = new JsonObject();
        response.addProperty("topicId", topicId);
        response.add("ranks", rows);
        sendJson(exchange, response);
    }

    /**
     * The item of the array whose id object holds idKey = id (top-level "id" = id for idKey "id").
     */
    private static JsonObject find(JsonArray items, String idKey, long id) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonElement value = idKey.equals("id") ? item.get("id") : item.getAsJsonObject("id").get(idKey);
            if (value.getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * As find, adding {id: {idKey: id}} with the given counters at 0 when the item is missing.
     */
    private static JsonObject findOrAdd(JsonArray items, String idKey, long id, String... counters) {
        JsonObject item = find(items, idKey, id);
        if (item == null) {
            item = new JsonObject();
            JsonObject itemId = new JsonObject();
            itemId.addProperty(idKey, id);
            item.add("id", itemId);
            for (String counter : counters) {
                item.addProperty(counter, 0);
            }
            items.add(item);
        }
        return item;
    }

    private static void increment(JsonObject item, String key, int amount) {
        item.addProperty(key, item.get(key).getAsInt() + amount);
    }

    /** The token of an "Authorization: Bearer <token>" header, or null. */
    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : null;
    }

    /** Parses "a=1&b=2" (a query or a form body). */
    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        return readAll(exchange.getRequestBody());
    }

    private JsonObject readJson(HttpExchange exchange) throws IOException {
        return gson.fromJson(new String(readBody(exchange), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.contains("/") ? null : QuizServer.class.getResourceAsStream(RESOURCES + "files/" + name);
        if (in == null) {
            send(exchange, 404, "No such file: " + name);
            return;
        }
        try (InputStream file = in) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, readAll(file), type != null ? type : "application/octet-stream");
        }
    }

    private void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A game handed out by game/{topicId}, kept until its result comes.
     */
    private static class PlayedGame {
        final JsonObject account;
        final long topicId;
        final int level;
        final int questions;

        PlayedGame(JsonObject account, long topicId, int level, int questions) {
            this.account = account;
            this.topicId = topicId;
            this.level = level;
            this.questions = questions;
        }
    }
}
