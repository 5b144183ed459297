// Part of the stand-in server (see StubServer): stands in for the news server. rssdirect_v9.php /
// rssdirect_br.php answer the news records of stubs/data/news-records[-br].txt (plus records added
// at run time) whose source is in fids and whose interest is iid (iid 1 = all); rssdirect_histo.php /
// rssdirect_histo_br.php answer the stories of stubs/data/news-stories[-br].txt (rssdirect_histo.php
// after the stories added at run time); est00510v2.php keeps
// the posted gender/age answer and replies with the interest of the first matching row of
// stubs/data/news-profiles.txt.
package com.beltatia.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsStub {
    private static final List<String> ADDED = shared("added");
    private static final List<String> ADDED_BR = shared("added_br");
    private static final List<String> ANSWERS = shared("answers");
    private static final List<String> ADDED_STORIES = shared("added_stories");

    private NewsStub() {
    }

    static void register() {
        StubServer.route("rssdirect_v9.php", (ex, p) -> records(ex, p, "news-records.txt", ADDED));
        StubServer.route("rssdirect_br.php", (ex, p) -> records(ex, p, "news-records-br.txt", ADDED_BR));
        StubServer.route("rssdirect_histo.php", (ex, p) -> text(ex, stories("news-stories.txt", ADDED_STORIES)));
        StubServer.route("rssdirect_histo_br.php", (ex, p) -> text(ex, stories("news-stories-br.txt", List.of())));
        StubServer.route("est00510v2.php", NewsStub::profile);
    }

    /** Adds a news record ("sourceId~interestId~date~title~link~description~imageURL"), newest first. */
    public static void addRecord(boolean br, String record) {
        (br ? ADDED_BR : ADDED).add(0, record);
    }

    /** Adds a story line ("sourceId~interestId~date~title~link~description~imageURL~-~tag~imageType"), first. */
    public static void addStory(String story) {
        ADDED_STORIES.add(0, story);
    }

    /** Drops the records and stories added at run time. */
    public static void clearAddedRecords() {
        ADDED.clear();
        ADDED_BR.clear();
        ADDED_STORIES.clear();
    }

    /** The gender/age answers received: "identificador;genero;edad;app;device;interest". */
    public static List<String> answers() {
        return new ArrayList<>(ANSWERS);
    }

    private static void records(HttpExchange ex, Map<String, String> p, String file, List<String> added) throws IOException {
        String iid = p.getOrDefault("iid", "1");
        Set<String> fids = new HashSet<>(Arrays.asList(p.getOrDefault("fids", "").split(",")));
        List<String> all = new ArrayList<>(added);
        all.addAll(lines(file));
        StringBuilder out = new StringBuilder();
        for (String record : all) {
            String[] f = record.split("~");
            if (f.length > 1 && fids.contains(f[0]) && (iid.equals("1") || iid.equals(f[1]))) {
                out.append(record).append('\n');
            }
        }
        text(ex, out.toString());
    }

    private static String stories(String file, List<String> added) throws IOException {
        List<String> all = new ArrayList<>(added);
        all.addAll(lines(file));
        return all.isEmpty() ? "" : String.join("\n", all.subList(0, Math.min(99, all.size()))) + "\n";
    }

    private static void profile(HttpExchange ex, Map<String, String> p) throws IOException {
        String genero = p.getOrDefault("genero", "");
        String edad = p.getOrDefault("edad", "");
        String interest = "1";
        for (String row : lines("news-profiles.txt")) {
            String[] f = row.split(";");
            if (f.length == 3 && (f[0].equals("*") || f[0].equals(genero)) && (f[1].equals("*") || f[1].equals(edad))) {
                interest = f[2];
                break;
            }
        }
        ANSWERS.add(p.get("identificador") + ";" + genero + ";" + edad + ";" + p.get("app") + ";" + p.get("device") + ";" + interest);
        text(ex, interest + "\n");
    }

    /**
     * A list kept in the JVM-wide system properties, so that a copy of this class loaded by another
     * Robolectric sandbox sees the same data as the running server.
     */
    @SuppressWarnings("unchecked")
    private static List<String> shared(String name) {
        return (List<String>) System.getProperties().computeIfAbsent("stub.news." + name,
                k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    private static List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(StubServer.data(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                out.add(line);
            }
        }
        return out;
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        StubServer.reply(ex, 200, "text/plain; charset=UTF-8", body);
    }
}
