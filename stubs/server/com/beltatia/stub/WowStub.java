// Part of the stand-in server (see StubServer): stands in for the insurance API (api-server.example and
// wowserver.example), GET ws/ws_<ins|upd|del|list>_<table>.php. Parameters come as a plain query (the
// app's DAO calls) or AES-encrypted in ?data= (its direct calls, see EasyAES). It keeps tables in memory:
// dispositivos and tiposdecobertura are loaded from stubs/data/wow-<table>.txt; usuarios,
// dispositivoporusuario, direcciones, cobertura and metodosdepagoporusuario start empty and keep what is
// inserted. list filters by `query` (a WHERE text of the forms `col='x'`, `t.col = "x"`, `1=1`, or
// `t.col = :name` with the value in the parameter `name`) and answers {"<table>":[rows]}; ins stores the
// row under a new id and answers "<id>;OK"; upd answers the updated row as flat JSON; del answers "<id>;OK".
package com.beltatia.stub;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class WowStub {
    /** The key the app's EasyAES encrypts with. */
    private static final byte[] KEY = "wow-api-aes-key1".getBytes(StandardCharsets.US_ASCII);
    /**
     * Group 1 is the operation and group 2 the table: "ws/ws_list_usuarios.php" gives "list" and
     * "usuarios". A path outside this pattern is answered 404 by handle.
     */
    private static final Pattern PATH = Pattern.compile("ws/ws_(ins|upd|del|list)_(\\w+)\\.php");
    /**
     * Group 1 is the column with any "t." prefix dropped, group 3 a quoted value, and group 4 a
     * ":name" parameter. For `t.correo = "a@b"`, group 1 is correo and group 3 is a@b. The
     * backreference to group 2 makes the closing quote match the opening one.
     */
    private static final Pattern WHERE = Pattern.compile("\\s*(?:\\w+\\.)?(\\w+)\\s*=\\s*(?:(['\"])(.*)\\2|:(\\w+))\\s*");
    /**
     * Table name to its rows; each row maps a column to its value. File-backed tables are added
     * the first time table() is asked for them. handle's lock guards this map and its lists.
     */
    private static final Map<String, List<Map<String, String>>> TABLES = new LinkedHashMap<>();

    private WowStub() {
    }

    static void register() {
        // Each call replaces these five tables with empty lists. Because they are already in
        // TABLES, table() never reads a file for them.
        for (String table : new String[] {"usuarios", "dispositivoporusuario", "direcciones", "cobertura", "metodosdepagoporusuario"}) {
            TABLES.put(table, new ArrayList<>());
        }
        // A prefix route, so every path under ws/ reaches handle, which checks the exact form
        // itself.
        StubServer.route("ws/", WowStub::handle);
    }

    /**
     * The HTTP server runs requests on a thread pool. Synchronizing here keeps one request at a
     * time working on TABLES.
     */
    private static synchronized void handle(HttpExchange exchange, Map<String, String> params) throws java.io.IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath().replaceAll("^/+", ""));
        // rows is null when the path does not match or the table is neither in memory nor in a
        // wow-<table>.txt file.
        List<Map<String, String>> rows = path.matches() ? table(path.group(2)) : null;
        if (rows == null) {
            StubServer.reply(exchange, 404, "text/plain", "no such table");
            return;
        }
        try {
            // The decrypted parameters replace the plain ones entirely, so no other query
            // parameter survives beside data.
            if (params.containsKey("data")) {
                params = decrypt(params.get("data"));
            }
            String reply;
            switch (path.group(1)) {
                case "list":
                    StringBuilder json = new StringBuilder("{\"" + path.group(2) + "\":[");
                    for (Map<String, String> row : rows) {
                        if (matches(row, params)) {
                            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(toJson(row));
                        }
                    }
                    reply = json.append("]}").toString();
                    break;
                case "ins":
                    Map<String, String> row = new LinkedHashMap<>(params);
                    row.remove("query");
                    // The new id is the largest existing id plus one. Ids 2 and 5 give 6, and an
                    // empty table gives 1. A posted id is overwritten by the put below.
                    int id = 0;
                    for (Map<String, String> other : rows) {
                        id = Math.max(id, Integer.parseInt(other.get("id")));
                    }
                    row.put("id", Integer.toString(id + 1));
                    rows.add(row);
                    reply = row.get("id") + ";OK";
                    break;
                case "upd":
                    // find throws IllegalArgumentException for an unknown id, which is answered
                    // 400. putAll copies every parameter into the row, including query if one was
                    // sent.
                    Map<String, String> old = find(rows, params.get("id"));
                    old.putAll(params);
                    reply = toJson(old);
                    break;
                // Only del reaches here, since PATH admits four operations.
                default:
                    rows.remove(find(rows, params.get("id")));
                    reply = params.get("id") + ";OK";
            }
            StubServer.reply(exchange, 200, reply.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8", reply);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            StubServer.reply(exchange, 400, "text/plain", e.toString());
        }
    }

    private static List<Map<String, String>> table(String name) throws java.io.IOException {
        // A file is read only on the first request for its table, so later edits to it are not
        // seen. The first non-blank, non-# line is the header of column names. Each later line
        // needs at least as many fields as the header; extra fields are ignored. The -1 limit
        // keeps trailing empty fields.
        if (!TABLES.containsKey(name) && Files.isRegularFile(StubServer.data("wow-" + name + ".txt"))) {
            List<Map<String, String>> rows = new ArrayList<>();
            String[] columns = null;
            for (String line : Files.readAllLines(StubServer.data("wow-" + name + ".txt"), StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] values = line.split("~", -1);
                if (columns == null) {
                    columns = values;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], values[i]);
                }
                rows.add(row);
            }
            TABLES.put(name, rows);
        }
        return TABLES.get(name);
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String id) {
        return rows.stream().filter(row -> row.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no row with id " + id));
    }

    /**
     * The WHERE forms the app sends: none or 1=1 (every row), [table.]column = 'value' or "value", or
     * [table.]column = :name, bound to the parameter name.
     */
    private static boolean matches(Map<String, String> row, Map<String, String> params) {
        String query = params.get("query");
        // Spaces are removed first, so "1 = 1" also matches every row.
        if (query == null || query.isBlank() || query.replace(" ", "").equals("1=1")) {
            return true;
        }
        Matcher where = WHERE.matcher(query);
        if (!where.matches()) {
            throw new IllegalArgumentException("unsupported query: " + query);
        }
        // A named parameter takes its value from params; otherwise the quoted literal is used.
        // Matching is exact string equality, and a row without that column never matches.
        return (where.group(4) == null ? where.group(3) : params.get(where.group(4))).equals(row.get(where.group(1)));
    }

    private static Map<String, String> decrypt(String data) throws java.security.GeneralSecurityException {
        // The URL-safe alphabet is used. The first 16 bytes are the IV and the rest is the
        // ciphertext.
        byte[] all = Base64.getUrlDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
        String plain = new String(cipher.doFinal(Arrays.copyOfRange(all, 16, all.length)), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : plain.split("&")) {
            // The limit of 2 lets a value contain "=". A key without "=" gets an empty value.
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String toJson(Map<String, String> row) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> field : row.entrySet()) {
            // A length above 1 means a field already follows the "{", so a comma is needed.
            json.append(json.length() > 1 ? "," : "").append(quote(field.getKey())).append(':').append(quote(field.getValue()));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
