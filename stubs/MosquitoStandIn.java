// A stand-in of the Mosquito service's server, for the library's example only: the real server
// can't be had here. It keeps in memory what it is sent and answers the four clients' calls.
// Arguments: port, accepted client id, accepted client secret. Listens on 127.0.0.1.

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MosquitoStandIn {

    static final ObjectMapper JSON = new ObjectMapper();

    static final Map<String, JsonNode> projects = new ConcurrentHashMap<>();

    static final Map<String, JsonNode> channels = new ConcurrentHashMap<>();

    static final Map<String, JsonNode> messages = new ConcurrentHashMap<>();

    static String authorization;

    static class Failure extends RuntimeException {

        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        authorization = "Basic " + Base64.getEncoder()
                .encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", MosquitoStandIn::handle);
        server.start();
        System.out.println("Mosquito stand-in listening on http://127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Failure(405, "only POST is served");
            }
            reply = Map.of("data", route(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    JSON.readTree(exchange.getRequestBody())));
        } catch (Failure failure) {
            status = failure.status;
            reply = Map.of("error", failure.getMessage());
        }
        byte[] body = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonNode route(String path, String auth, JsonNode body) {
        String[] part = path.split("/");
        if (path.equals("/integration")) {
            return integrate(body);
        }
        if (part.length == 3 && part[1].equals("channel")) {
            find(projects, part[2], "project");
            if (body.path("name").asText("").isEmpty()) {
                throw new Failure(400, "channel name is missing");
            }
            return stored(channels, JSON.createObjectNode()
                    .put("uuid", UUID.randomUUID().toString())
                    .put("name", body.get("name").asText()));
        }
        if (part.length == 3 && part[1].equals("message")) {
            find(projects, part[2], "project");
            return stored(messages, ((ObjectNode) body.deepCopy()).put("uuid", UUID.randomUUID().toString()));
        }
        if (path.startsWith("/v1/messenger/") && !authorization.equals(auth)) {
            throw new Failure(401, "unknown client id or secret");
        }
        if (part.length == 5 && path.startsWith("/v1/messenger/channel/")) {
            String channel = find(channels, part[4], "channel").path("name").asText();
            JsonNode message = find(messages, body.path("messageId").asText(), "message");
            System.out.println("to channel " + channel + ": " + filled(message, body));
            return sent();
        }
        if (path.equals("/v1/messenger/direct/mail")) {
            if (body.path("recipient").asText("").isEmpty()) {
                throw new Failure(400, "recipient is missing");
            }
            JsonNode message = find(messages, body.path("messageId").asText(), "message");
            System.out.println("mail to " + body.get("recipient").asText()
                    + " from " + message.path("mailFrom").asText()
                    + ", subject " + message.path("mailSubject").asText() + ": " + filled(message, body));
            return sent();
        }
        throw new Failure(404, "no such path: " + path);
    }

    static JsonNode integrate(JsonNode body) {
        JsonNode project = body.path("project");
        if (project.path("uuid").asText("").isEmpty() || project.path("name").asText("").isEmpty()) {
            throw new Failure(400, "project, its uuid or its name is missing");
        }
        ObjectNode stored = JSON.createObjectNode()
                .put("uuid", project.get("uuid").asText())
                .put("name", project.get("name").asText())
                .put("current", true)
                .put("sandbox", false);
        stored.set("account", body.path("account"));
        return stored(projects, stored).without("account");
    }

    /** The message's text with each token's value in place of {token}. */
    static String filled(JsonNode message, JsonNode body) {
        String text = message.path("text").asText();
        var tokens = body.path("tokens").fields();
        while (tokens.hasNext()) {
            var token = tokens.next();
            text = text.replace("{" + token.getKey() + "}", token.getValue().asText());
        }
        return text;
    }

    static JsonNode sent() {
        return JSON.createObjectNode().put("messageId", UUID.randomUUID().toString());
    }

    static ObjectNode stored(Map<String, JsonNode> store, ObjectNode node) {
        store.put(node.get("uuid").asText(), node);
        return node.deepCopy();
    }

    static JsonNode find(Map<String, JsonNode> store, String uuid, String what) {
        JsonNode found = store.get(uuid);
        if (found == null) {
            throw new Failure(404, "no such " + what + ": " + uuid);
        }
        return found;
    }
}
