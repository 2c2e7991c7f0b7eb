/*
 * Serves every request on the loopback address through one handler: handle splits and decodes the
 * query, reads the body and passes both to answer, along with the Host header as this server's own
 * address, and answer picks a reply by path. Replies come from the JSON data file, from the live
 * entries that the hot and status paths change in place, from course bodies staged under a fresh
 * UUID, and from objects stored by PUT under their path. A Refusal thrown on the way becomes its
 * status code with a failed simple answer.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on this
 * machine's loopback that answers every CloudServiceApi call from a JSON data file and from what
 * earlier calls stored (live heat and status, staged course params, uploaded objects). It also
 * takes the OSS SDK's uploads, as the upload params it issues point the SDK at itself, and serves
 * the stored objects and the advertisement images (a solid colour each). Its ID card OCR is a
 * plain stand-in: it reads the fields from the card image's bytes given as text lines "key: value".
 * <p>
 * Run: BackendServer PORT DATA_FILE
 */
public class BackendServer {
    private static final String BUCKET = "normetix";
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> stagedCourses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("backend stand-in listening on " + server.address());
    }

    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * An answer other than 200, with its message.
     */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body, self);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = simple(false, refusal.getMessage());
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(bytes)) + "\"");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String method, String path, Map<String, String> q, byte[] body, String self) throws IOException {
        switch (path) {
            case "/api/app/func":
                return data.get("appFunc");
            case "/api/app/release-config":
                return data.get("releaseConfig");
            case "/api/app/gateway":
                JsonElement gateway = data.getAsJsonObject("gateway").get(q.get("key"));
                return gateway != null ? simple(true, gateway.getAsString()) : simple(false, "no gateway for " + q.get("key"));
            case "/api/user/declare":
                return found(data.getAsJsonObject("declares").get(q.get("userId")), "user " + q.get("userId"));
            case "/api/oss/params":
                return uploadParams(q, self);
            case "/api/ocr/idcard":
                return recognizeIdCard(body.length > 0 ? body : objects.get(URI.create(q.getOrDefault("pictureUrl", "")).getPath()));
            case "/api/ads/splash":
                JsonObject place = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement ad : data.getAsJsonArray("ads")) {
                    JsonObject item = ad.getAsJsonObject();
                    if (item.get("province").equals(place.get("province")) && item.get("city").equals(place.get("city"))
                        && item.get("region").equals(place.get("region"))) {
                        return withImageOn(self, item);
                    }
                }
                return new JsonObject();
            case "/api/ads/list":
                JsonArray list = new JsonArray();
                JsonElement ads = data.getAsJsonObject("adsByProvince").get(q.get("provinceCode"));
                for (JsonElement ad : ads != null ? ads.getAsJsonArray() : new JsonArray()) {
                    list.add(withImageOn(self, ad.getAsJsonObject()));
                }
                return list;
            case "/api/ads/popup":
                for (JsonElement popup : data.getAsJsonArray("popups")) {
                    JsonObject item = popup.getAsJsonObject();
                    if (item.get("location").getAsString().equals(q.get("location")) && item.get("userId").getAsString().equals(q.get("userId"))) {
                        return item;
                    }
                }
                throw new Refusal(404, "no popup for " + q.get("location") + " and user " + q.get("userId"));
            case "/api/live/detail":
                return live(q);
            case "/api/live/hot":
                live(q).addProperty("hot", Double.parseDouble(q.get("hot")));
                return simple(true, "");
            case "/api/live/status":
                live(q).addProperty("status", Integer.parseInt(q.get("status")));
                return simple(true, "");
            case "/api/live/address":
                return simple(true, self + data.get("liveAddress").getAsString());
            case "/api/live/course-stage":
                if ("GET".equals(method)) {
                    return found(stagedCourses.get(q.get("uuid")), "staged course " + q.get("uuid"));
                }
                String uuid = UUID.randomUUID().toString();
                stagedCourses.put(uuid, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                return simple(true, uuid);
            default:
                if (path.startsWith("/images/")) {
                    return image(path);
                }
                // A PUT to any unmatched path is stored under that path as it comes, with no check
                // of a signature or the issued security token, where OSS checks these for a
                // private bucket.
                if ("PUT".equals(method)) {
                    objects.put(path, body);
                    return new byte[0];
                }
                return found(objects.get(path), path);
        }
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Refusal(404, what + " not found");
        }
        return value;
    }

    private static JsonObject simple(boolean isSuccess, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", isSuccess);
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * A path per user and tag, a fresh name keeping the file's extension, and this server as the
     * OSS host and the address the object is served from.
     */
    private JsonObject uploadParams(Map<String, String> q, String self) {
        String fileName = q.getOrDefault("fileName", "");
        if (fileName.isEmpty()) {
            throw new Refusal(400, "fileName required");
        }
        int dot = fileName.lastIndexOf('.');
        JsonObject params = new JsonObject();
        params.addProperty("accessKey", "STS." + UUID.randomUUID());
        params.addProperty("accessSecret", UUID.randomUUID().toString());
        params.addProperty("securityToken", UUID.randomUUID().toString());
        params.addProperty("expiration", Instant.ofEpochSecond(Instant.now().getEpochSecond() + 3600).toString());
        params.addProperty("bucket", BUCKET);
        params.addProperty("host", self);
        params.addProperty("path", ("true".equals(q.get("isPrivate")) ? "private/" : "") + q.get("tag") + "/" + q.get("userId"));
        params.addProperty("fileName", UUID.randomUUID() + (dot >= 0 ? fileName.substring(dot) : ""));
        params.addProperty("callbackUrl", "");
        params.addProperty("callbackBody", "");
        params.addProperty("bucketUrl", self + "/" + BUCKET);
        return params;
    }

    private static JsonObject recognizeIdCard(byte[] image) {
        JsonObject fields = new JsonObject();
        for (String line : new String(found(image, "card picture"), StandardCharsets.UTF_8).split("\n")) {
            String[] kv = line.split(":", 2);
            if (kv.length == 2) {
                fields.addProperty(kv[0].trim(), kv[1].trim());
            }
        }
        if (fields.size() == 0) {
            throw new Refusal(422, "no card fields recognised");
        }
        return fields;
    }

    private static JsonObject withImageOn(String self, JsonObject ad) {
        JsonObject copy = ad.deepCopy();
        copy.addProperty("image", self + ad.get("image").getAsString());
        return copy;
    }

    private JsonObject live(Map<String, String> q) {
        return found(data.getAsJsonObject("lives").getAsJsonObject(q.get("liveId")), "live " + q.get("liveId"));
    }

    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
