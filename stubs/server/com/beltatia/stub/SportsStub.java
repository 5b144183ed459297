// Part of the stand-in server (see StubServer): stands in for the sports server (R.string.sportsserver).
// POST pos001.php (form field t) answers the standings of stubs/data/sports-posiciones.txt as
// {"Paneles":[{"Panel":{"Posicion":"group~pos~crestURL~team~pts~played~won~drawn~lost~gf~ga"}}]},
// rows in the file's order; crests are files under stubs/data/www/sports/escudos, served from this host.
package com.beltatia.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class SportsStub {
    private SportsStub() {
    }

    static void register() {
        StubServer.route("pos001.php", (exchange, params) -> {
            if (params.getOrDefault("t", "").isEmpty()) {
                StubServer.reply(exchange, 403, "text/plain", "missing t");
                return;
            }
            String crests = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/sports/escudos/";
            StringBuilder json = new StringBuilder("{\"Paneles\":[");
            for (String line : Files.readAllLines(StubServer.data("sports-posiciones.txt"), StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("~", -1);
                f[2] = crests + f[2];
                String row = String.join("~", f).replace("\\", "\\\\").replace("\"", "\\\"");
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"Panel\":{\"Posicion\":\"").append(row).append("\"}}");
            }
            StubServer.reply(exchange, 200, "application/json; charset=UTF-8", json.append("]}").toString());
        });
    }
}
