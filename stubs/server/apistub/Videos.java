/*
 * Part of the API stand-in (see ApiServer): videos and the search. The video tabs by class, a
 * video's page with the caller's zan, collect and follow state and the related videos, uploading a
 * video (its Qiniu key in the url), one's own videos, and the search over toys, articles,
 * promotions, videos and users.
 * Tables: reads and writes videos (uploads, page views); reads toys, firms, series, articles,
 * promotions, zans, collects, comments, follows.
 */
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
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

class Videos {
    /** The first video tab (Feeds' classes start with it) shows every class. */
    private static final String ALL = "全部";

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("v1/video/list", req -> {
            String type = req.str("type");
            List<JsonObject> videos = older(rows(s, "videos", v -> Feeds.blank(type) || ALL.equals(type)
                    || type.equals(str(v, "class"))), req.str("lasttime"));
            Map<String, Object> answer = Store.ok(map("videolist", each(videos, v -> item(s, v)),
                    "zanlist", Toys.zanned(s, id(s.userOf(req)), "video", videos)));
            answer.put("notification", People.notification(s, s.userOf(req)));
            return answer;
        });
        server.route("v1/video/details", req -> {
            JsonObject v = find(s, "videos", req.str("videoid"));
            if (v == null) {
                return Store.fail(403, "视频不存在");
            }
            String me = id(s.userOf(req));
            String id = str(v, "id");
            String author = str(v, "user");
            String lasttime = req.str("lasttime");
            if (Feeds.blank(lasttime)) {
                v.addProperty("pageviews", num(v, "pageviews") + 1);
            }
            // Related: the videos of the same toy or class; a lasttime asks for more of them.
            List<JsonObject> related = older(rows(s, "videos", o -> o != v && (Toys.same(o, v, "toy") || Toys.same(o, v, "class"))),
                    lasttime);
            return Store.ok(map("video", map("_id", id, "title", str(v, "title"), "url", str(v, "url"),
                            "createTime", Feeds.iso(Feeds.time(v)), "pageviews", num(v, "pageviews"),
                            "zan", Feeds.count(s, "video", id), "author", Feeds.user(s, author)),
                    "recommendedvideo", each(related, r -> Feeds.video(s, r)),
                    "followToauthor", Feeds.follows(s, me, author),
                    "zan", has(s, "zans", me, "video", id),
                    "marked", has(s, "collects", me, "video", id)));
        });
        server.route("v1/video/push", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String url = req.str("url");
            if (Feeds.blank(url) || Feeds.blank(req.str("title"))) {
                return Store.fail(403, "视频或标题为空");
            }
            // The url is the video host's address followed by the Qiniu key of the upload.
            s.table("videos").add(Feeds.row("id", s.newId(), "user", me, "title", req.str("title").trim(), "url", url,
                    "key", url.substring(url.lastIndexOf('/') + 1), "duration", req.str("duration"),
                    "class", req.str("type"), "toy", null, "toytype", null, "pageviews", 0, "checkState", 1,
                    "time", Feeds.now()));
            return Store.fail(200, "上传成功");
        });
        server.route("v1/myvideo", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return Store.ok(map("videolist", each(older(rows(s, "videos", v -> me.equals(str(v, "user"))),
                    req.str("lasttime")), v -> Feeds.video(s, v))));
        });
        server.route("v1/search", req -> search(s, req));
    }

    /** A video as the video lists (ToyToVideoResult's VideolistBean) carry it. */
    static Map<String, Object> item(Store s, JsonObject v) {
        String id = str(v, "id");
        return map("_id", id, "title", str(v, "title"), "url", str(v, "url"), "duration", str(v, "duration"),
                "createTime", Feeds.iso(Feeds.time(v)), "pageviews", num(v, "pageviews"), "zan", Feeds.count(s, "video", id),
                "comments", rows(s, "comments", c -> "video".equals(str(c, "type")) && id.equals(str(c, "target"))).size(),
                "author", Feeds.user(s, str(v, "user")));
    }

    /** One page of the things of one type whose words hold the keyword, newest first. */
    private static Object search(Store s, ApiServer.Req req) {
        String word = String.valueOf(req.str("keyword")).trim().toLowerCase(Locale.ROOT);
        String last = req.str("lasttime");
        String me = id(s.userOf(req));
        switch (String.valueOf(req.str("type"))) {
            case "toy":
                return Store.ok(map("toy", each(older(hits(s, "toys", word, t -> words(t, "name", "title", "tags")
                        + name(s, "firms", str(t, "firm")) + name(s, "series", str(t, "series"))), last), Feeds::toy)));
            case "information":
                return Store.ok(map("information", each(older(hits(s, "articles", word,
                        a -> words(a, "title", "tag", "divideclass")), last), Feeds::article)));
            case "promotion":
                return Store.ok(map("promotion", each(older(hits(s, "promotions", word,
                        p -> words(p, "title", "resume_tag")), last), Feeds::promotion)));
            case "video":
                return Store.ok(map("video", each(older(hits(s, "videos", word,
                        v -> words(v, "title", "class") + name(s, "toys", str(v, "toy"))), last), v -> Feeds.video(s, v))));
            case "user":
                // Users carry no time of their own unless given one: their order of joining stands in.
                List<JsonObject> users = new ArrayList<>();
                int joined = 0;
                for (JsonObject u : s.users.values()) {
                    joined++;
                    if (words(u, "nick", "signature").toLowerCase(Locale.ROOT).contains(word)) {
                        JsonObject hit = u.deepCopy();
                        if (!hit.has("time")) {
                            hit.addProperty("time", joined);
                        }
                        users.add(hit);
                    }
                }
                List<JsonObject> page = older(users, last);
                return Store.ok(map("user", each(page, u -> map("_id", id(u), "nick", str(u, "nick"),
                                "avatar", str(u, "avatar"), "signature", str(u, "signature"),
                                "fans", rows(s, "follows", f -> id(u).equals(str(f, "target"))).size(),
                                "createTime", Feeds.iso(Feeds.time(u)))),
                        "attention", page.stream().map(Feeds::id).filter(u -> Feeds.follows(s, me, u))
                                .collect(Collectors.toList())));
            default:
                return Store.fail(403, "未知的搜索类型");
        }
    }

    private static List<JsonObject> hits(Store s, String table, String word, Function<JsonObject, String> text) {
        return rows(s, table, r -> text.apply(r).toLowerCase(Locale.ROOT).contains(word));
    }

    /** The row's values under these keys (lists included) as one text. */
    private static String words(JsonObject row, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Toys.strings(row.get(key)).forEach(w -> text.append(w).append(' '));
        }
        return text.toString();
    }

    private static String name(Store s, String table, String id) {
        JsonObject row = find(s, table, id);
        return row == null ? "" : " " + str(row, "name");
    }
}
