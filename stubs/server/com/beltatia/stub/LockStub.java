// Part of the stand-in server (see StubServer): stands in for the news server's lock-screen route,
// rssdirect_all_v12_lock.php (ScreenReceiver). Data: stubs/data/lock-news.txt, one record a line,
// "source~interest~date~title~link~description~image~id~minutes until the next one". It answers the first
// record whose source is in `fids`, whose interest is in `iid` and whose id is not in `vistas` (the ids the
// phone has shown), or an empty body when none is left.
package com.beltatia.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

final class LockStub {
    private LockStub() {
    }

    static void register() {
        StubServer.route("rssdirect_all_v12_lock.php", (exchange, params) -> {
            List<String> fids = list(params.get("fids"));
            List<String> iids = list(params.get("iid"));
            List<String> vistas = list(params.get("vistas"));
            String answer = "";
            for (String line : Files.readAllLines(StubServer.data("lock-news.txt"), StandardCharsets.UTF_8)) {
                String[] f = line.split("~");
                if (f.length >= 9 && fids.contains(f[0]) && iids.contains(f[1]) && !vistas.contains(f[7])) {
                    answer = line + "\n";
                    break;
                }
            }
            StubServer.reply(exchange, 200, "text/plain; charset=UTF-8", answer);
        });
    }

    private static List<String> list(String value) {
        return Arrays.asList((value == null ? "" : value).split(","));
    }
}
