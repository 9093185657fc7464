// Stand-in for the mall's server (not reachable here), run in the test JVM and by the start. It
// answers only what the app calls, each answer computed from the request and the files under its
// data folder; what it stores goes to its work folder. The host names are pointed at this machine
// by the hosts file given to the JVM (-Djdk.net.hosts.file), never by editing the app's addresses.
package mallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MallServer {

    private static HttpServer http;
    private static HttpsServer https;
    private static File data;
    private static File work;

    private MallServer() {
    }

    /** Starts the server once per JVM (ports 80 and 443 on 127.0.0.1) with its default data. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        useData(new File(System.getProperty("mall.data", "stubs/server/data")));
        // The device's part, not the server's: Android's URLConnection.getContent() answers an
        // InputStream for every content type, where the JDK would answer images as AWT objects.
        URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
            @Override
            public ContentHandler createContentHandler(String mimetype) {
                return new ContentHandler() {
                    @Override
                    public Object getContent(URLConnection connection) throws IOException {
                        return connection.getInputStream();
                    }
                };
            }
        });
        work = new File(System.getProperty("mall.work", "target/mall"));
        work.mkdirs();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("mall.keystore", "target/tls/mall-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        answer(exchange);
                    } finally {
                        exchange.close();
                    }
                }
            });
            server.start();
        }
    }

    /** Points the server at another data folder (tests use their own to reach error answers). */
    public static synchronized void useData(File folder) {
        data = folder;
    }

    /** The folder where the server keeps what it stores (devices, error log, uploads). */
    public static File work() {
        return work;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");

        if (path.equals("/APP/setup_load_json.htm")) {
            send(exchange, 200, "application/json", setup(params.get("package_name"), (exchange instanceof HttpsExchange ? "https://" : "http://") + host));
        } else if (path.equals("/APP/auto_register.php")) {
            send(exchange, 200, "text/html", register(params));
        } else if (path.equals("/APP/error_reg.php")) {
            append(new File(work, "error_log.txt"), params.get("error_text") + "\n");
            send(exchange, 200, "text/html", "OK");
        } else if (path.equals("/APP/kitkat_file_upload.php")) {
            send(exchange, 200, "text/html", upload(params, type, body));
        } else if (path.equals("/maps/api/geocode/json")) {
            send(exchange, 200, "application/json", geocode(params.get("address")));
        } else if (path.equals("/APP_shop/free_shop_vicinity.php")) {
            send(exchange, 200, "application/json", vicinity(params));
        } else if (path.startsWith("/APP/img/") && new File(data, path.substring(5)).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(data, path.substring(5)).toPath()));
        } else {
            send(exchange, 404, "text/html", "not found");
        }
    }

    /**
     * The settings of the package the app names, with result_code OK; "error" for a package it
     * does not know. A settings file that gives its own result_code, or is no JSON object (a
     * server error page), is answered as it stands.
     */
    private static String setup(String packageName, String site) throws IOException {
        File file = new File(data, "settings/" + packageName + ".json");
        if (packageName == null || packageName.contains("/") || !file.isFile()) {
            return "{\"result_code\":\"error\",\"result_msg\":\"unknown package\"}";
        }
        String settings = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        if (!settings.startsWith("{") || settings.contains("\"result_code\"")) {
            return settings;
        }
        // image addresses in the file are paths on this server: answer them as full addresses
        settings = settings.replaceAll("(\"app_\\w+_(?:img|icon)_url\"\\s*:\\s*\")(/[^\"]*\")", "$1" + site + "$2");
        return "{\"result_code\":\"OK\",\"result_msg\":\"setup\"," + settings.substring(1);
    }

    /**
     * The upload server: stores file_base64_str decoded as file_ok_file_name, or each file of a
     * multipart POST under its own name, in the uploads folder; OK once something is stored and,
     * for a multipart POST, only when the body ends with its closing boundary and every file in it
     * was stored.
     */
    private static String upload(Map<String, String> params, String type, byte[] body) throws IOException {
        File uploads = new File(work, "uploads");
        uploads.mkdirs();
        int stored = 0;
        if (params.get("file_base64_str") != null && params.get("file_ok_file_name") != null) {
            Files.write(new File(uploads, new File(params.get("file_ok_file_name")).getName()).toPath(),
                    Base64.getMimeDecoder().decode(params.get("file_base64_str")));
            stored++;
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps every byte of the body as one char
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int files = 0;
            for (String part : text.split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher file = Pattern.compile("filename=\"([^\"]+)\"").matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
                if (!file.find()) {
                    continue;
                }
                files++;
                if (part.endsWith("\r\n")) {
                    Files.write(new File(uploads, new File(file.group(1)).getName()).toPath(),
                            part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    stored++;
                }
            }
            if (!(text.endsWith(boundary + "--\r\n") || text.endsWith(boundary + "--")) || stored < files) {
                return "ERROR";
            }
        }
        return stored > 0 ? "OK" : "ERROR";
    }

    /** The geocoding service: the first row of geocode.tsv (address, lat, lng) for the address. */
    private static String geocode(String address) throws IOException {
        // The key parameter is ignored here; Google's geocoder answers REQUEST_DENIED without a
        // valid key.
        for (String[] row : table("geocode.tsv")) {
            // Only a row whose address equals the trimmed request matches. Google's geocoder also
            // resolves addresses written differently, and gives more fields per result.
            if (row[0].equals(address == null ? null : address.trim())) {
                return "{\"results\":[{\"formatted_address\":" + json(row[0]) + ",\"geometry\":{\"location\":{\"lat\":"
                        + Double.parseDouble(row[1]) + ",\"lng\":" + Double.parseDouble(row[2]) + "}}}],\"status\":\"OK\"}";
            }
        }
        return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
    }

    /** The shops of shops.tsv (idx, subject, tel, color, lat, lng) within 3 km of the point, nearest first. */
    private static String vicinity(Map<String, String> params) throws IOException {
        double x;
        double y;
        try {
            x = Double.parseDouble(params.get("app_map_x"));
            y = Double.parseDouble(params.get("app_map_y"));
        } catch (NullPointerException | NumberFormatException e) {
            return "{\"result_code\":\"error\",\"result_msg\":\"no place\"}";
        }
        List<String[]> near = new ArrayList<String[]>();
        for (String[] shop : table("shops.tsv")) {
            if (distanceKm(x, y, Double.parseDouble(shop[4]), Double.parseDouble(shop[5])) <= 3) {
                near.add(shop);
            }
        }
        near.sort(Comparator.comparingDouble(shop -> distanceKm(x, y, Double.parseDouble(shop[4]), Double.parseDouble(shop[5]))));
        StringBuilder shops = new StringBuilder();
        for (String[] shop : near) {
            shops.append(shops.length() == 0 ? "" : ",").append("{\"idx\":").append(Integer.parseInt(shop[0]))
                    .append(",\"subject\":").append(json(shop[1])).append(",\"tel\":").append(json(shop[2]))
                    .append(",\"color\":").append(json(shop[3])).append(",\"google_map_x\":").append(Double.parseDouble(shop[4]))
                    .append(",\"google_map_y\":").append(Double.parseDouble(shop[5])).append('}');
        }
        return "{\"result_code\":\"OK\",\"result_msg\":\"" + near.size() + "\",\"m_data\":[" + shops + "]}";
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Stores the device's record by deviceuid; OK only with both a deviceuid and a devicetoken. */
    private static String register(Map<String, String> params) throws IOException {
        String uid = params.get("deviceuid");
        String token = params.get("devicetoken");
        if (uid == null || uid.isEmpty() || uid.contains("/") || token == null || token.isEmpty()) {
            return "ERROR";
        }
        Properties record = new Properties();
        record.putAll(params);
        File devices = new File(work, "devices");
        devices.mkdirs();
        try (OutputStream out = new java.io.FileOutputStream(new File(devices, uid + ".properties"))) {
            record.store(out, null);
        }
        return "OK";
    }

    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static void append(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
