// Part of the stand-in server (see StubServer): stands in for the Twitter API (OAuth 1.0a login and the
// REST 1.1 calls twitter4j makes). Accounts, passwords and follows come from stubs/data/twitter-users.txt,
// tweets from stubs/data/twitter-tweets.txt. Signatures are not checked; an access token names its user.
package com.beltatia.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TwitterStub {
    /** request token -> callback URL, then "callback|verifier|userId" once the user has signed in. */
    private static final Map<String, String> REQUEST_TOKENS = new ConcurrentHashMap<>();

    private TwitterStub() {
    }

    static void register() {
        StubServer.route("oauth/request_token", (ex, p) -> {
            String token = UUID.randomUUID().toString();
            REQUEST_TOKENS.put(token, p.getOrDefault("oauth_callback", ""));
            // The secret is the token's hashCode, where Twitter issues a random one.
            form(ex, 200, "oauth_token=" + token + "&oauth_token_secret=" + token.hashCode() + "&oauth_callback_confirmed=true");
        });
        StubServer.route("oauth/authenticate", TwitterStub::authenticate);
        StubServer.route("oauth/authorize", TwitterStub::authenticate);
        StubServer.route("oauth/access_token", (ex, p) -> {
            String[] state = REQUEST_TOKENS.getOrDefault(String.valueOf(oauthToken(ex)), "").split("\\|");
            if (state.length < 3 || !state[1].equals(p.get("oauth_verifier"))) {
                form(ex, 401, "Invalid request token");
                return;
            }
            REQUEST_TOKENS.remove(oauthToken(ex));
            String[] user = user("id", state[2]);
            // The access token is "<id>-access" and its secret "<id>-secret", both fixed per
            // account; Twitter puts a random part after the user id.
            form(ex, 200, "oauth_token=" + user[0] + "-access&oauth_token_secret=" + user[0] + "-secret&user_id=" + user[0] + "&screen_name=" + user[1]);
        });
        StubServer.route("1.1/users/show.json", (ex, p) -> {
            String[] user = p.containsKey("user_id") ? user("id", p.get("user_id")) : user("screen_name", p.get("screen_name"));
            if (signedIn(ex) == null || user == null) {
                error(ex, signedIn(ex) == null ? 401 : 404);
                return;
            }
            json(ex, userJson(user));
        });
        StubServer.route("1.1/users/search.json", (ex, p) -> {
            if (signedIn(ex) == null) {
                error(ex, 401);
                return;
            }
            String q = p.getOrDefault("q", "").toLowerCase();
            List<String> found = new ArrayList<>();
            for (String[] u : rows("twitter-users.txt")) {
                // Matches any account whose screen name or name contains q, ignoring case, and
                // returns all of them at once; Twitter pages search results, at most 20 a page.
                if (!q.isEmpty() && (u[1].toLowerCase().contains(q) || u[2].toLowerCase().contains(q))) {
                    found.add(userJson(u));
                }
            }
            json(ex, "[" + String.join(",", found) + "]");
        });
        StubServer.route("1.1/friends/list.json", (ex, p) -> {
            String[] user = p.containsKey("user_id") ? user("id", p.get("user_id")) : user("screen_name", p.get("screen_name"));
            if (signedIn(ex) == null || user == null) {
                error(ex, signedIn(ex) == null ? 401 : 404);
                return;
            }
            List<String> friends = new ArrayList<>();
            for (String id : followed(user)) {
                friends.add(userJson(user("id", id)));
            }
            // All followed accounts come in one answer with both cursors 0; Twitter pages this
            // list, 20 users a page by default.
            json(ex, "{\"users\":[" + String.join(",", friends) + "],\"next_cursor\":0,\"previous_cursor\":0}");
        });
        StubServer.route("1.1/friends/ids.json", (ex, p) -> {
            String[] user = p.containsKey("user_id") ? user("id", p.get("user_id"))
                    : p.containsKey("screen_name") ? user("screen_name", p.get("screen_name")) : signedIn(ex);
            if (signedIn(ex) == null || user == null) {
                error(ex, signedIn(ex) == null ? 401 : 404);
                return;
            }
            // Likewise every followed id comes at once; Twitter pages ids, up to 5000 a page.
            json(ex, "{\"ids\":[" + String.join(",", followed(user)) + "],\"next_cursor\":0,\"previous_cursor\":0}");
        });
        StubServer.route("1.1/statuses/show/", (ex, p) -> {
            String id = ex.getRequestURI().getPath().replaceAll(".*/show/(\\d+)\\.json$", "$1");
            for (String[] t : rows("twitter-tweets.txt")) {
                if (t[0].equals(id) && signedIn(ex) != null) {
                    json(ex, statusJson(t, true));
                    return;
                }
            }
            // An unknown tweet id gets 404 with code 50, "User not found.", while Twitter answers
            // code 144 for a missing status.
            error(ex, signedIn(ex) == null ? 401 : 404);
        });
    }

    /** The sign-in page: a form for screen name and password; right ones redirect to the callback with a verifier. */
    private static void authenticate(HttpExchange ex, Map<String, String> p) throws IOException {
        String token = p.getOrDefault("oauth_token", "");
        String callback = REQUEST_TOKENS.get(token);
        if (callback == null) {
            error(ex, 401);
            return;
        }
        String[] user = user("screen_name", p.get("screen_name"));
        if (user != null && user[3].equals(p.get("password"))) {
            String verifier = UUID.randomUUID().toString();
            REQUEST_TOKENS.put(token, callback.split("\\|")[0] + "|" + verifier + "|" + user[0]);
            String sep = callback.contains("?") ? "&" : "?";
            ex.getResponseHeaders().set("Location", callback.split("\\|")[0] + sep + "oauth_token=" + token + "&oauth_verifier=" + verifier);
            StubServer.reply(ex, 302, "text/plain", "");
            return;
        }
        String message = p.containsKey("screen_name") ? "<p>Wrong username or password.</p>" : "";
        StubServer.reply(ex, 200, "text/html; charset=UTF-8", "<html><body><h1>Sign in to Twitter</h1>" + message
                + "<form method=\"post\" action=\"authenticate\"><input type=\"hidden\" name=\"oauth_token\" value=\""
                + URLEncoder.encode(token, StandardCharsets.UTF_8) + "\"><input name=\"screen_name\"><input type=\"password\" name=\"password\">"
                + "<input type=\"submit\" value=\"Sign in\"></form></body></html>");
    }

    /** The account that the access token in the OAuth header names ("<id>-access"), or null. */
    private static String[] signedIn(HttpExchange ex) throws IOException {
        String token = oauthToken(ex);
        return token != null && token.endsWith("-access") ? user("id", token.substring(0, token.length() - 7)) : null;
    }

    private static String oauthToken(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(header == null ? "" : header);
        return m.find() ? java.net.URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
    }

    private static List<String> followed(String[] user) {
        List<String> ids = new ArrayList<>();
        for (String id : user[6].split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static String userJson(String[] u) throws IOException {
        String[] latest = null;
        for (String[] t : rows("twitter-tweets.txt")) {
            if (t[1].equals(u[0]) && (latest == null || Long.parseLong(t[0]) > Long.parseLong(latest[0]))) {
                latest = t;
            }
        }
        // Every account gets the same created_at, unlike Twitter, which reports when the account
        // was made.
        return "{\"id\":" + u[0] + ",\"id_str\":\"" + u[0] + "\",\"screen_name\":" + quote(u[1]) + ",\"name\":" + quote(u[2])
                + ",\"followers_count\":" + u[4] + ",\"friends_count\":" + followed(u).size() + ",\"verified\":" + u[5]
                + ",\"created_at\":\"Mon Jan 02 10:00:00 +0000 2012\""
                + (u.length > 7 && !u[7].isEmpty() ? ",\"profile_banner_url\":" + quote(u[7]) : "")
                + (latest != null ? ",\"status\":" + statusJson(latest, false) : "") + "}";
    }

    private static String statusJson(String[] t, boolean withMedia) {
        // The media entity's id is the tweet id with 1 appended, and its large size is always 1024
        // by 512; Twitter reports the photo's own id and sizes.
        String media = withMedia && t.length > 4 && !t[4].isEmpty()
                ? ",\"entities\":{\"media\":[{\"id\":" + t[0] + "1,\"id_str\":\"" + t[0] + "1\",\"indices\":[0,1],\"media_url\":" + quote(t[4])
                        + ",\"media_url_https\":" + quote(t[4]) + ",\"url\":" + quote(t[4]) + ",\"display_url\":" + quote(t[4])
                        + ",\"expanded_url\":" + quote(t[4]) + ",\"type\":\"photo\",\"sizes\":{\"large\":{\"w\":1024,\"h\":512,\"resize\":\"fit\"}}}]}"
                : "";
        return "{\"id\":" + t[0] + ",\"id_str\":\"" + t[0] + "\",\"created_at\":" + quote(t[2]) + ",\"full_text\":" + quote(t[3])
                + ",\"text\":" + quote(t[3]) + media + "}";
    }

    private static String[] user(String field, String value) throws IOException {
        for (String[] u : rows("twitter-users.txt")) {
            if (value != null && (field.equals("id") ? u[0].equals(value) : u[1].equalsIgnoreCase(value))) {
                return u;
            }
        }
        return null;
    }

    private static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(StubServer.data(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(";", -1));
            }
        }
        return rows;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StubServer.reply(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void form(HttpExchange ex, int status, String body) throws IOException {
        StubServer.reply(ex, status, "text/html; charset=utf-8", body);
    }

    private static void error(HttpExchange ex, int status) throws IOException {
        StubServer.reply(ex, status, "application/json; charset=utf-8",
                "{\"errors\":[{\"code\":" + (status == 401 ? 89 : 50) + ",\"message\":\"" + (status == 401 ? "Invalid or expired token." : "User not found.") + "\"}]}");
    }
}
