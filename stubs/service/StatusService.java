/*
 * Stand-in for the status web service that utils.Commonmethods calls, which is not here: a small
 * server on this machine's loopback, on the JDK's own HTTP server, answering from statuses.txt
 * beside this file. Start it by hand from the project's root with
 *     java stubs/service/StatusService.java [port]
 * GET /categories                            all categories
 * GET /sayaris?categoryID=&[lastSayariID=]   one page of the category's statuses, newest first
 * GET /details?sayariID=                     one status with its poster; counts one more view
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatusService {

    public static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final List<String[]> categories = new ArrayList<>();   // id, name
    private final List<String[]> statuses = new ArrayList<>();     // id, category id, user id, created, text
    private final Map<String, String> users = new HashMap<>();     // id to username
    private final Map<String, Integer> views = new ConcurrentHashMap<>();

    private StatusService(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/service/statuses.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields[0].equals("category"))
                categories.add(new String[] {fields[1], fields[2]});
            else if (fields[0].equals("user"))
                users.put(fields[1], fields[2]);
            else if (fields[0].equals("status"))
                statuses.add(new String[] {fields[1], fields[2], fields[3], fields[4], fields[5]});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static StatusService start(int port) throws IOException {
        StatusService service = new StatusService(port);
        service.server.start();
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times the details of this status were asked for. */
    public int views(String sayariID) {
        return views.getOrDefault(sayariID, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = null;
        switch (exchange.getRequestURI().getPath()) {
            case "/categories":
                List<String> items = new ArrayList<>();
                for (String[] category : categories)
                    items.add("{\"categoryID\":" + json(category[0]) + ",\"categoryName\":" + json(category[1]) + "}");
                body = "[" + String.join(",", items) + "]";
                break;
            case "/sayaris":
                body = page(query.get("categoryID"), query.get("lastSayariID"));
                break;
            case "/details":
                body = details(query.get("sayariID"));
                break;
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The category's statuses older than lastSayariID (or from the newest), newest first. */
    private String page(String categoryID, String lastSayariID) {
        List<String[]> found = new ArrayList<>();
        for (String[] status : statuses) {
            if (status[1].equals(categoryID)
                    && (lastSayariID == null || Long.parseLong(status[0]) < Long.parseLong(lastSayariID)))
                found.add(status);
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b[0]), Long.parseLong(a[0])));
        List<String> items = new ArrayList<>();
        for (String[] status : found.subList(0, Math.min(PAGE_SIZE, found.size())))
            items.add("{\"sayariID\":" + json(status[0]) + ",\"sayariContent\":" + json(status[4])
                    + ",\"categoryID\":" + json(status[1]) + "}");
        return "[" + String.join(",", items) + "]";
    }

    private String details(String sayariID) {
        for (String[] status : statuses) {
            if (status[0].equals(sayariID)) {
                int total = views.merge(sayariID, 1, Integer::sum);
                return "{\"sayariID\":" + json(status[0]) + ",\"sayariContent\":" + json(status[4])
                        + ",\"categoryID\":" + json(status[1]) + ",\"postedbyID\":" + json(status[2])
                        + ",\"username\":" + json(users.get(status[2])) + ",\"isapproved\":\"1\""
                        + ",\"create_datetime\":" + json(status[3]) + ",\"total_view\":" + json(String.valueOf(total)) + "}";
            }
        }
        return null;
    }

    private static String json(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("status service stand-in on http://127.0.0.1:" + port + "/");
    }
}
