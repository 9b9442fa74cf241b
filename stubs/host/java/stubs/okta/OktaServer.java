/*
 * Stand-in for the sign-in service (Okta's authn API and authorize endpoint, and the "Pionet" login
 * pages: unlock, registration, contact edit/add/remove) that the app's Okta login talks to. It holds
 * a few identities (okta-identities.json in stubs/host/data, or the folder in the "stubs.data"
 * property) and keeps its state tokens, session tokens and changes in memory. HTTPS on the loopback
 * address only, with the shared localhost certificate.
 */
package stubs.okta;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class OktaServer {

    private static String data;
    private static final long TOKEN_LIFETIME_MS = 5 * 60 * 1000;

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpsServer server;
    private static byte[] signingKey;
    private static final Map<String, Identity> identities = new ConcurrentHashMap<>();
    private static final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private static final Map<String, Transaction> sessions = new ConcurrentHashMap<>();

    /** One person who can sign in: an ID number with its SMS factor and the accounts it may use. */
    static final class Identity {
        String id, factor, phone, smsCode, givenName, familyName, email;
        boolean locked;
        final List<String[]> accounts = new ArrayList<>(); // {type letter, account id}

        String maskedPhone() {
            return phone.replaceAll("\\d(?=\\d{4})", "X");
        }

        String factorId() {
            return factor + id;
        }
    }

    /** An authn transaction (state token) or, once the code is right, a session. */
    static final class Transaction {
        final Identity identity;
        final String login;
        final long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        boolean challenged;

        Transaction(Identity identity, String login) {
            this.identity = identity;
            this.login = login;
        }
    }

    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        data = System.getProperty("stubs.data", "stubs/host/data");
        loadIdentities();
        signingKey = new byte[32];
        RANDOM.nextBytes(signingKey);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get(data, "localhost.p12").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "okta-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", OktaServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        transactions.clear();
        sessions.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18444;
        start(port);
        System.out.println("Sign-in stand-in on https://localhost:" + port);
    }

    @SuppressWarnings("unchecked")
    private static void loadIdentities() throws IOException {
        identities.clear();
        String text = new String(Files.readAllBytes(Paths.get(data, "okta-identities.json")), StandardCharsets.UTF_8);
        for (Map<String, Object> m : (List<Map<String, Object>>) JSON.fromJson(text)) {
            Identity identity = new Identity();
            identity.id = (String) m.get("id");
            identity.factor = (String) m.get("factor");
            identity.phone = (String) m.get("phone");
            identity.smsCode = (String) m.get("smsCode");
            identity.givenName = (String) m.get("given_name");
            identity.familyName = (String) m.get("family_name");
            identity.email = (String) m.get("email");
            identity.locked = Boolean.TRUE.equals(m.get("locked"));
            for (Map<String, Object> account : (List<Map<String, Object>>) m.get("accounts")) {
                identity.accounts.add(new String[]{(String) account.get("type"), (String) account.get("id")});
            }
            identities.put(identity.id, identity);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/api/v1/authn")) {
                authn(ex);
            } else if (post && path.matches("/api/v1/authn/factors/[^/]+/verify")) {
                verify(ex, path.split("/")[5]);
            } else if (path.equals("/oauth2/v1/authorize")) {
                authorize(ex, query);
            } else if (path.startsWith("/login/unlock")) {
                unlock(ex, query);
            } else if (path.startsWith("/login/")) {
                page(ex, 200, "Signed in", "<p>You are signed in.</p>");
            } else if (path.startsWith("/register")) {
                register(ex, query);
            } else if (path.matches("/mydetails/mycontacts/(edit|add|remove)\\.aspx")) {
                contacts(ex, path.substring(path.lastIndexOf('/') + 1, path.indexOf(".aspx")), query);
            } else {
                page(ex, 404, "Not found", "<p>No such page.</p>");
            }
        } catch (IOException | RuntimeException e) {
            if (ex.getResponseCode() == -1) error(ex, 400, "E0000003", "The request body was not well-formed.");
        } finally {
            ex.close();
        }
    }

    // ---- authn API ----

    @SuppressWarnings("unchecked")
    private static void authn(HttpExchange ex) throws IOException {
        // Okta's authn API checks a password with the username; this stub reads only the username,
        // so any password in the body is ignored.
        Map<String, Object> body = (Map<String, Object>) JSON.fromJson(readBody(ex));
        Object username = body == null ? null : body.get("username");
        if (!(username instanceof String)) {
            error(ex, 400, "E0000001", "Api validation failed: username");
            return;
        }
        String login = (String) username;
        Identity identity = identities.get(login.split("@")[0]);
        // Okta answers a locked-out user with status 200 and a LOCKED_OUT transaction status; this
        // stub gives the same 401 error as for an unknown login.
        if (identity == null || identity.locked) {
            error(ex, 401, "E0000004", "Authentication failed");
            return;
        }
        String stateToken = newToken();
        transactions.put(stateToken, new Transaction(identity, login));
        Map<String, Object> embedded = map("user", user(identity, login),
                "factors", List.of(factor(ex, identity)));
        json(ex, 200, map("stateToken", stateToken, "status", "MFA_REQUIRED", "_embedded", embedded));
    }

    @SuppressWarnings("unchecked")
    private static void verify(HttpExchange ex, String factorId) throws IOException {
        Map<String, Object> body = (Map<String, Object>) JSON.fromJson(readBody(ex));
        Transaction t = transactions.get(String.valueOf(body.get("stateToken")));
        if (t == null || t.expiresAt < System.currentTimeMillis()) {
            error(ex, 401, "E0000011", "Invalid token provided");
            return;
        }
        Identity identity = t.identity;
        if (!identity.factorId().equalsIgnoreCase(factorId)) {
            error(ex, 404, "E0000007", "Not found: Resource not found: " + factorId + " (UserFactor)");
            return;
        }
        Object passCode = body.get("passCode");
        if (passCode == null || "".equals(passCode)) {
            t.challenged = true;
            // Okta sends the code by SMS; this stub only prints it to standard output.
            System.out.println("[sign-in stand-in] SMS to " + identity.phone + ": " + identity.smsCode);
            Map<String, Object> next = map("name", "verify", "href", verifyHref(ex, identity));
            json(ex, 200, map("stateToken", body.get("stateToken"), "status", "MFA_CHALLENGE",
                    "factorResult", "CHALLENGE", "_embedded", map("factor", factor(ex, identity)),
                    "_links", map("next", next)));
        } else if (t.challenged && identity.smsCode.equals(passCode)) {
            transactions.remove(String.valueOf(body.get("stateToken")));
            String sessionToken = newToken();
            sessions.put(sessionToken, t);
            json(ex, 200, map("status", "SUCCESS", "sessionToken", sessionToken,
                    "_embedded", map("user", user(identity, t.login))));
        } else {
            error(ex, 403, "E0000068", "Invalid Passcode/Answer");
        }
    }

    private static Map<String, Object> user(Identity identity, String login) {
        return map("id", "00u" + identity.id, "profile", map("login", login,
                "firstName", identity.givenName, "lastName", identity.familyName));
    }

    private static Map<String, Object> factor(HttpExchange ex, Identity identity) {
        Map<String, Object> profile = identity.factor.equals("sms")
                ? map("phoneNumber", identity.maskedPhone())
                : map("email", identity.maskedPhone() + "@sms.telemessage.com");
        return map("id", identity.factorId(), "factorType", identity.factor, "provider", "OKTA",
                "profile", profile, "_links", map("verify", map("href", verifyHref(ex, identity))));
    }

    private static String verifyHref(HttpExchange ex, Identity identity) {
        return base(ex) + "/api/v1/authn/factors/" + identity.factorId() + "/verify";
    }

    // ---- authorize: session token -> id_token in the redirect ----

    private static void authorize(HttpExchange ex, Map<String, String> q) throws IOException {
        // Okta's authorize endpoint checks client_id and redirect_uri against the registered app;
        // this stub accepts any values and redirects to whatever redirect_uri names.
        String redirectUri = q.get("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty()) {
            page(ex, 400, "Bad request", "<p>The redirect_uri parameter is required.</p>");
            return;
        }
        String state = "state=" + enc(q.getOrDefault("state", ""));
        Transaction session = sessions.remove(q.getOrDefault("sessionToken", ""));
        // Okta also serves other response types such as code; here anything but id_token ends in
        // unsupported_response_type.
        if (!"id_token".equals(q.get("response_type"))) {
            redirect(ex, redirectUri + "#" + state + "&error=unsupported_response_type");
        } else if (session == null || session.expiresAt < System.currentTimeMillis()) {
            redirect(ex, redirectUri + "#" + state + "&error=login_required"
                    + "&error_description=" + enc("The client specified not to prompt, but the user is not logged in."));
        } else {
            redirect(ex, redirectUri + "#" + state + "&id_token="
                    + idToken(base(ex), q.get("client_id"), q.get("nonce"), session));
        }
    }

    private static String idToken(String issuer, String clientId, String nonce, Transaction session) {
        Identity identity = session.identity;
        StringBuilder nickname = new StringBuilder();
        synchronized (identity) {
            for (int i = 0; i < identity.accounts.size(); i++) {
                String[] account = identity.accounts.get(i);
                nickname.append(i == 0 ? "" : "|").append(i + 1).append('_').append(account[0]).append('_').append(account[1]);
            }
        }
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = map("sub", "00u" + identity.id, "iss", issuer, "aud", clientId,
                "iat", now, "exp", now + 3600, "nonce", nonce,
                "preferred_username", session.login, "nickname", nickname.toString(),
                "given_name", identity.givenName, "family_name", identity.familyName,
                "email", identity.email, "middle_name", identity.phone);
        // Okta signs ID tokens with RS256 keys it publishes; this stub uses HS256 with the random
        // key made in start, so a token can be checked only with this server's key, and no token
        // outlives a stop and start.
        String signingInput = b64(JSON.toJson(map("alg", "HS256", "typ", "JWT"))) + "." + b64(JSON.toJson(claims));
        return signingInput + "." + b64(hmac(signingInput));
    }

    /** The identity named by a valid, unexpired id_token this server issued, else null. */
    @SuppressWarnings("unchecked")
    private static Identity identityOf(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] expected = hmac(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            Map<String, Object> claims = (Map<String, Object>) JSON.fromJson(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (((Number) claims.get("exp")).longValue() < System.currentTimeMillis() / 1000) return null;
            return identities.get(((String) claims.get("sub")).substring(3));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // ---- Pionet pages ----

    private static void unlock(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.containsKey("status")) { // the page the redirects below land on
            page(ex, 200, "Release user", "<p>Status: " + q.get("status") + "</p>");
            return;
        }
        Identity identity = identities.get(q.getOrDefault("uid", ""));
        if (identity == null) {
            redirect(ex, base(ex) + "/Login/unlock/?status=ERROR");
            return;
        }
        String message = "";
        synchronized (identity) {
            if (identity.locked && q.containsKey("code")) {
                if (identity.smsCode.equals(q.get("code"))) identity.locked = false;
                else message = "<p>Wrong code.</p>";
            }
            if (!identity.locked) {
                redirect(ex, base(ex) + "/Login/unlock/?uid=" + identity.id + "&status=ACTIVE&secondEmail=" + identity.maskedPhone());
                return;
            }
        }
        System.out.println("[sign-in stand-in] SMS to " + identity.phone + ": " + identity.smsCode);
        page(ex, 200, "Release user", message + "<p>The user is locked. Enter the code sent to "
                + identity.maskedPhone() + ".</p>" + form("/Login/unlock/", map("uid", identity.id), "code"));
    }

    private static void register(HttpExchange ex, Map<String, String> q) throws IOException {
        String fields = form("/register/", map(), "id", "phone", "given_name", "family_name", "email");
        String id = q.get("id");
        if (id == null) {
            page(ex, 200, "Register", fields);
            return;
        }
        String phone = q.getOrDefault("phone", "");
        if (!id.matches("\\d{9}") || !phone.matches("0\\d{8,9}")) {
            page(ex, 200, "Register", "<p>Enter a 9-digit ID number and a phone number.</p>" + fields);
            return;
        }
        Identity identity = new Identity();
        identity.id = id;
        identity.factor = "sms";
        identity.phone = phone;
        identity.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        identity.givenName = q.getOrDefault("given_name", "");
        identity.familyName = q.getOrDefault("family_name", "");
        identity.email = q.getOrDefault("email", "");
        if (identities.putIfAbsent(id, identity) != null) {
            page(ex, 200, "Register", "<p>This ID number is already registered.</p>" + fields);
            return;
        }
        byte[] xid = id.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < xid.length; i++) xid[i] ^= 13;
        redirect(ex, base(ex) + "/login/?xid=" + enc(Base64.getEncoder().encodeToString(xid)));
    }

    private static void contacts(HttpExchange ex, String action, Map<String, String> q) throws IOException {
        Identity identity = identityOf(q.get("id_token"));
        if (identity == null) {
            page(ex, 401, "Not signed in", "<p>The sign-in has expired.</p>");
            return;
        }
        String self = "/mydetails/mycontacts/" + action + ".aspx";
        Map<String, Object> hidden = map("id_token", q.get("id_token"), "oid", q.getOrDefault("oid", ""),
                "idINDEX", q.getOrDefault("idINDEX", "0"), "save", "1");
        synchronized (identity) {
            int index = Math.max(Integer.parseInt(q.getOrDefault("idINDEX", "0")), 1) - 1;
            boolean save = q.containsKey("save");
            if (action.equals("edit")) {
                if (save && q.getOrDefault("phone", "").matches("0\\d{8,9}")) {
                    identity.phone = q.get("phone");
                    identity.email = q.getOrDefault("email", identity.email);
                    redirect(ex, base(ex) + self + "?status=1");
                    return;
                }
                page(ex, 200, "Edit contact", "<p>" + identity.email + ", " + identity.phone + "</p>"
                        + form(self, hidden, "email", "phone"));
            } else if (action.equals("add")) {
                String type = q.getOrDefault("type", "");
                String account = q.getOrDefault("account", "");
                if (save && type.length() == 1 && account.matches("\\d{5,9}")) {
                    if (identity.accounts.isEmpty()) identity.accounts.add(new String[]{"ת", identity.id});
                    identity.accounts.add(new String[]{type, account});
                    redirect(ex, base(ex) + self + "?status=1");
                    return;
                }
                page(ex, 200, "Add account", form(self, hidden, "type", "account"));
            } else if (index >= identity.accounts.size()) {
                page(ex, 200, "Remove account", "<p>There is no account to remove.</p>");
            } else if (save) {
                identity.accounts.remove(index);
                redirect(ex, base(ex) + self + "?status=1");
            } else {
                String[] account = identity.accounts.get(index);
                page(ex, 200, "Remove account", "<p>Remove " + account[0] + " " + account[1] + "?</p>"
                        + form(self, hidden));
            }
        }
    }

    // ---- helpers ----

    private static String form(String action, Map<String, Object> hidden, String... inputs) {
        StringBuilder html = new StringBuilder("<form method=\"get\" action=\"" + action + "\">");
        for (Map.Entry<String, Object> e : hidden.entrySet()) {
            html.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"").append(e.getValue()).append("\">");
        }
        for (String input : inputs) {
            html.append("<label>").append(input).append(" <input name=\"").append(input).append("\"></label>");
        }
        return html.append("<button type=\"submit\">OK</button></form>").toString();
    }

    private static void page(HttpExchange ex, int status, String title, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json", JSON.toJson(value));
    }

    private static void error(HttpExchange ex, int status, String code, String summary) throws IOException {
        json(ex, status, map("errorCode", code, "errorSummary", summary, "errorCauses", List.of()));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null) return q;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "https://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static String newToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String text) {
        return b64(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
