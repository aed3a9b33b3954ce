// Stand-in for the analytics collector (R.string.s_url): a loopback HTTP server that keeps what it gets.
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers every POST with 200 and every GET with 200 and the body set by {@link #answerGets},
 * or anything with 500 while failing; each request is kept in arrival order.
 */
public final class CollectorServer {

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        /** Path with the raw query, e.g. "/?trudge=US&gouda=...". */
        public final String path;
        /** Header names in lower case. */
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** First value of the header, or null. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private final List<Received> received = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean failing;
    private volatile String getBody = "";

    public synchronized CollectorServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "collector");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** Base URL, e.g. "http://127.0.0.1:40123/"; the app appends its query to it. */
    public synchronized String url() {
        if (server == null) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** While true every request is answered with 500 (and still kept). */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Body of the 200 answer to GETs. */
    public void answerGets(String body) {
        getBody = body;
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Received> posts() {
        List<Received> posts = new ArrayList<>();
        for (Received request : received()) {
            if (request.method.equals("POST")) posts.add(request);
        }
        return posts;
    }

    /** Waits until at least count POSTs arrived or the time is up; returns the POSTs so far. */
    public List<Received> awaitPosts(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (posts().size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                received.wait(left);
            }
        }
        return posts();
    }

    public void clear() {
        synchronized (received) {
            received.clear();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), new ArrayList<>(header.getValue()));
        }
        String method = exchange.getRequestMethod();
        Received request = new Received(method, exchange.getRequestURI().toString(), headers, body);
        int code;
        byte[] answer;
        if (failing) {
            code = 500;
            answer = "failing".getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET")) {
            code = 200;
            answer = getBody.getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("POST")) {
            code = 200;
            answer = "ok".getBytes(StandardCharsets.UTF_8);
        } else {
            code = 405;
            answer = new byte[0];
        }
        // kept before answering, so a test that sees the app's callback also sees the request
        synchronized (received) {
            received.add(request);
            received.notifyAll();
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
