/*
 * Stand-in for the taxi office's server, which can't be had here: a small HTTP server on the
 * loopback address answering the app's three calls under /application/.
 *   types          the destinations of a data file (lines of id,name,base_price after a header)
 *   createrequest  checks the booking's fields, keeps it in memory and prints it
 *   contact_us     checks the message's fields, keeps it in memory and prints it
 * A missing field answers {"success":false,"error_messages":[1]} (the app's string error_1).
 * Run: java stubs/TaxiServer.java [port, 0 for a free one] [data file]; it prints its address.
 */
package stubs;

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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaxiServer {

    static final int MISSING_FIELD = 1;
    static final List<Map<String, String>> kept = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/destinations.csv";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/application/types", exchange -> answer(exchange, types(dataFile)));
        server.createContext("/application/createrequest", exchange -> {
            Map<String, String> form = form(exchange);
            List<String> required = new ArrayList<>(Arrays.asList("name", "phone", "email", "src_address",
                    "dest_address", "payment_mode", "type", "total"));
            if ("2".equals(form.get("type"))) {
                required.addAll(Arrays.asList("date", "time"));
            }
            answer(exchange, keep("createrequest", form, required));
        });
        server.createContext("/application/contact_us", exchange -> answer(exchange,
                keep("contact_us", form(exchange), Arrays.asList("name", "phone", "email", "issue", "message"))));
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static String types(String dataFile) throws IOException {
        StringBuilder json = new StringBuilder("{\"success\":true,\"types\":[");
        List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split(",", 3);
            if (cells.length < 3) {
                continue;
            }
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":").append(quote(cells[0])).append(",\"name\":").append(quote(cells[1]))
                    .append(",\"base_price\":").append(quote(cells[2])).append("}");
        }
        return json.append("]}").toString();
    }

    static String keep(String call, Map<String, String> form, List<String> required) {
        for (String field : required) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                System.out.println(call + " refused, no " + field);
                return "{\"success\":false,\"error_messages\":[" + MISSING_FIELD + "]}";
            }
        }
        synchronized (kept) {
            kept.add(form);
        }
        System.out.println(call + " " + form);
        return "{\"success\":true}";
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String quote(String text) {
        return "\"" + text.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
