package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stand-in for the utility's web services (the "/ext/..." services that WebServicesCalls calls,
 * plus the dashboard popup message with its image, and the chat vendor's page), served over HTTPS
 * on the loopback address with the certificate in stubs/host/data/localhost.p12. It reads its
 * customers, users, contracts, meters, readings, invoices, outages and the rest from
 * stubs/host/data/webservices.json on every start,
 * checks the Basic credentials and the request fields, and answers from that state, which the
 * calls change (payments, purchases, new users, passwords, readings, faults, applications).
 * Replies have the shapes the app's parsers read: {"<Op>Response":{"<Op>Result":{...}}}.
 */
public class WebServicesServer {

    public static final int PORT = 18443;
    static final String MCS = "/ext/MobileCS/";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    final Store st;
    private final Path dir;
    private final HttpsServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private WebServicesServer(int port) throws IOException, GeneralSecurityException {
        dir = Paths.get(System.getProperty("stubs.data", "stubs/host/data"));
        st = new Store(Json.parse(Files.readString(dir.resolve("webservices.json"))));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("localhost.p12"))) {
            ks.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        Accounts.register(this);
        Payments.register(this);
        Consumption.register(this);
        CustomerService.register(this);
        Outages.register(this);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback address with the data file read afresh. */
    public static WebServicesServer start(int port) throws IOException {
        try {
            return new WebServicesServer(port);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state the server answers from (the data file as loaded, changed by the calls). */
    public Map<String, Object> data() {
        return st.d;
    }

    /** Texts the utility would have sent by e-mail or SMS (temporary passwords, user names, approvals). */
    public List<String> mail() {
        return st.mail;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Web services stand-in on https://localhost:" + (args.length > 0 ? args[0] : PORT));
        Thread.currentThread().join();
    }

    /** A reply body that may fail with an error Rc; the result starts from the given keys and Rc/RcText "OK". */
    interface Body {
        void run(Req q, Map<String, Object> r) throws Fault;
    }

    /** Registers an operation whose reply is {"<Op>Response":{"<Op>Result":{...}}}, Op being the path's last part. */
    void op(String path, Body body, Object... defaults) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        routes.put(path, q -> {
            Map<String, Object> r = obj(defaults);
            r.put("Rc", "OK");
            r.put("RcText", "OK");
            try {
                body.run(q, r);
            } catch (Fault f) {
                r.put("Rc", f.rc);
                r.put("RcText", f.text);
            }
            return obj(name + "Response", obj(name + "Result", r));
        });
    }

    /** Registers a handler whose reply (a Map/List to write as JSON, or a String) it builds itself. */
    void raw(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void handle(HttpExchange x) throws IOException {
        try (x) {
            byte[] out = new byte[0];
            int code = 200;
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = x.getRequestURI().getPath();
            Function<Req, Object> h = routes.get(path);
            if (h == null && path.matches("/pages/[\\w-]+\\.(png|html)") && Files.isRegularFile(dir.resolve(path.substring(7)))) {
                // A page or image of the data folder (the popup's image, the chat page).
                out = Files.readAllBytes(dir.resolve(path.substring(7)));
                x.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
            } else if (h == null) {
                code = 404;
            } else if (!authorized(x)) {
                code = 401;
            } else {
                try {
                    Object r;
                    synchronized (st) {
                        r = h.apply(new Req(x, body));
                    }
                    out = (r instanceof String ? (String) r : Json.write(r)).getBytes(StandardCharsets.UTF_8);
                    x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                }
            }
            x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
        }
    }

    /** POSTs must carry a client's Basic credentials; any request that carries them must carry valid ones. */
    private boolean authorized(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return !x.getRequestMethod().equals("POST");
        if (!auth.startsWith("Basic ")) return false;
        String pair;
        try {
            pair = new String(Base64.getUrlDecoder().decode(auth.substring(6).trim().replace('+', '-').replace('/', '_')),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        for (Map<String, Object> c : st.list("clients")) {
            if (pair.equals(Store.s(c, "user") + ":" + Store.s(c, "password"))) return true;
        }
        return false;
    }

    /** One request: the &lt;args&gt; of its body and the parameters of its query. */
    static final class Req {
        final Map<String, String> args = new HashMap<>();
        final String appVersion;

        Req(HttpExchange x, String body) {
            if (!body.isBlank()) {
                // The body is parsed as XML, so markup in a value must come escaped.
                NodeList list;
                try {
                    list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new InputSource(new StringReader(body))).getElementsByTagName("arg");
                } catch (Exception e) {
                    throw new IllegalArgumentException("malformed XML request", e);
                }
                for (int i = 0; i < list.getLength(); i++) {
                    Element arg = (Element) list.item(i);
                    args.put(arg.getAttribute("name"), arg.getTextContent().trim());
                }
            }
            String query = x.getRequestURI().getRawQuery();
            if (query != null) {
                for (String p : query.split("&")) {
                    int eq = p.indexOf('=');
                    if (eq > 0) args.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            appVersion = x.getRequestHeaders().getFirst("X-AppVer");
        }

        /** A field that must be given. */
        String a(String k) throws Fault {
            String v = args.get(k);
            if (v == null || v.isEmpty() || v.equals("null")) throw new Fault("MissingData", "חסרים נתונים בבקשה: " + k);
            return v;
        }

        String opt(String k) {
            String v = args.get(k);
            return v == null ? "" : v;
        }
    }

    /** An error reply: its Rc and the RcText the app shows. */
    static final class Fault extends Exception {
        final String rc;
        final String text;

        Fault(String rc, String text) {
            super(rc, null, false, false);
            this.rc = rc;
            this.text = text;
        }
    }
}
