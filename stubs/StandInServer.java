/*
 * Stand-in for the SDK's config server, which can't be had here. It answers the cloud config sync
 * (ConfigRequest's POST) on http://127.0.0.1:<port>/config with the config file it was started
 * with, plus "ret_code": 10000.
 *
 * Run:   java stubs/StandInServer.java <port> <config.json> [<ads.json>]
 * Tests: StandInServer server = StandInServer.start(port, configFile[, adsFile]); ... server.close();
 *        (port 0 picks a free port; getPort() tells which)
 *
 * Point the SDK at it by storing the cloud config key "san_urls" as
 * {"config": "http://127.0.0.1:<port>/config"} before the sync.
 *
 * Request: the body is the text of one JSON object. With the SDK's test switch on it is the
 * request itself (with "debug": 1); otherwise it is {"s": "<Base64 of the request's UTF-8 text>"}
 * (org.json may write the Base64 "/" as "\/").
 * Response: the config file's object with "ret_code": 10000 put first, as application/json; a
 * file that has its own "ret_code" is sent as it is.
 *
 * Ads: when started with an ad inventory file, it answers the ads request (AdRequest's POST) on
 * http://127.0.0.1:<port>/ads with that file, {"placements": [{"pos_id": "<spot>", "ads": [...]}]};
 * the SDK takes the ads of the placement it asked for, so a spot the file lacks gets no ad.
 * Point the SDK at it with "ad_request": "http://127.0.0.1:<port>/ads" in "san_urls".
 *
 * Tasks: serveTasks(taskFile) answers POST /task with the task file (the offerwall's task list and
 * task actions, pointed there by the san_urls keys "task_list" and "task_retry").
 *
 * Files: GET http://127.0.0.1:<port>/files/<name> serves stubs/files/<name> (creatives, pages,
 * task files); every request to /files/ is recorded, see getFileRequests(). In the JSON that the
 * server answers, "${server}" stands for http://127.0.0.1:<port>.
 *
 * Tracking: GET http://127.0.0.1:<port>/track/<anything> is recorded (see getTrackRequests()) and
 * answered 200; with a "to=<url>" query it is answered 302 with that url as Location.
 *
 * More endpoints (such as an ads request) are added as another context in start(), with a handler
 * that reads the body through readRequest and answers through respond.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements AutoCloseable {
    private static final Path FILES = Paths.get("stubs", "files").toAbsolutePath().normalize();
    private static final Pattern ENCODED_BODY = Pattern.compile("^\\s*\\{\\s*\"s\"\\s*:\\s*\"((?:[A-Za-z0-9+/=]|\\\\/)*)\"\\s*}\\s*$");

    private final HttpServer server;
    private final String configResponse;
    private String adsResponse;
    private volatile String lastConfigRequest;
    private volatile String lastAdsRequest;
    private final List<String> fileRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> trackRequests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(HttpServer server, String configResponse) {
        this.server = server;
        this.configResponse = configResponse;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2 && args.length != 3) {
            System.err.println("usage: java stubs/StandInServer.java <port> <config.json> [<ads.json>]");
            System.exit(2);
        }
        StandInServer server = args.length == 2 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
                : start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("Stand-in config server on http://127.0.0.1:" + server.getPort() + "/config");
    }

    /**
     * Reads the config file once and starts serving on 127.0.0.1; port 0 picks a free port. The
     * file must hold one JSON object.
     */
    public static StandInServer start(int port, Path configFile) throws IOException {
        String config = new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8).trim();
        if (!config.startsWith("{") || !config.endsWith("}")) {
            throw new IOException(configFile + " does not hold a JSON object");
        }
        String rest = config.substring(1).trim();
        // A file that names its own ret_code (a failure to show) is answered as it is.
        String configResponse = config.contains("\"ret_code\"") ? config
                : "{\"ret_code\":10000" + (rest.equals("}") ? "}" : "," + rest);

        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(httpServer, configResponse);
        httpServer.createContext("/config", server::handleConfig);
        httpServer.createContext("/files/", server::handleFile);
        httpServer.createContext("/track/", server::handleTrack);
        httpServer.start();
        return server;
    }

    /**
     * As start(port, configFile), and answers the ads request with the inventory file's text.
     */
    public static StandInServer start(int port, Path configFile, Path adsFile) throws IOException {
        StandInServer server = start(port, configFile);
        server.adsResponse = new String(Files.readAllBytes(adsFile), StandardCharsets.UTF_8);
        server.server.createContext("/ads", server::handleAds);
        return server;
    }

    /**
     * Also answers the offerwall's task requests (POST /task: the task list and the task actions)
     * with the task file, whose "code" is what the actions get.
     */
    public StandInServer serveTasks(Path taskFile) throws IOException {
        String tasks = new String(Files.readAllBytes(taskFile), StandardCharsets.UTF_8);
        server.createContext("/task", exchange -> {
            System.out.println("task request: " + readRequest(exchange));
            respond(exchange, 200, tasks);
        });
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The decoded JSON text of the latest config request, or null before the first one.
     */
    public String getLastConfigRequest() {
        return lastConfigRequest;
    }

    /**
     * The decoded JSON text of the latest ads request, or null before the first one.
     */
    public String getLastAdsRequest() {
        return lastAdsRequest;
    }

    /**
     * Method and URI of each request to /files/, in the order they came.
     */
    public List<String> getFileRequests() {
        synchronized (fileRequests) {
            return new ArrayList<>(fileRequests);
        }
    }

    /**
     * The URI of each request to /track/, in the order they came.
     */
    public List<String> getTrackRequests() {
        synchronized (trackRequests) {
            return new ArrayList<>(trackRequests);
        }
    }

    /**
     * Stops serving at once.
     */
    @Override
    public void close() {
        server.stop(0);
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        lastConfigRequest = readRequest(exchange);
        System.out.println("config request: " + lastConfigRequest);
        respond(exchange, 200, configResponse);
    }

    private void handleAds(HttpExchange exchange) throws IOException {
        lastAdsRequest = readRequest(exchange);
        System.out.println("ads request: " + lastAdsRequest);
        respond(exchange, 200, adsResponse);
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        fileRequests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            respond(exchange, 404, "{}");
            return;
        }
        String type = Files.probeContentType(file);
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleTrack(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        trackRequests.add(uri);
        int to = uri.indexOf("to=");
        if (to >= 0) {
            exchange.getResponseHeaders().set("Location", java.net.URLDecoder.decode(uri.substring(to + 3), "UTF-8"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        respond(exchange, 200, "{}");
    }

    /**
     * The request's JSON text: the Base64 "s" field decoded when the body is {"s": ...}, else the
     * body as it came.
     */
    static String readRequest(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher matcher = ENCODED_BODY.matcher(body);
        if (matcher.matches()) {
            // org.json writes "/" as "\/" inside strings.
            String encoded = matcher.group(1).replace("\\/", "/");
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        }
        return body;
    }

    static void respond(HttpExchange exchange, int status, String json) throws IOException {
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        byte[] bytes = json.replace("${server}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
