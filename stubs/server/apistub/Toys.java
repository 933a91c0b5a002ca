/*
 * Part of the API stand-in (see ApiServer): the toy database. Brands and their series, toy lists
 * by brand, age and kind, a toy's page with its pictures, videos, tutorials, articles, related toys,
 * comments and grade, barcode look-up and the photos sent for unknown barcodes.
 * Tables: reads and writes toys, firms, series, toypics, tutorials (page views), grades,
 * submissions; reads videos, articles, comments, zans, collects.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static apistub.Feeds.each;
import static apistub.Feeds.find;
import static apistub.Feeds.has;
import static apistub.Feeds.id;
import static apistub.Feeds.map;
import static apistub.Feeds.num;
import static apistub.Feeds.older;
import static apistub.Feeds.rows;
import static apistub.Feeds.str;

class Toys {

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("v1/factory/list", req -> Store.ok(map("factory", each(s.table("firms"), f -> map(
                "_id", str(f, "id"), "name", str(f, "name"), "avatar", str(f, "avatar"),
                "toynum", rows(s, "toys", t -> str(f, "id").equals(str(t, "firm"))).size())))));
        server.route("v1/factory/details", req -> {
            JsonObject f = find(s, "firms", req.str("factoryid"));
            if (f == null) {
                return Store.fail(403, "品牌不存在");
            }
            return Store.ok(map("factory", map("name", str(f, "name"), "avatar", str(f, "avatar"),
                            "background", str(f, "background"), "introduction", str(f, "introduction"),
                            "website", str(f, "website"), "weibo", str(f, "weibo")),
                    "serieslist", each(rows(s, "series", r -> str(f, "id").equals(str(r, "firm"))),
                            r -> map("_id", str(r, "id"), "name", str(r, "name"), "img", str(r, "img")))));
        });
        server.route("v1/factory/series/details", req -> {
            JsonObject series = find(s, "series", req.str("seriesid"));
            if (series == null) {
                return Store.fail(403, "系列不存在");
            }
            return Store.ok(map("toylist", each(older(rows(s, "toys", t -> str(series, "id").equals(str(t, "series"))),
                    req.str("lasttime")), Feeds::toy)));
        });
        server.route("v1/toy/list", req -> {
            // Within each of brand, age and kind any chosen value will do; an empty choice takes all.
            List<String> firms = strings(req.body.get("factory"));
            List<String> ages = strings(req.body.get("age"));
            List<String> tags = strings(req.body.get("tag"));
            return Store.ok(map("toylist", each(older(rows(s, "toys", t -> anyOf(t.get("firm"), firms)
                    && anyOf(t.get("ages"), ages) && anyOf(t.get("tags"), tags)), req.str("toy_list_lasttime")), Feeds::toy)));
        });
        server.route("v1/toy/details", req -> {
            JsonObject t = find(s, "toys", req.str("toyid"));
            if (t == null) {
                return Store.fail(403, "玩具不存在");
            }
            String id = str(t, "id");
            String me = id(s.userOf(req));
            JsonObject firm = find(s, "firms", str(t, "firm"));
            List<JsonObject> comments = older(comments(s, id), null);
            Map<String, Object> toy = map("_id", id, "title", str(t, "title"), "name", str(t, "name"),
                    "toyshowimg", str(t, "img"), "index", index(s, id),
                    "detailsImg", from(pictures(s, id), 0).stream().map(p -> str(p, "img")).collect(Collectors.toList()),
                    "factory", map("_id", str(t, "firm"), "name", str(firm, "name")),
                    "config", t.get("config"), "buyForm", t.get("buyForm"),
                    "introvideo", videoLinks(s, id, "introvideo"), "guidevideo", videoLinks(s, id, "guidevideo"),
                    "tutorial", each(older(tutorials(s, id), null), Toys::tutorial),
                    "information", each(older(articles(s, t), null), Feeds::article),
                    "refToToy", each(from(related(s, t), 0), r -> map("_id", str(r, "id"), "name", str(r, "name"),
                            "img", str(r, "img"))),
                    "toypdf", t.get("toypdf"));
            return Store.ok(map("toy", toy, "toycomment", each(comments, c -> Feeds.comment(s, c)),
                    "zanlist", zanned(s, me, "comment", comments), "mark", has(s, "collects", me, "toy", id)));
        });
        server.route("v1/toy/imglist", req -> Store.ok(from(pictures(s, req.str("toyid")), req.num("imgcount", 0))
                .stream().map(p -> str(p, "img")).collect(Collectors.toList())));
        server.route("v1/toy/commentlist", req -> {
            List<JsonObject> comments = older(comments(s, req.str("toyid")), req.str("lasttime"));
            return Store.ok(map("comment", each(comments, c -> Feeds.comment(s, c)),
                    "zanlist", zanned(s, id(s.userOf(req)), "comment", comments)));
        });
        server.route("v1/toy/tutoriallist", req -> Store.ok(map("tutoriallistlist",
                each(from(newestFirst(tutorials(s, req.str("toyid"))), req.num("tutorialcount", 0)), Toys::tutorial))));
        server.route("v1/toy/refTotoy", req -> {
            JsonObject t = find(s, "toys", req.str("toyid"));
            if (t == null) {
                return Store.fail(403, "玩具不存在");
            }
            return Store.ok(map("toylist", each(from(related(s, t), req.num("toycount", 0)), Feeds::toy)));
        });
        server.route("v1/toy/informationlist", req -> {
            JsonObject t = find(s, "toys", req.str("toyid"));
            if (t == null) {
                return Store.fail(403, "玩具不存在");
            }
            return Store.ok(map("informationlist",
                    each(from(newestFirst(articles(s, t)), req.num("informationcount", 0)), Feeds::article)));
        });
        server.route("v1/toy/videolist", req -> {
            // The first page is asked for with videocount 1, later ones with the count already shown.
            int shown = req.num("videocount", 0);
            String toy = String.valueOf(req.str("toyid"));
            String kind = req.str("type");
            List<JsonObject> videos = from(newestFirst(rows(s, "videos", v -> toy.equals(str(v, "toy"))
                    && (kind == null || kind.equals(str(v, "toytype"))))), shown <= 1 ? 0 : shown);
            return Store.ok(map("videolist", each(videos, v -> Videos.item(s, v)),
                    "zanlist", zanned(s, id(s.userOf(req)), "video", videos)));
        });
        server.route("v1/toy/point", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String toy = req.str("toyid");
            int point = req.num("point", 0);
            if (find(s, "toys", toy) == null) {
                return Store.fail(403, "玩具不存在");
            }
            if (point < 1 || point > 5) {
                return Store.fail(403, "请选择1到5颗星");
            }
            // An empty message tells the screen the grade was taken; any other is shown instead.
            String message = "";
            if (rows(s, "grades", g -> toy.equals(str(g, "toy")) && me.equals(str(g, "user"))).isEmpty()) {
                s.table("grades").add(Feeds.row("user", me, "toy", toy, "point", point));
            } else {
                message = "您已经评过分了";
            }
            Map<String, Object> answer = Store.ok(map("index", index(s, toy)));
            answer.put("message", message);
            return answer;
        });
        server.route("v1/tutorial/details", req -> {
            JsonObject t = find(s, "tutorials", req.str("tutorialid"));
            if (t == null) {
                return Store.fail(403, "教程不存在");
            }
            t.addProperty("pageviews", num(t, "pageviews") + 1);
            Map<String, Object> tutorial = tutorial(t);
            tutorial.put("article", str(t, "article"));
            tutorial.put("author", Feeds.user(s, str(t, "user")));
            return Store.ok(map("tutorial", tutorial));
        });
        server.route("v1/toy/submission", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            if (Feeds.blank(req.str("qrcode")) || Feeds.blank(req.str("imgurl"))) {
                return Store.fail(403, "条形码或照片为空");
            }
            s.table("submissions").add(Feeds.row("id", s.newId(), "user", me, "barcode", req.str("qrcode"),
                    "img", req.str("imgurl"), "time", Feeds.now()));
            return Store.fail(200, "提交成功，我们会尽快收录这款玩具");
        });
        ApiServer.Route barcode = req -> {
            String code = String.valueOf(req.str("barcode"));
            List<JsonObject> toys = rows(s, "toys", t -> code.equals(str(t, "barcode")));
            return toys.isEmpty() ? Store.fail(404, "未找到该玩具") : Store.ok(map("toy", Feeds.toy(toys.get(0))));
        };
        server.route("v1/barcode", barcode);
        server.route("barcode", barcode);
    }

    private static Map<String, Object> tutorial(JsonObject t) {
        return map("_id", str(t, "id"), "title", str(t, "title"), "img", str(t, "img"),
                "createTime", Feeds.iso(Feeds.time(t)), "pageviews", num(t, "pageviews"));
    }

    /** The average grade with one decimal, as StarGrade reads it; "0.0" while nobody graded. */
    private static String index(Store s, String toy) {
        return String.format(Locale.ROOT, "%.1f", rows(s, "grades", g -> toy.equals(str(g, "toy"))).stream()
                .mapToInt(g -> num(g, "point")).average().orElse(0));
    }

    private static List<JsonObject> comments(Store s, String toy) {
        return rows(s, "comments", c -> "toy".equals(str(c, "type")) && String.valueOf(toy).equals(str(c, "target")));
    }

    /** A toy's pictures in the order they were added. */
    private static List<JsonObject> pictures(Store s, String toy) {
        List<JsonObject> pictures = rows(s, "toypics", p -> String.valueOf(toy).equals(str(p, "toy")));
        pictures.sort(Comparator.comparingLong(Feeds::time));
        return pictures;
    }

    private static List<JsonObject> tutorials(Store s, String toy) {
        return rows(s, "tutorials", t -> String.valueOf(toy).equals(str(t, "toy")));
    }

    private static List<Object> videoLinks(Store s, String toy, String kind) {
        return each(older(rows(s, "videos", v -> toy.equals(str(v, "toy")) && kind.equals(str(v, "toytype"))), null),
                v -> map("_id", str(v, "id"), "url", str(v, "url"), "title", str(v, "title")));
    }

    /** Articles about a toy: those naming it, its brand or its series in their title or tags. */
    private static List<JsonObject> articles(Store s, JsonObject toy) {
        List<String> names = new ArrayList<>(List.of(str(toy, "name")));
        for (JsonObject r : new JsonObject[]{find(s, "firms", str(toy, "firm")), find(s, "series", str(toy, "series"))}) {
            if (r != null) {
                names.add(str(r, "name"));
            }
        }
        return rows(s, "articles", a -> names.stream().anyMatch((str(a, "title") + " " + a.get("tag"))::contains));
    }

    /** Other toys of the same series or brand or with shared kinds, the closest first. */
    private static List<JsonObject> related(Store s, JsonObject toy) {
        List<String> tags = strings(toy.get("tags"));
        Map<JsonObject, Long> score = rows(s, "toys", t -> !t.equals(toy)).stream().collect(Collectors.toMap(t -> t,
                t -> (same(t, toy, "series") ? 3 : 0) + (same(t, toy, "firm") ? 1 : 0)
                        + strings(t.get("tags")).stream().filter(tags::contains).count()));
        return score.keySet().stream().filter(t -> score.get(t) > 0)
                .sorted(Comparator.comparing((JsonObject t) -> -score.get(t)).thenComparing(t -> -Feeds.time(t)))
                .collect(Collectors.toList());
    }

    static boolean same(JsonObject a, JsonObject b, String key) {
        return str(a, key) != null && str(a, key).equals(str(b, key));
    }

    // ---- helpers Videos shares ----

    /** All rows, newest first (for the lists paged by how many the screen already shows). */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(Feeds::time).reversed());
        return rows;
    }

    /** One page from an offset: the count the screen already shows. */
    static <T> List<T> from(List<T> rows, int offset) {
        return Store.page(rows.subList(Math.min(Math.max(offset, 0), rows.size()), rows.size()), 1, Feeds.SIZE);
    }

    /** Which of the rows the user has zanned, by their ids. */
    static List<String> zanned(Store s, String user, String type, List<JsonObject> rows) {
        return rows.stream().map(r -> str(r, "id")).filter(i -> has(s, "zans", user, type, i)).collect(Collectors.toList());
    }

    /** The strings of a JSON array or a single string; none for null. */
    static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> list.add(v.getAsString()));
        } else if (e != null && e.isJsonPrimitive()) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static boolean anyOf(JsonElement value, List<String> wanted) {
        return wanted.isEmpty() || strings(value).stream().anyMatch(wanted::contains);
    }
}
