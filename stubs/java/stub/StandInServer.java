/*
 * Stand-in for the app's servers (media, eBook and Wazaif libraries, events, counters, donations,
 * thumbnails and files), which can't be had here. It serves the records of a folder of JSON files
 * (media.json, ebooks.json, wazaif.json, events.json) on 127.0.0.1, port 80 (http) and 443 (https,
 * with the key in the trust store the build makes), keeps them in memory and changes them as the
 * requests say. Tests and the start run it in-process.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

    private static final Pattern LIST = Pattern.compile("/api/api_(media|ebook|wazaif|events)/Get\\w+");
    private static final Pattern COUNTER = Pattern.compile("/api/api_(media|ebook|wazaif)/(PutViews|Putlikes|Putdownloads)/(\\d+)");
    private static final Pattern THUMB = Pattern.compile("/Data/(Media|eBooks|Wazaif)/thumbnail/(\\d+)\\.jpg");
    private static final Pattern CARD = Pattern.compile("/Data/Events/(\\d+)\\.jpg");
    private static final Pattern YOUTUBE = Pattern.compile("/vi/([^/]+)/0\\.jpg");
    private static final Pattern FILE = Pattern.compile("/Data/(eBooks|Wazaif)/(\\d+)\\.pdf");

    /** Records by list name: media, ebook, wazaif, events. */
    private final Map<String, JsonArray> lists = new HashMap<>();
    /** Donations posted, each with the ID it was stored under. */
    public final JsonArray donations = new JsonArray();
    /** Every request taken, as "METHOD path". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer http;
    private HttpsServer https;

    public StandInServer(File dataDir) throws IOException {
        lists.put("media", read(new File(dataDir, "media.json")));
        lists.put("ebook", read(new File(dataDir, "ebooks.json")));
        lists.put("wazaif", read(new File(dataDir, "wazaif.json")));
        lists.put("events", read(new File(dataDir, "events.json")));
    }

    private static JsonArray read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public StandInServer start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this);
        http.start();
        KeyStore keys = KeyStore.getInstance("JKS");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this);
        https.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** The record with this ID in a list, or null. */
    public synchronized JsonObject record(String list, long id) {
        for (JsonElement e : lists.get(list)) {
            if (e.getAsJsonObject().get("ID").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        received.add(method + " " + path);
        Matcher m;
        synchronized (this) {
            if ((m = LIST.matcher(path)).matches() && method.equals("GET")) {
                send(ex, 200, "application/json", lists.get(m.group(1)).toString().getBytes(StandardCharsets.UTF_8));
            } else if ((m = COUNTER.matcher(path)).matches() && !method.equals("GET")) {
                JsonObject r = record(m.group(1), Long.parseLong(m.group(3)));
                if (r == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                String field = m.group(2).equals("PutViews") ? "Views" : m.group(2).equals("Putlikes") ? "Likes" : "Downloads";
                r.addProperty(field, r.get(field).getAsLong() + 1);
                send(ex, 200, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/api_donations/PostDonation") && method.equals("POST")) {
                JsonElement posted;
                try {
                    posted = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    posted = null;
                }
                if (posted == null || !posted.isJsonObject()) {
                    send(ex, 400, "text/plain", new byte[0]);
                    return;
                }
                JsonObject donation = posted.getAsJsonObject();
                donation.addProperty("ID", donations.size() + 1);
                donations.add(donation);
                send(ex, 200, "application/json", donation.toString().getBytes(StandardCharsets.UTF_8));
            } else if ((m = THUMB.matcher(path)).matches() && method.equals("GET")) {
                String list = m.group(1).equals("Media") ? "media" : m.group(1).equals("eBooks") ? "ebook" : "wazaif";
                image(ex, record(list, Long.parseLong(m.group(2))));
            } else if ((m = CARD.matcher(path)).matches() && method.equals("GET")) {
                image(ex, record("events", Long.parseLong(m.group(1))));
            } else if ((m = YOUTUBE.matcher(path)).matches() && method.equals("GET")) {
                // A video ID that a media record holds in get_object gets a 16x16 single-colour
                // JPEG, like the other images here, unlike YouTube, which serves a picture taken
                // from the video itself.
                JsonObject found = null;
                for (JsonElement e : lists.get("media")) {
                    if (e.getAsJsonObject().get("get_object").getAsString().equals(m.group(1))) {
                        found = e.getAsJsonObject();
                    }
                }
                image(ex, found);
            } else if ((m = FILE.matcher(path)).matches() && method.equals("GET")) {
                JsonObject r = record(m.group(1).equals("eBooks") ? "ebook" : "wazaif", Long.parseLong(m.group(2)));
                if (r == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/pdf", pdf(r.get("Title").getAsString()));
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        }
    }

    /** A small JPEG for a record it holds, coloured by its ID; 404 otherwise. */
    private static void image(HttpExchange ex, JsonObject record) throws IOException {
        if (record == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((record.get("ID").getAsLong() % 12) / 12f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    /** A one-page PDF whose text is the title. */
    static byte[] pdf(String title) {
        String text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }


    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
