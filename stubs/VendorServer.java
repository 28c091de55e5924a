/*
 * VendorServer: a plain stand-in for the vendor's statistics / app-catalogue / live-list server
 * that com.android.chenxin (cxOnline, cxAppBrower, cxLive) posts to. It is not the vendor's
 * server; it lets the library's calls run here. Its data comes from stubs/vendor.tsv, and the
 * host names service.vendor.example and app.vendor.example reach it through stubs/hosts
 * (-Djdk.net.hosts.file=stubs/hosts on the client's JVM).
 *
 * Run from the project root:   java stubs/VendorServer.java [data file]
 * It listens on 127.0.0.1:10086 until stopped.
 *
 * Every request is a posted form  operater=<op>&data=<hex>[&type=<t>]  where data is the hex of a
 * JSON object encrypted with AES/ECB/PKCS5Padding; the key is the UTF-8 bytes of the md5 hex string
 * of the literal the client uses, derived the same way as the client's TMD5/TAES.
 *   /Statistics/Interface2.php   login  (needs PRODUCT and RELEASE; hands out a token)
 *                                heart  (answers by TOKEN, with the next queued command)
 *                                logout (ends the TOKEN)
 *   /Statistics/Command.php      queues a command for the open sessions (or one token):
 *                                command=100&message=<text> | command=200 | command=300 [&token=T]
 *   /cxAppStore/cxAppBrower.php  category; brower (INDEX = first app, COUNT, CATEGORY and TYPE
 *                                with 0 for any, CONDITION = text in the name or package)
 *   /live/Interface.php          xml, json
 * A request that cannot be read gets 400.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VendorServer {

    static final String KEY_SOURCE = "ENCRYPTION_KEY_PLACEHOLDER";
    static final Pattern JSON_PAIR =
            Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)");

    interface Handler {
        String reply(String op, Map<String, String> req, Map<String, String> form, HttpExchange ex);
    }

    static List<String[]> records = new ArrayList<>();
    // token -> queued commands, each a JSON fragment such as "command":100,"message":"hi"
    static final Map<String, Queue<String>> sessions = new ConcurrentHashMap<>();
    static SecretKeySpec key;

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args.length > 0 ? args[0] : "stubs/vendor.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) records.add(line.split("\t"));
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(KEY_SOURCE.getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(HexFormat.of().formatHex(md5).getBytes(StandardCharsets.UTF_8), "AES");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 10086), 0);
        server.createContext("/Statistics/Interface2.php", ex -> serve(ex, VendorServer::statistics));
        server.createContext("/cxAppStore/cxAppBrower.php", ex -> serve(ex, VendorServer::catalogue));
        server.createContext("/live/Interface.php", ex -> serve(ex, VendorServer::live));
        server.createContext("/Statistics/Command.php", VendorServer::command);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("VendorServer: listening on 127.0.0.1:10086, " + records.size() + " records");
    }

    static void serve(HttpExchange ex, Handler handler) throws IOException {
        String reply = null;
        try {
            Map<String, String> form = readForm(ex);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String json = new String(cipher.doFinal(HexFormat.of().parseHex(form.get("data"))), StandardCharsets.UTF_8);
            Map<String, String> req = new HashMap<>();
            Matcher m = JSON_PAIR.matcher(json);
            while (m.find()) req.put(unescape(m.group(1)), m.group(3) != null ? unescape(m.group(3)) : m.group(2));
            System.out.println(ex.getRequestURI().getPath() + " " + form.get("operater") + " " + json);
            reply = handler.reply(String.valueOf(form.get("operater")), req, form, ex);
        } catch (Exception e) {
            System.out.println(ex.getRequestURI().getPath() + " unreadable request: " + e);
        }
        send(ex, reply == null ? 400 : 200, reply == null ? "{\"state\":0}" : reply);
    }

    static String statistics(String op, Map<String, String> req, Map<String, String> form, HttpExchange ex) {
        String token = req.getOrDefault("TOKEN", "");
        switch (op) {
            case "login":
                if (req.getOrDefault("PRODUCT", "").isEmpty() || req.getOrDefault("RELEASE", "").isEmpty())
                    return "{\"state\":0}";
                token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, new ConcurrentLinkedQueue<>());
                return session(token, null, ex);
            case "heart":
                Queue<String> commands = sessions.get(token);
                return commands == null ? "{\"state\":0}" : session(token, commands.poll(), ex);
            case "logout":
                return sessions.remove(token) == null ? "{\"state\":0}" : "{\"state\":1}";
            default:
                return null;
        }
    }

    // A session's reply: its token, the region of the caller's address and an optional command.
    static String session(String token, String command, HttpExchange ex) {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String[] region = {"region", "", "", "", ""};
        for (String[] r : records) {
            if (r[0].equals("region") && ip.startsWith(r[1])) { region = r; break; }
        }
        return "{\"state\":1,\"token\":" + q(token) + ",\"country\":" + q(region[2]) + ",\"province\":"
                + q(region[3]) + ",\"city\":" + q(region[4]) + ",\"ip\":" + q(ip)
                + (command == null ? "" : "," + command) + "}";
    }

    static void command(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        String command;
        try {
            command = "\"command\":" + Integer.parseInt(form.getOrDefault("command", ""))
                    + (form.containsKey("message") ? ",\"message\":" + q(form.get("message")) : "");
        } catch (NumberFormatException e) {
            send(ex, 400, "{\"state\":0}");
            return;
        }
        int queued = 0;
        for (Map.Entry<String, Queue<String>> s : sessions.entrySet()) {
            if (!form.containsKey("token") || s.getKey().equals(form.get("token"))) {
                s.getValue().add(command);
                queued++;
            }
        }
        send(ex, 200, "{\"state\":1,\"queued\":" + queued + "}");
    }

    static String catalogue(String op, Map<String, String> req, Map<String, String> form, HttpExchange ex) {
        StringBuilder list = new StringBuilder();
        if (op.equals("category")) {
            for (String[] r : records) {
                if (r[0].equals("category")) list.append(",{\"id\":").append(r[1]).append(",\"name\":").append(q(r[2])).append('}');
            }
            return "{\"state\":1,\"list\":[" + list.substring(Math.min(1, list.length())) + "]}";
        }
        if (!op.equals("brower")) return null;
        int index = num(req, "INDEX"), count = num(req, "COUNT"), category = num(req, "CATEGORY"), type = num(req, "TYPE");
        String condition = req.getOrDefault("CONDITION", "").toLowerCase(Locale.ROOT);
        int total = 0;
        for (String[] r : records) {
            if (!r[0].equals("app") || (category != 0 && category != Integer.parseInt(r[2]))
                    || (type != 0 && type != Integer.parseInt(r[3]))
                    || !(r[4] + " " + r[5]).toLowerCase(Locale.ROOT).contains(condition)) continue;
            if (total >= index && total < index + count) {
                list.append(",{\"id\":").append(r[1]).append(",\"category\":").append(r[2]).append(",\"type\":")
                    .append(r[3]).append(",\"name\":").append(q(r[4])).append(",\"package\":").append(q(r[5]))
                    .append(",\"version\":").append(q(r[6])).append('}');
            }
            total++;
        }
        return "{\"state\":1,\"total\":" + total + ",\"index\":" + index + ",\"list\":["
                + list.substring(Math.min(1, list.length())) + "]}";
    }

    static String live(String op, Map<String, String> req, Map<String, String> form, HttpExchange ex) {
        StringBuilder list = new StringBuilder();
        for (String[] r : records) {
            if (!r[0].equals("live")) continue;
            if (op.equals("xml")) {
                list.append("<live id=\"").append(x(r[1])).append("\" name=\"").append(x(r[2]))
                    .append("\" url=\"").append(x(r[3])).append("\"/>");
            } else {
                list.append(",{\"id\":").append(r[1]).append(",\"name\":").append(q(r[2]))
                    .append(",\"url\":").append(q(r[3])).append('}');
            }
        }
        if (op.equals("xml")) return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><lives>" + list + "</lives>";
        if (op.equals("json")) return "{\"state\":1,\"list\":[" + list.substring(Math.min(1, list.length())) + "]}";
        return null;
    }

    // The client posts a form (application/x-www-form-urlencoded); the body is read as one.
    static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (body.startsWith("<") ? "text/xml" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static int num(Map<String, String> req, String name) {
        return Integer.parseInt(req.getOrDefault(name, "0"));
    }

    static String q(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static String x(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) { out.append(c); continue; }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(e);
            }
        }
        return out.toString();
    }
}
