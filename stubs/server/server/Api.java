// Part of the stub server (see StubServer): what both apps' APIs share. A GET of ".../checked"
// answers the host probe; a GET of a package, picture or page that an answer names serves it. A
// POST body is {"data": Base64(AES(json)), "scene": 2}; the answer is {"code", "status", "message",
// "data"} with data encrypted the same way when code is 200, and a failure carries its own code and
// message in clear.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Api implements HttpHandler {

    /** A failed call: the code and message the app gets. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its path below the API's prefix, its decrypted body and its request headers. */
    public static class Call {
        public final String path;
        public final JSONObject body;
        public final HttpExchange exchange;

        Call(String path, JSONObject body, HttpExchange exchange) {
            this.path = path;
            this.body = body;
            this.exchange = exchange;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();

    /** Calls being answered now, so a caller can wait until the apps' requests are done. */
    public static int busy() {
        return BUSY.get();
    }

    protected final JSONObject section;
    private final String prefix;
    private final String transformation;

    protected Api(JSONObject section, String prefix, String transformation) {
        this.section = section;
        this.prefix = prefix;
        this.transformation = transformation;
    }

    /** Answers one POST: the payload of a success, or a Failure. */
    protected abstract Object answer(Call call);

    @Override
    public void handle(HttpExchange exchange) {
        BUSY.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            if ("GET".equals(exchange.getRequestMethod()) && (path.endsWith(".apk") || path.endsWith(".png") || path.endsWith(".html"))) {
                sendFile(exchange, path);
                return;
            }
            if ("GET".equals(exchange.getRequestMethod())) {
                send(exchange, "checked".equals(path) ? 200 : 404, "ok");
                return;
            }
            JSONObject envelope = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject body = envelope == null ? new JSONObject() : envelope;
            if (envelope != null && envelope.get("data") instanceof String) {
                body = JSON.parseObject(crypt(Cipher.DECRYPT_MODE, envelope.getString("data")));
            }
            JSONObject reply = new JSONObject();
            try {
                Object data;
                synchronized (this) {
                    data = answer(new Call(path, body == null ? new JSONObject() : body, exchange));
                }
                reply.put("code", 200);
                reply.put("status", true);
                reply.put("message", "ok");
                reply.put("data", crypt(Cipher.ENCRYPT_MODE, data == null ? "{}"
                        : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)));
            } catch (Failure failure) {
                reply.put("code", failure.code);
                reply.put("status", false);
                reply.put("message", failure.getMessage());
            }
            send(exchange, 200, reply.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, String.valueOf(e));
            } catch (Exception ignored) {
            }
        } finally {
            BUSY.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A package, picture or web page that the answers point at. No real app can be built here, so a
     * release or share package is a small archive that names what it stands for; a picture
     * (screenshots) is a plain image of one colour; a page (a web app's entry) names what it stands for.
     */
    private static void sendFile(HttpExchange exchange, String path) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        if (path.endsWith(".apk")) {
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
                zip.write(path.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        } else if (path.endsWith(".png")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 568, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new java.awt.Color(path.hashCode() & 0x7F7F7F));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            javax.imageio.ImageIO.write(image, "png", bytes);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                    + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        }
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** AES with the section's key and IV; ciphertext travels as Base64. */
    public String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(section.getString("secretKey").getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(section.getString("ivKey").getBytes(StandardCharsets.US_ASCII)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** A new random token or id. */
    public static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    /** One page of a list, as {"list": [...]}; page counts from 1. */
    public static JSONObject page(List<?> all, int page, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        JSONObject result = new JSONObject();
        result.put("list", from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size)));
        return result;
    }
}
