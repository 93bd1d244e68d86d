/*
 * Stand-in for the shop's REST server, which can't be had here: answers the app's requests from
 * stubs/shop.json on 127.0.0.1:8089 (the app's api_base_url). GET /item?item_key= gives an item,
 * or status 404 with a message for an unknown key; /offers?offer_type= the offers of a type;
 * /branches?latitude=&longitude= the branches nearest first, with their distance in km;
 * /images/NAME a file of stubs/images. Run from the project root.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final JsonObject shop;
        try (FileReader reader = new FileReader("stubs/shop.json")) {
            shop = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/item", exchange -> {
            String key = query(exchange).get("item_key");
            for (JsonElement item : shop.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("itemKey").getAsString().equals(key)) {
                    reply(exchange, 200, "OK", item);
                    return;
                }
            }
            reply(exchange, 404, "No item with the key " + key, null);
        });
        server.createContext("/offers", exchange -> {
            JsonArray offers = new JsonArray();
            for (JsonElement offer : shop.getAsJsonArray("offers")) {
                if (offer.getAsJsonObject().get("offerType").getAsString().equals(query(exchange).get("offer_type"))) {
                    offers.add(offer);
                }
            }
            JsonObject data = new JsonObject();
            data.add("specialItem", offers);
            reply(exchange, 200, "OK", data);
        });
        server.createContext("/branches", exchange -> {
            double latitude = Double.parseDouble(query(exchange).get("latitude"));
            double longitude = Double.parseDouble(query(exchange).get("longitude"));
            List<JsonObject> branches = new ArrayList<>();
            for (JsonElement element : shop.getAsJsonArray("branches")) {
                JsonObject branch = element.getAsJsonObject().deepCopy();
                double km = distance(latitude, longitude, branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble());
                branch.addProperty("distance", Math.round(km * 10) / 10.0);
                branches.add(branch);
            }
            branches.sort(Comparator.comparingDouble(branch -> branch.get("distance").getAsDouble()));
            JsonArray data = new JsonArray();
            branches.forEach(data::add);
            reply(exchange, 200, "OK", data);
        });
        server.createContext("/images/", exchange -> {
            Path file = Path.of("stubs/images", Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            send(exchange, body.length > 0 ? 200 : 404, "image/png", body);
        });
        server.start();
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    /** The API's envelope: status, message and data, over HTTP 200. */
    private static void reply(HttpExchange exchange, int status, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
