// Stand-in for the chat-completions API behind RetrofitManager.BASE_URL: a loopback server for runs and tests.
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers POST {base}chat/completions. The reply is the words of the last message in reverse
 * order followed by their count, e.g. "hello big world" gives "world big hello (3 words)".
 * A request without a bearer key, or with a body it cannot read, gets an error object.
 */
public final class ChatCompletionsServer {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String lastKey;

    public ChatCompletionsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/chat/completions", this::handle);
    }

    public ChatCompletionsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for RetrofitManager, ending with a slash as Retrofit needs. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    /** Requests received so far, answered or refused. */
    public int requestCount() {
        return requests.get();
    }

    /** Key of the latest request, "" when it had none. */
    public String lastKey() {
        return lastKey;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty bearer value passes as a key and is never checked against anything, unlike
        // a real chat-completions service, which refuses an unknown key with 401.
        String key = auth == null ? "" : auth.replaceFirst("^Bearer", "").trim();
        lastKey = key;
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("method " + exchange.getRequestMethod() + " is not allowed", "invalid_request_error", "method_not_allowed"));
            return;
        }
        if (key.isEmpty()) {
            send(exchange, 401, error("no API key in the Authorization header", "invalid_request_error", "invalid_api_key"));
            return;
        }
        JsonObject request;
        String content;
        try {
            request = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray messages = request.getAsJsonArray("messages");
            // Only the content of the last message shapes the reply, and earlier messages are not
            // read; a content that is not a string ends in the 400 below.
            content = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
        } catch (RuntimeException e) {
            send(exchange, 400, error("unreadable request: " + e.getMessage(), "invalid_request_error", "bad_request"));
            return;
        }
        List<String> words = new ArrayList<>(Arrays.asList(content.trim().split("\\s+")));
        words.removeIf(String::isEmpty);
        Collections.reverse(words);
        String reply = (String.join(" ", words) + " (" + words.size() + (words.size() == 1 ? " word)" : " words)")).trim();

        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", reply);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject usage = new JsonObject();
        // The usage numbers are word counts of that last message, not tokenizer counts: "hello big
        // world" gives 3 prompt, 5 completion and 8 total tokens.
        usage.addProperty("prompt_tokens", words.size());
        usage.addProperty("completion_tokens", words.size() + 2);
        usage.addProperty("total_tokens", words.size() * 2 + 2);
        JsonObject response = new JsonObject();
        response.addProperty("id", "chat-" + requests.get());
        response.addProperty("object", "chat.completion");
        response.addProperty("created", System.currentTimeMillis() / 1000);
        JsonElement model = request.get("model");
        response.addProperty("model", model == null || model.isJsonNull() ? "" : model.getAsString());
        response.add("choices", choices);
        response.add("usage", usage);
        send(exchange, 200, response);
    }

    // The shape GptError reads, under "error" as ResponseBean reads it.
    private static JsonObject error(String message, String type, String code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
