// Stand-in for the userhub account services (not served here): the v4 API the app calls under
// https://userhub.example/prod/ (accounts, tokens, bookmarks) and the v2 API of the userhub library under
// https://userhub.example/userhub/api/v2/user/. Accounts start from stubs/server/data/userhub/accounts.json
// and live in memory with their tokens, bookmarks and preferences.
package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.json;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Userhub {

    private static final class Account {
        final String email;
        final String password;
        final String uref;
        final Set<String> bookmarks = new LinkedHashSet<>();
        final Map<String, JsonObject> preferences = new HashMap<>();

        Account(String email, String password, String uref) {
            this.email = email;
            this.password = password;
            this.uref = uref;
        }
    }

    private static Map<String, Account> accounts;
    private static final Map<String, Account> accessTokens = new HashMap<>();
    private static final Map<String, Account> refreshTokens = new HashMap<>();
    private static final Map<String, Account> v2Tokens = new HashMap<>();

    private Userhub() {}

    static synchronized StandInServer.Reply route(StandInServer.Req r) throws IOException {
        if (accounts == null) seed();
        if (r.path().startsWith("/userhub/api/v2/user/")) return v2(r, r.path().substring("/userhub/api/v2/user/".length()).split("/"));
        String[] s = r.path().substring(1).split("/");
        if (s.length < 3 || s.length > 4 || !s[0].equals("prod")) return error(404);
        if (s.length == 3 && s[1].equals("users") && s[2].equals("users-email")) {
            return r.method().equals("DELETE") ? deleteUser(r) : error(405);
        }
        if (!s[2].equals("users") || !StandInServer.knownStation(s[1])) return error(404);
        switch (r.method() + " " + (s.length == 3 ? "" : s[3])) {
            case "POST ": return register(r);
            case "GET ": return user(r);
            case "POST authenticate": return authenticate(r);
            case "POST refresh-token": return refresh(r);
            case "GET global-sign-out": return signOut(r);
            case "GET bookmarks": case "POST bookmarks": case "DELETE bookmarks": return bookmarks(r);
            default: return error(404);
        }
    }

    private static void seed() throws IOException {
        accounts = new HashMap<>();
        for (JsonElement e : StandInServer.read("userhub/accounts.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account(str(o, "email"), str(o, "password"), str(o, "uref"));
            o.getAsJsonArray("bookmarks").forEach(id -> a.bookmarks.add(id.getAsString()));
            accounts.put(a.email.toLowerCase(Locale.ROOT), a);
        }
    }

    // ---- v4

    private static StandInServer.Reply register(StandInServer.Req r) {
        if (r.header("auth") == null) return error(401);
        JsonObject b = body(r);
        if (b == null) return error(400);
        String email = str(b, "email").trim();
        String password = str(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") || password.isEmpty()
            || !password.equals(str(b, "confirm_password"))) return error(400);
        if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) return error(409);
        Account a = new Account(email, password, "u-" + UUID.randomUUID());
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        JsonObject response = new JsonObject();
        response.addProperty("sub", a.uref);
        return ok(response);
    }

    /** 404 for an unknown email, 401 for a wrong password. */
    private static StandInServer.Reply authenticate(StandInServer.Req r) {
        if (r.header("auth") == null) return error(401);
        JsonObject b = body(r);
        if (b == null) return error(400);
        Account a = accounts.get(str(b, "email").trim().toLowerCase(Locale.ROOT));
        if (a == null) return error(404);
        if (!a.password.equals(str(b, "password"))) return error(401);
        String refreshToken = "rt-" + UUID.randomUUID();
        refreshTokens.put(refreshToken, a);
        JsonObject result = authResult(a);
        result.addProperty("RefreshToken", refreshToken);
        JsonObject response = new JsonObject();
        response.add("AuthenticationResult", result);
        return ok(response);
    }

    private static JsonObject authResult(Account a) {
        String accessToken = "at-" + UUID.randomUUID();
        accessTokens.put(accessToken, a);
        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", accessToken);
        result.addProperty("ExpiresIn", 3600);
        result.addProperty("TokenType", "Bearer");
        result.addProperty("IdToken", "id-" + UUID.randomUUID());
        return result;
    }

    private static StandInServer.Reply user(StandInServer.Req r) {
        Account a = accessTokens.get(String.valueOf(r.header("Authorization")));
        if (a == null) return error(401);
        JsonObject response = new JsonObject();
        response.addProperty("sub", a.uref);
        response.addProperty("email_verified", true);
        response.addProperty("email", a.email);
        return ok(response);
    }

    /** A new access token for a refresh token; the refresh token stays. */
    private static StandInServer.Reply refresh(StandInServer.Req r) {
        JsonObject b = body(r);
        Account a = b == null ? null : refreshTokens.get(str(b, "refresh_token"));
        if (a == null) return error(401);
        JsonObject response = new JsonObject();
        response.add("AuthenticationResult", authResult(a));
        return ok(response);
    }

    /** Ends every session of the user. */
    private static StandInServer.Reply signOut(StandInServer.Req r) {
        Account a = accessTokens.get(String.valueOf(r.header("Authorization")));
        if (a == null) return error(401);
        forget(a);
        return ok(null);
    }

    private static StandInServer.Reply deleteUser(StandInServer.Req r) {
        if (r.header("auth") == null) return error(401);
        JsonObject b = body(r);
        if (b == null) return error(400);
        Account a = accounts.remove(str(b, "email").trim().toLowerCase(Locale.ROOT));
        if (a == null) return error(404);
        forget(a);
        return ok(null);
    }

    private static void forget(Account a) {
        accessTokens.values().removeIf(a::equals);
        refreshTokens.values().removeIf(a::equals);
        v2Tokens.values().removeIf(a::equals);
    }

    /** GET: the saved stories, last saved first; POST: a JSON array of cms ids; DELETE ?id=cms id. */
    private static StandInServer.Reply bookmarks(StandInServer.Req r) throws IOException {
        Account a = accessTokens.get(String.valueOf(r.header("Authorization")));
        if (a == null) return error(401);
        Map<String, JsonObject> byCmsId = new HashMap<>();
        for (JsonObject item : StandInServer.items()) byCmsId.put(str(item, "cms_id"), item);
        switch (r.method()) {
            case "POST": {
                JsonElement b = parse(r);
                if (b == null || !b.isJsonArray() || b.getAsJsonArray().isEmpty()) return error(400);
                List<String> ids = new ArrayList<>();
                for (JsonElement id : b.getAsJsonArray()) {
                    if (!id.isJsonPrimitive() || !byCmsId.containsKey(id.getAsString())) return error(400);
                    ids.add(id.getAsString());
                }
                ids.forEach(id -> {
                    a.bookmarks.remove(id);
                    a.bookmarks.add(id);
                });
                return ok(null);
            }
            case "DELETE": {
                String id = r.q("id");
                if (id == null) return error(400);
                if (!byCmsId.containsKey(id)) return error(404);
                a.bookmarks.remove(id);
                return ok(null);
            }
            default: {
                List<JsonObject> saved = new ArrayList<>();
                for (String id : a.bookmarks) if (byCmsId.containsKey(id)) saved.add(byCmsId.get(id));
                Collections.reverse(saved);
                JsonObject feed = new JsonObject();
                feed.addProperty("id", 0);
                feed.addProperty("slug", "bookmarks");
                feed.addProperty("url", "https://userhub.example" + r.path());
                feed.add("items", StandInServer.array(saved));
                return ok(feed);
            }
        }
    }

    // ---- v2 (the library): failures of register/login are 200 with authenticated=false and a code

    private static StandInServer.Reply v2(StandInServer.Req r, String[] s) {
        if (s.length == 1 && r.method().equals("POST") && (s[0].equals("register") || s[0].equals("login"))) {
            JsonObject b = body(r);
            String email = b == null ? "" : str(b, "email").trim();
            String password = b == null ? "" : str(b, "password");
            if (email.isEmpty() || password.isEmpty()) return v2Auth(null, 400);
            Account a = accounts.get(email.toLowerCase(Locale.ROOT));
            if (s[0].equals("register")) {
                if (a != null) return v2Auth(null, 401);
                a = new Account(email, password, "u-" + UUID.randomUUID());
                accounts.put(email.toLowerCase(Locale.ROOT), a);
            } else if (a == null) {
                return v2Auth(null, 404);
            } else if (!a.password.equals(password)) {
                // not 401: the library reads a 401 as an existing user
                return v2Auth(null, 403);
            }
            return v2Auth(a, 200);
        }
        Account a = null;
        for (Account each : accounts.values()) if (each.uref.equals(s[0])) a = each;
        if (a == null || s.length < 2) return error(404);
        String auth = String.valueOf(r.header("Authorization"));
        String token = auth.startsWith("Token ") ? auth.substring(6) : "";
        boolean tokenOk = v2Tokens.get(token) == a;
        if (s.length == 2 && r.method().equals("GET") && s[1].equals("refresh-token")) {
            // 401, not 403: a 403 makes the library refresh again
            if (!tokenOk) return error(401);
            v2Tokens.remove(token);
            JsonObject o = new JsonObject();
            o.addProperty("token", newV2Token(a));
            return json(200, o);
        }
        if (!tokenOk) return error(403);
        if (s.length == 2 && r.method().equals("GET") && s[1].equals("logout")) {
            v2Tokens.remove(token);
            return json(200, new JsonObject());
        }
        if (s.length < 3 || s.length > 4 || !s[1].equals("app")) return error(404);
        String kind = s.length == 4 ? s[3] : "";
        JsonObject preferences = a.preferences.computeIfAbsent(s[2], app -> new JsonObject());
        if (r.method().equals("POST") && kind.equals("preferences")) {
            JsonObject b = body(r);
            if (b == null) return error(400);
            b.entrySet().forEach(e -> preferences.add(e.getKey(), e.getValue()));
        } else if (!r.method().equals("GET") || !List.of("", "resources", "contacts", "preferences").contains(kind)) {
            return error(404);
        }
        JsonObject o = new JsonObject();
        o.addProperty("email", a.email);
        o.add("preferences", preferences.deepCopy());
        o.add("resources", new JsonArray());
        JsonArray bookmarks = new JsonArray();
        a.bookmarks.forEach(bookmarks::add);
        o.add("bookmarks", bookmarks);
        o.add("contacts", new JsonArray());
        return json(200, o);
    }

    private static StandInServer.Reply v2Auth(Account a, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("authenticated", a != null);
        o.addProperty("code", code);
        if (a != null) {
            o.addProperty("token", newV2Token(a));
            o.addProperty("uref", a.uref);
        }
        return json(200, o);
    }

    private static String newV2Token(Account a) {
        String token = "v2-" + UUID.randomUUID();
        v2Tokens.put(token, a);
        return token;
    }

    // ---- helpers

    private static StandInServer.Reply ok(JsonObject response) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        if (response != null) o.add("response", response);
        return json(200, o);
    }

    private static JsonElement parse(StandInServer.Req r) {
        try {
            return JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject body(StandInServer.Req r) {
        JsonElement e = parse(r);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
