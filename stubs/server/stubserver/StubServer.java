/*
 * Stand-in for the app's backend: a small HTTP server with its own in-memory state (Backend),
 * seeded from stubs/server/seed.json. It speaks the app's protocol: POST api/wallpaper/... with a
 * body that is the Base64 of RSA/ECB/PKCS1 ciphertext blocks of the parameter map as JSON (the
 * private key is stubs/server/private_key.pem, the public one is BuildConfig.rkey), multipart
 * upload on upload/creation, answers {"code":200,"msg":"...","data":...}; files are served by GET.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public final class StubServer {

    public static final int DEFAULT_PORT = 8360;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final PrivateKey key;
    private final Path dir;
    private final Backend backend;

    private StubServer(int port) throws Exception {
        // The directory that holds seed.json, private_key.pem and files/ (relative to the working directory).
        dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
        String pem = new String(Files.readAllBytes(dir.resolve("private_key.pem")), StandardCharsets.US_ASCII);
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
        backend = new Backend(JSON.parseObject(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8)),
                Files.createTempDirectory("stubserver-uploads"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Test hook: the current version and how its update is offered (1 optional, 2 forced). */
    public void setVersion(String version, int verStatus) {
        backend.setVersion(version, verStatus);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on " + server.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
            } else if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Object data;
                try {
                    if (path.equals("upload/creation")) {
                        data = backend.upload(base, ex.getRequestHeaders().getFirst("Content-Type"), body);
                    } else {
                        data = backend.call(path, base, decrypt(body));
                    }
                } catch (Backend.ApiException e) {
                    sendJson(ex, e.code, e.getMessage(), null);
                    return;
                }
                sendJson(ex, 200, "success", data);
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (IOException e) {
            ex.close(); // the client went away
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, "服务器错误：" + e, null);
        }
    }

    /** The parameter map of an app request; an unreadable body answers code 400. */
    private JSONObject decrypt(byte[] body) throws Backend.ApiException {
        try {
            byte[] cipherText = Base64.getMimeDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim());
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int offset = 0; offset < cipherText.length; offset += block) {
                plain.write(cipher.doFinal(cipherText, offset, Math.min(block, cipherText.length - offset)));
            }
            JSONObject params = JSON.parseObject(new String(plain.toByteArray(), StandardCharsets.UTF_8));
            if (params == null) {
                throw new IllegalArgumentException("empty");
            }
            return params;
        } catch (Exception e) {
            throw new Backend.ApiException(400, "请求内容无法解析");
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        if (path.isEmpty()) {
            send(ex, 200, "text/html;charset=UTF-8",
                    "<html><body><h3>壁纸</h3><p>高清壁纸、动态壁纸、头像和表情。</p></body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (p.length == 3 && p[0].equals("files") && p[1].equals("img") && p[2].matches("[0-9A-Fa-f]{6}\\.png")) {
            send(ex, 200, "image/png", png(p[2].substring(0, 6)));
        } else if (p.length == 3 && p[0].equals("files") && p[1].equals("gif") && p[2].matches("[0-9A-Fa-f]{6}\\.gif")) {
            send(ex, 200, "image/gif", gif(p[2].substring(0, 6)));
        } else if (p.length == 3 && p[0].equals("files") && p[1].equals("video") && p[2].endsWith(".mp4")) {
            send(ex, 200, "video/mp4", Files.readAllBytes(dir.resolve("files/placeholder.mp4")));
        } else if (p.length == 2 && p[0].equals("files") && p[1].endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "stand-in package".getBytes(StandardCharsets.UTF_8));
        } else if (p.length == 4 && p[0].equals("files") && p[1].equals("upload") && backend.uploadFile(p[2], p[3]) != null) {
            Path file = backend.uploadFile(p[2], p[3]);
            String type = URLConnection.guessContentTypeFromName(p[3]);
            if (type == null && p[3].toLowerCase().endsWith(".mp4")) {
                type = "video/mp4";
            }
            send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour picture. */
    private static byte[] png(String rgb) throws IOException {
        BufferedImage image = solid(rgb, 360, 640);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A looping two-frame GIF: the colour, then white. */
    private static byte[] gif(String rgb) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(ios);
            writer.prepareWriteSequence(null);
            BufferedImage[] frames = {solid(rgb, 240, 240), solid("FFFFFF", 240, 240)};
            for (int i = 0; i < frames.length; i++) {
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frames[i]), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", "50");
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                if (i == 0) {
                    IIOMetadataNode apps = new IIOMetadataNode("ApplicationExtensions");
                    IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
                    loop.setAttribute("applicationID", "NETSCAPE");
                    loop.setAttribute("authenticationCode", "2.0");
                    loop.setUserObject(new byte[]{1, 0, 0});
                    apps.appendChild(loop);
                    root.appendChild(apps);
                }
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frames[i], null, meta), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        return out.toByteArray();
    }

    private static BufferedImage solid(String rgb, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return image;
    }

    private static void sendJson(HttpExchange ex, int code, String msg, Object data) throws IOException {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        send(ex, 200, "application/json;charset=UTF-8",
                JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
