// Replacement of the app's API server, which can't be had: a small HTTP server (JDK
// com.sun.net.httpserver) on a loopback port. Its state lives in memory, seeded from
// the data files in stubs/server/data (one per method group), and each request's `method` is answered from that state and the
// request's own parameters, in the JSON shape that the app's response beans read.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One API method: answers a request with an object that is sent as JSON. */
    public interface Method {
        Object answer(Request request) throws Exception;
    }

    /** An answer sent as it is, not as JSON: a page, a picture, a file or a 404. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The name the answer of a GET that is no API call (a page, a picture, the download) is registered under. */
    public static final String PAGE = "GET /";

    /** A request's form fields (query, url-encoded or multipart body) and uploaded files. */
    public static class Request {
        public final String path;
        /** Whether it came as a GET (a page, a picture or a file when it names no method). */
        public final boolean get;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        Request(String path, boolean get) {
            this.path = path;
            this.get = get;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public volatile State state;
    private final JsonObject seed;
    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, byte[]> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Request> log = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(int port, JsonObject seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        this.seed = seed;
        reset();
    }

    /** Forgets every change: the state is seeded anew and each method group registered again. */
    public synchronized void reset() {
        methods.clear();
        log.clear();
        state = new State(this, seed);
        Methods.registerAll(this);
    }

    /** Starts a server on the port (0 takes a free one), seeded from the data folder's JSON files. */
    public static ApiServer start(int port, Path dataDir) throws IOException {
        JsonObject seed = new JsonObject();
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> listing = Files.list(dataDir)) {
            listing.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add);
        }
        for (Path file : files) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(e -> seed.add(e.getKey(), e.getValue()));
            }
        }
        ApiServer api = new ApiServer(port, seed);
        api.server.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        ApiServer api = start(port, data);
        System.out.println("API server replacement at " + api.baseUrl());
        System.out.println("Start the app with -Dmeimei.api.url=" + api.baseUrl() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers the answer of one `method` name (or of a request path such as "order/orderlist"). */
    public void on(String name, Method method) {
        methods.put(name, method);
    }

    /** The answer registered under the name, or null (a group that shares a name can hand other requests on). */
    public Method method(String name) {
        return methods.get(name);
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last request whose `method` was the given name, or null. */
    public Request lastRequest(String method) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (method.equals(all.get(i).get("method"))) return all.get(i);
        }
        return null;
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String keepUpload(String name, byte[] data) {
        String key = uploads.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, data);
        return baseUrl() + "/files/" + key;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = uploads.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            Request request = parse(exchange);
            log.add(request);
            Object answer;
            try {
                answer = dispatch(request);
            } catch (Exception e) {
                answer = State.fail(500, "服务器错误: " + e);
            }
            if (answer instanceof Reply) {
                send(exchange, ((Reply) answer).status, ((Reply) answer).body, ((Reply) answer).type);
            } else {
                send(exchange, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Object dispatch(Request request) throws Exception {
        String name = request.get("method");
        Method method = name == null ? null : methods.get(name);
        if (method == null) {
            // Paths that name the operation themselves ("/order/orderlist"), then a page's GET, then the global answer.
            String path = request.path.replaceAll("^/+", "");
            method = methods.get(path);
            if (method == null && name == null) method = methods.get(request.get && !path.isEmpty() ? PAGE : "");
        }
        if (method == null) return State.fail(404, "未知的方法: " + name);
        return method.answer(request);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath(), "GET".equals(exchange.getRequestMethod()));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    request.files.put(name, content);
                    request.fileNames.put(name, fileName);
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
