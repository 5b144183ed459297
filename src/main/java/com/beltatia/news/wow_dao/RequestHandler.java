/*
 * Builds a GET URL from a base address and a parameter map, fetches it, and returns the body only
 * for HTTP 200. Every other status, and every exception, yields an empty string, so callers can't
 * tell a failed call from an empty reply.
 */
package com.beltatia.news.wow_dao;

import android.util.Log;

import com.beltatia.news.wow_utils.APIUtils;
import com.beltatia.news.wow_utils.Utils;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** Sends the DAO requests: a GET of url with the params as its query; the reply body, or "" on failure. */
public class RequestHandler {

    public String sendGetRequest(String requestURL, HashMap<String, String> params) {
        try {
            // The map is copied so that the null-to-empty replacement below leaves the caller's
            // map unchanged. A null params map throws here, is caught, and gives "".
            HashMap<String, String> query = new HashMap<>(params);
            query.replaceAll((key, value) -> value == null ? "" : value);
            URL url = new URL(requestURL + "?" + APIUtils.getDataString(query));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String reply = "";
            // A non-200 status skips the body and still disconnects, returning the initial "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reply = Utils.jsonToString(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            }
            conn.disconnect();
            return reply;
        } catch (Exception e) {
            Log.d("RequestHandler", "Error al conectarse (" + e.getMessage() + ")");
            return "";
        }
    }
}
