// Part of the stand-in server (see StubServer): stands in for the article screen's servers (MuestraContenido).
// - rssdirect_sf.php / rssdirect_sf_br.php: the article links whose image is missing, "link~feedId" lines from
//   stubs/data/article-sinfoto.txt / article-sinfoto_br.txt, less the links an image has been stored for.
// - rssputimg.php / rssputimg_br.php (on www.feedhost-one/two.example): stores the image `img` posted for
//   the link `url`; that link is no longer listed.
// - est00500.php (www.feedhost-one.example): stores the visit (`identificador`, `url`) and answers the
//   interest this reader visited most, from stubs/data/article-intereses.txt ("link~interestId"); 1 if none.
// The article pages themselves are files under stubs/data/www/articulos.
package com.beltatia.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class ArticleStub {
    // What it stores is kept in the JVM's system properties, so the copy of this class that each Robolectric
    // sandbox loads sees the store of the running server: "stub.article.image.<file>~<link>" = image,
    // "stub.article.visits.<reader>" = the visited links, one a line.
    private static final Properties STORE = System.getProperties();

    private ArticleStub() {
    }

    static void register() {
        StubServer.route("rssdirect_sf.php", (exchange, params) -> missing(exchange, "article-sinfoto.txt"));
        StubServer.route("rssdirect_sf_br.php", (exchange, params) -> missing(exchange, "article-sinfoto_br.txt"));
        StubServer.route("rssputimg.php", (exchange, params) -> store(exchange, params, "article-sinfoto.txt"));
        StubServer.route("rssputimg_br.php", (exchange, params) -> store(exchange, params, "article-sinfoto_br.txt"));
        StubServer.route("est00500.php", (exchange, params) -> {
            String reader = String.valueOf(params.get("identificador"));
            synchronized (STORE) {
                STORE.setProperty("stub.article.visits." + reader, STORE.getProperty("stub.article.visits." + reader, "") + params.get("url") + "\n");
            }
            Map<String, String> interestOf = new HashMap<>();
            for (String line : lines("article-intereses.txt")) {
                String[] f = line.split("~");
                interestOf.put(f[0], f[f.length - 1]);
            }
            Map<String, Integer> counts = new HashMap<>();
            String best = "1";
            int bestCount = 0;
            for (String visited : visits(reader)) {
                String interest = interestOf.get(visited);
                if (interest != null && counts.merge(interest, 1, Integer::sum) > bestCount) {
                    best = interest;
                    bestCount = counts.get(interest);
                }
            }
            StubServer.reply(exchange, 200, "text/plain; charset=UTF-8", best + "\n");
        });
    }

    /** The image stored for an article link, or null. */
    public static String image(String link) {
        return STORE.getProperty("stub.article.image.article-sinfoto.txt~" + link,
                STORE.getProperty("stub.article.image.article-sinfoto_br.txt~" + link));
    }

    /** The links a reader's visits were reported for. */
    public static List<String> visits(String reader) {
        String visits = STORE.getProperty("stub.article.visits." + reader, "");
        return visits.isEmpty() ? List.of() : List.of(visits.split("\n"));
    }

    private static void missing(HttpExchange exchange, String file) throws IOException {
        StringBuilder answer = new StringBuilder();
        for (String line : lines(file)) {
            if (STORE.getProperty("stub.article.image." + file + "~" + line.split("~")[0]) == null) {
                answer.append(line).append('\n');
            }
        }
        StubServer.reply(exchange, 200, "text/plain; charset=UTF-8", answer.toString());
    }

    private static void store(HttpExchange exchange, Map<String, String> params, String file) throws IOException {
        String link = params.get("url");
        String img = params.get("img");
        if (link == null || img == null || img.isEmpty()) {
            StubServer.reply(exchange, 400, "text/plain", "url and img required\n");
            return;
        }
        STORE.setProperty("stub.article.image." + file + "~" + link, img);
        StubServer.reply(exchange, 200, "text/plain", "ok\n");
    }

    private static List<String> lines(String file) throws IOException {
        return Files.readAllLines(StubServer.data(file), StandardCharsets.UTF_8);
    }
}
