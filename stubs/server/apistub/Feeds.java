/*
 * Part of the API stand-in (see ApiServer): the feeds. The home page, articles, topics and their
 * bulletins, promotions, recommended users, and what every detail screen shares: zan, collect,
 * comments and replies, report, reprint to the moments, follow. Also the small helpers (times,
 * pages, rows, users, item shapes) that Moments and People use.
 * Tables: reads articles, promotions, topics, banners, toys, videos; writes articles and
 * promotions (page views), zans, collects, comments, reports, follows, moments (reprints).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Feeds {
    /** Items per page of every list. */
    static final int SIZE = 10;
    /** Times as the app parses them (GTMToLocal cuts the last six characters, the offset). */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx").withZone(ZoneOffset.UTC);
    private static long lastNow;

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("v1/index/list", req -> {
            Map<String, Object> answer = Store.ok(map(
                    "bannerdate", banners(s, "index"),
                    "topicdate", List.of(map("topic", homeTopics(s))),
                    "informationdate", each(older(s.table("articles"), req.str("index_list_lasttime")), Feeds::article),
                    "hotsearch", hotTags(s),
                    "_class", videoClasses(s)));
            answer.put("notification", People.notification(s, s.userOf(req)));
            return answer;
        });
        server.route("v1/index/list/details", req -> {
            JsonObject a = find(s, "articles", req.str("id"));
            if (a == null) {
                return Store.fail(403, "文章不存在");
            }
            String me = id(s.userOf(req));
            String aid = str(a, "id");
            String author = str(a, "author");
            a.addProperty("pageviews", num(a, "pageviews") + 1);
            Map<String, Object> information = article(a);
            information.remove("divideclass");
            information.put("article", str(a, "article"));
            information.put("zan", count(s, "information", aid));
            information.put("tag", a.get("tag"));
            information.put("author", user(s, author));
            List<JsonObject> related = rows(s, "articles", o -> o != a
                    && (String.valueOf(str(o, "divideclass")).equals(str(a, "divideclass")) || shareTag(o, a)));
            List<JsonObject> recent = older(related, null);
            return Store.ok(map("information", information,
                    "recommend", each(recent.subList(0, Math.min(4, recent.size())), Feeds::article),
                    "followToauthor", follows(s, me, author),
                    "zan", has(s, "zans", me, "information", aid),
                    "marked", has(s, "collects", me, "information", aid)));
        });
        server.route("v1/topic/list", req -> Store.ok(map("topic", each(older(s.table("topics"), req.str("topic_list_lasttime")),
                t -> map("title", str(t, "title"), "listimg", str(t, "listimg"), "url", str(t, "url"),
                        "createTime", iso(time(t)))))));
        server.route("v1/topic/infolist", req -> {
            String type = req.str("type");
            Map<String, Object> answer = Store.fail(200, "success");
            answer.put("data", map("info", each(older(rows(s, "articles", a -> String.valueOf(num(a, "bulletin")).equals(type)),
                    req.str("lasttime")), a -> map("info", str(a, "id"), "img", str(a, "img"), "title", str(a, "title"),
                    "createTime", iso(time(a))))));
            return answer;
        });
        server.route("v1/promotion/list", req -> {
            Map<String, Object> answer = Store.ok(map("bannerdate", banners(s, "promotion"),
                    "promotion", each(older(s.table("promotions"), req.str("promotion_list_lasttime")), Feeds::promotion)));
            answer.put("notification", People.notification(s, s.userOf(req)));
            return answer;
        });
        server.route("v1/promotion/details", req -> {
            JsonObject p = find(s, "promotions", req.str("id"));
            if (p == null) {
                return Store.fail(403, "活动不存在");
            }
            String me = id(s.userOf(req));
            String pid = str(p, "id");
            p.addProperty("pageviews", num(p, "pageviews") + 1);
            return Store.ok(map("promotion", map("_id", pid, "title", str(p, "title"), "img", str(p, "img"),
                            "article", str(p, "article"), "createTime", iso(time(p)), "pageviews", num(p, "pageviews"),
                            "zan", count(s, "promotion", pid), "author", map("id", str(p, "author")), "buyForm", p.get("buyForm")),
                    "zan", has(s, "zans", me, "promotion", pid),
                    "marked", has(s, "collects", me, "promotion", pid)));
        });
        server.route("v1/user/recommend", req -> {
            String me = id(s.userOf(req));
            return Store.ok(map("recommend", s.users.keySet().stream()
                    .filter(u -> !u.equals(me) && !follows(s, me, u))
                    .sorted(Comparator.comparingLong(u -> -rows(s, "follows", f -> u.equals(str(f, "target"))).size()))
                    .limit(SIZE).map(u -> user(s, u)).collect(Collectors.toList())));
        });
        server.route("v1/push/zan", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String type = req.str("zanType");
            String id = req.str("zanToId");
            JsonObject thing = thing(s, type, id);
            if (thing == null) {
                return Store.fail(403, "内容不存在");
            }
            if (has(s, "zans", me, type, id)) {
                return Store.fail(403, "已经赞过了");
            }
            s.table("zans").add(row("user", me, "type", type, "id", id, "receiver", or(owner(thing), req.str("receiveUser")),
                    "content", req.str("zanContent"), "time", now()));
            return Store.fail(200, "点赞成功");
        });
        server.route("v1/collect", req -> collect(s, req, true));
        server.route("v1/cancel/collect", req -> collect(s, req, false));
        server.route("v1/comment/list", req -> {
            String me = id(s.userOf(req));
            String type = req.str("commentType");
            String id = req.str("commentToId");
            List<JsonObject> all = rows(s, "comments", c -> String.valueOf(type).equals(str(c, "type"))
                    && String.valueOf(id).equals(str(c, "target")));
            return Store.ok(map("comment", each(older(all, req.str("lasttime")), c -> comment(s, c)),
                    "zanlist", all.stream().map(c -> str(c, "id")).filter(c -> has(s, "zans", me, "comment", c))
                            .collect(Collectors.toList())));
        });
        server.route("v1/comment/push", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String text = req.str("commentContent");
            if (blank(text)) {
                return Store.fail(403, "评论内容不能为空");
            }
            String type = req.str("commentType");
            String id = req.str("commentToId");
            JsonObject thing = thing(s, type, id);
            if (thing == null) {
                return Store.fail(403, "评论的内容不存在");
            }
            s.table("comments").add(row("id", s.newId(), "user", me, "type", type, "target", id,
                    "receiver", or(owner(thing), req.str("receiveUser")), "content", text, "time", now(), "replies", List.of()));
            return Store.fail(200, "评论成功");
        });
        server.route("v1/comment/reply", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String failure = reply(s, me, req.str("commentId"), req.str("replyContent"), req.str("replyTouser"));
            return failure == null ? Store.fail(200, "回复成功") : Store.fail(403, failure);
        });
        server.route("v1/push/comment", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String failure = reply(s, me, req.str("commentId"), req.str("replyContent"), req.str("replyTouser"));
            return failure == null ? done("回复成功") : Store.fail(403, failure);
        });
        server.route("v1/report", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            String type = req.str("type");
            String id = req.str("reportid");
            if (blank(req.str("reason"))) {
                return Store.fail(403, "请输入举报内容");
            }
            if (thing(s, type, id) == null) {
                return Store.fail(403, "举报的内容不存在");
            }
            s.table("reports").add(row("user", me, "type", type, "id", id, "reason", req.str("reason"),
                    "content", req.str("content"), "time", now()));
            return done("举报成功，我们会尽快处理");
        });
        server.route("v1/moment/reprint", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            // moment_content: {type (MomentType 0..3), id, content, title, img or url} of the thing.
            JsonObject c = json(req.str("moment_content"));
            int type = c == null ? -1 : num(c, "type");
            if (type < 0 || type > 3 || thing(s, String.valueOf(type), str(c, "id")) == null) {
                return Store.fail(403, "转发的内容不存在");
            }
            s.table("moments").add(row("id", s.newId(), "user", me, "type", type, "content", req.str("moment_text"),
                    "imgs", List.of(), "target", str(c, "id"), "title", str(c, "title"), "img", str(c, "img"),
                    "url", str(c, "url"), "time", now()));
            return done("转发成功");
        });
        server.route("v1/push/fans", req -> follow(s, req, true));
        server.route("v1/remove/fans", req -> follow(s, req, false));
    }

    private static Object collect(Store s, ApiServer.Req req, boolean add) {
        String me = id(s.userOf(req));
        if (me == null) {
            return Store.needLogin();
        }
        String type = req.str("type");
        String id = req.str("collectid");
        boolean marked = has(s, "collects", me, type, id);
        if (add) {
            if (thing(s, type, id) == null) {
                return Store.fail(403, "内容不存在");
            }
            if (marked) {
                return Store.fail(403, "已经收藏过了");
            }
            s.table("collects").add(row("user", me, "type", type, "id", id, "time", now()));
            return done("收藏成功");
        }
        if (!marked) {
            return Store.fail(403, "还没有收藏");
        }
        s.table("collects").removeIf(r -> is(r, me, type, id));
        return done("已取消收藏");
    }

    private static Object follow(Store s, ApiServer.Req req, boolean add) {
        String me = id(s.userOf(req));
        if (me == null) {
            return Store.needLogin();
        }
        String target = req.str("attention_userid");
        if (!s.users.containsKey(target)) {
            return Store.fail(403, "用户不存在");
        }
        boolean following = follows(s, me, target);
        if (add) {
            if (me.equals(target)) {
                return Store.fail(403, "不能关注自己");
            }
            if (following) {
                return Store.fail(403, "已经关注过了");
            }
            s.table("follows").add(row("user", me, "target", target, "time", now()));
            return Store.fail(200, "关注成功");
        }
        if (!following) {
            return Store.fail(403, "还没有关注");
        }
        s.table("follows").removeIf(f -> me.equals(str(f, "user")) && target.equals(str(f, "target")));
        return Store.fail(200, "已取消关注");
    }

    /**
     * Files a reply under the comment that id names, or under the comment holding the reply that id
     * names. It goes to touser, else to the author of what id names. Returns why not, or null.
     */
    private static String reply(Store s, String me, String id, String text, String touser) {
        if (blank(text)) {
            return "回复内容不能为空";
        }
        for (JsonObject c : s.table("comments")) {
            JsonObject to = String.valueOf(id).equals(str(c, "id")) ? c : null;
            JsonArray replies = c.getAsJsonArray("replies");
            for (JsonElement r : replies) {
                if (String.valueOf(id).equals(str(r.getAsJsonObject(), "id"))) {
                    to = r.getAsJsonObject();
                }
            }
            if (to != null) {
                replies.add(row("id", s.newId(), "user", me, "touser", or(touser, str(to, "user")), "content", text,
                        "time", now()));
                return null;
            }
        }
        return "评论不存在";
    }

    /** A comment as DiscussResult carries it, its replies newest first. */
    static Map<String, Object> comment(Store s, JsonObject c) {
        List<Object> replies = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject();
            replies.add(0, map("replyContent", str(r, "content"),
                    "replyuser", map("_id", str(r, "user"), "nick", str(s.users.get(str(r, "user")), "nick")),
                    "replyTouser", map("_id", str(r, "touser"), "nick", str(s.users.get(str(r, "touser")), "nick"))));
        }
        return map("reply", false, "_id", str(c, "id"), "commentContent", str(c, "content"), "createTime", iso(time(c)),
                "zan", count(s, "comment", str(c, "id")), "publishUser", user(s, str(c, "user")), "commentreply", replies);
    }

    private static List<Object> banners(Store s, String place) {
        return each(rows(s, "banners", b -> place.equals(str(b, "place"))), b -> map("_id", str(b, "id"), "img", str(b, "img"),
                "contact", map("type", str(b, "type"), "contactId", str(b, "contactId"))));
    }

    /** The topics of the home page's four tiles, in tile order (a topic's "homepage" is its tile). */
    private static List<Object> homeTopics(Store s) {
        List<JsonObject> topics = rows(s, "topics", t -> num(t, "homepage") > 0);
        topics.sort(Comparator.comparingInt(t -> num(t, "homepage")));
        return each(topics, t -> map("homepagetitle", str(t, "homepagetitle"), "homepageimg", str(t, "homepageimg"),
                "url", str(t, "url")));
    }

    /** The hot search words: the articles' tags, most used first. */
    private static List<Object> hotTags(Store s) {
        Map<String, Integer> uses = new LinkedHashMap<>();
        for (JsonObject a : s.table("articles")) {
            for (JsonElement tag : a.getAsJsonArray("tag")) {
                uses.merge(tag.getAsString(), 1, Integer::sum);
            }
        }
        return uses.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(8)
                .map(e -> map("_id", e.getKey(), "hottag", e.getKey())).collect(Collectors.toList());
    }

    /** The video tabs: "全部" (all), then each class the videos have. */
    private static List<String> videoClasses(Store s) {
        List<String> classes = new ArrayList<>(List.of("全部"));
        for (JsonObject v : s.table("videos")) {
            String c = str(v, "class");
            if (c != null && !classes.contains(c)) {
                classes.add(c);
            }
        }
        return classes;
    }

    private static boolean shareTag(JsonObject a, JsonObject b) {
        for (JsonElement tag : a.getAsJsonArray("tag")) {
            if (b.getAsJsonArray("tag").contains(tag)) {
                return true;
            }
        }
        return false;
    }

    // ---- item shapes ----

    /** An article in a list (HomepageResult informationdate, the InformationlistBean lists). */
    static Map<String, Object> article(JsonObject a) {
        return map("_id", str(a, "id"), "title", str(a, "title"), "img", str(a, "img"), "divideclass", str(a, "divideclass"),
                "createTime", iso(time(a)), "pageviews", num(a, "pageviews"));
    }

    static Map<String, Object> promotion(JsonObject p) {
        return map("_id", str(p, "id"), "title", str(p, "title"), "img", str(p, "img"), "createTime", iso(time(p)),
                "pageviews", num(p, "pageviews"), "resume", str(p, "resume"), "resume_tag", p.get("resume_tag"));
    }

    /** A toy as ToyResult's toylist carries it. */
    static Map<String, Object> toy(JsonObject t) {
        return map("_id", str(t, "id"), "name", str(t, "name"), "img", str(t, "img"), "createTime", iso(time(t)));
    }

    /** A video as VideoInfoResult's RecommendedvideoBean carries it. */
    static Map<String, Object> video(Store s, JsonObject v) {
        return map("_id", str(v, "id"), "title", str(v, "title"), "url", str(v, "url"), "duration", str(v, "duration"),
                "createTime", iso(time(v)), "pageviews", num(v, "pageviews"), "checkState", num(v, "checkState"),
                "author", map("nick", str(s.users.get(owner(v)), "nick")));
    }

    /** A user as the lists show one: id, nick and avatar. */
    static Map<String, Object> user(Store s, String id) {
        JsonObject u = s.users.get(id);
        return map("_id", id, "nick", str(u, "nick"), "avatar", str(u, "avatar"));
    }

    // ---- rows ----

    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int num(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    static String id(JsonObject user) {
        return str(user, "id");
    }

    static String or(String a, String b) {
        return a != null ? a : b;
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The row of a table by its id. */
    static JsonObject find(Store s, String table, String id) {
        for (JsonObject row : s.table(table)) {
            if (id != null && (id.equals(str(row, "id")) || id.equals(str(row, "_id")))) {
                return row;
            }
        }
        return null;
    }

    /** What a zan, collect, comment or report type (or a MomentType number) with this id names, or null. */
    static JsonObject thing(Store s, String type, String id) {
        String table;
        switch (String.valueOf(type)) {
            case "information": case "0": table = "articles"; break;
            case "promotion": case "1": table = "promotions"; break;
            case "toy": case "2": table = "toys"; break;
            case "video": case "3": table = "videos"; break;
            case "moment": table = "moments"; break;
            case "comment": table = "comments"; break;
            default: return null;
        }
        return find(s, table, id);
    }

    /** The user a thing belongs to (whom its zans and comments reach), or null. */
    static String owner(JsonObject thing) {
        return or(str(thing, "author"), str(thing, "user"));
    }

    static List<JsonObject> rows(Store s, String table, Predicate<JsonObject> which) {
        return s.table(table).stream().filter(which).collect(Collectors.toList());
    }

    /** Whether the user has a row of this type and id in zans or collects. */
    static boolean has(Store s, String table, String user, String type, String id) {
        return user != null && s.table(table).stream().anyMatch(r -> is(r, user, type, id));
    }

    private static boolean is(JsonObject r, String user, String type, String id) {
        return user.equals(str(r, "user")) && String.valueOf(type).equals(str(r, "type")) && String.valueOf(id).equals(str(r, "id"));
    }

    /** The zans of a thing. */
    static int count(Store s, String type, String id) {
        return rows(s, "zans", z -> type.equals(str(z, "type")) && String.valueOf(id).equals(str(z, "id"))).size();
    }

    static boolean follows(Store s, String user, String target) {
        return user != null && s.table("follows").stream()
                .anyMatch(f -> user.equals(str(f, "user")) && target.equals(str(f, "target")));
    }

    /** A new row from key-value pairs. */
    static JsonObject row(Object... kv) {
        return ApiServer.GSON.toJsonTree(map(kv)).getAsJsonObject();
    }

    static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(String.valueOf(text));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> each(List<JsonObject> rows, Function<JsonObject, Object> shape) {
        return rows.stream().map(shape).collect(Collectors.toList());
    }

    /** An answer whose text the screens read from date.message. */
    static Map<String, Object> done(String message) {
        Map<String, Object> answer = Store.ok(map("message", message));
        answer.put("message", message);
        return answer;
    }

    // ---- times and pages ----

    /** Now in ms, later than any time given before, so that createTime cursors never tie. */
    static long now() {
        lastNow = Math.max(lastNow + 1, System.currentTimeMillis());
        return lastNow;
    }

    static String iso(long ms) {
        return ISO.format(Instant.ofEpochMilli(ms));
    }

    /** A row's time in ms: a number, or a time as this server writes them. */
    static long time(JsonObject row) {
        String t = str(row, "time");
        return t == null ? 0 : ms(t, 0);
    }

    private static long ms(String t, long fallback) {
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException notMs) {
            try {
                return OffsetDateTime.parse(t).toInstant().toEpochMilli();
            } catch (RuntimeException notIso) {
                return fallback;
            }
        }
    }

    /** One page, newest first, of the rows older than the cursor (the last createTime shown, or none). */
    static List<JsonObject> older(List<JsonObject> rows, String lasttime) {
        long before = blank(lasttime) ? Long.MAX_VALUE : ms(lasttime, Long.MAX_VALUE);
        return rows.stream().filter(r -> time(r) < before)
                .sorted(Comparator.comparingLong(Feeds::time).reversed())
                .limit(SIZE).collect(Collectors.toList());
    }
}
