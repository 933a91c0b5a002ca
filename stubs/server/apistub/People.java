/*
 * Part of the API stand-in (see ApiServer): people. Profiles and their edits, a user's articles,
 * videos and moments, follows and fans, one's reports, collections and articles, the message lists
 * (what others did to one's things) with their counts, suggestions.
 * Tables: reads follows, zans, comments, reports, collects, articles, promotions, moments, toys,
 * videos; writes suggestions, and the profiles in Store.users.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static apistub.Feeds.id;
import static apistub.Feeds.iso;
import static apistub.Feeds.map;
import static apistub.Feeds.str;
import static apistub.Feeds.time;

class People {

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("v1/userinfo", req -> {
            String me = id(s.userOf(req));
            String id = Feeds.blank(req.str("userid")) ? me : req.str("userid");
            if (id == null) {
                return Store.needLogin();
            }
            JsonObject u = s.users.get(id);
            if (u == null) {
                return Store.fail(403, "用户不存在");
            }
            return Store.ok(map("userinfo", map("nick", str(u, "nick"), "avatar", str(u, "avatar"),
                            "signature", str(u, "signature"),
                            "fans", Feeds.rows(s, "follows", f -> id.equals(str(f, "target"))).size(),
                            "followTo", Feeds.rows(s, "follows", f -> id.equals(str(f, "user"))).size()),
                    "zannum", Feeds.rows(s, "zans", z -> id.equals(str(z, "receiver"))).size(),
                    "followToauthor", Feeds.follows(s, me, id)));
        });
        server.route("v1/user/update/avatat", req -> update(s, req, "avatar", "avatar", "头像"));
        server.route("v1/user/update/nick", req -> update(s, req, "newnick", "nick", "昵称"));
        server.route("v1/user/update/signature", req -> update(s, req, "newsignature", "signature", "签名"));
        server.route("v1/userinfo/list", req -> {
            String id = Feeds.blank(req.str("userid")) ? id(s.userOf(req)) : req.str("userid");
            if (id == null) {
                return Store.needLogin();
            }
            String lasttime = req.str("lasttime");
            switch (String.valueOf(req.str("type"))) {
                case "information":
                    return Store.ok(map("information", Feeds.each(Feeds.older(owned(s, "articles", id), lasttime), Feeds::article)));
                case "video":
                    return Store.ok(map("video", Feeds.each(Feeds.older(owned(s, "videos", id), lasttime), v -> Feeds.video(s, v))));
                case "moment":
                    return Store.ok(map("moment", Feeds.each(Feeds.older(owned(s, "moments", id), lasttime), m -> Moments.moment(s, m))));
                default:
                    Map<String, Object> answer = Store.fail(403, "没有这类内容");
                    answer.put("messsage", answer.get("message"));
                    return answer;
            }
        });
        server.route("v1/myattention", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return Store.ok(map("followlist", Feeds.each(Feeds.older(Feeds.rows(s, "follows", f -> me.equals(str(f, "user"))),
                            req.str("lasttime")), f -> map("createTime", iso(time(f)), "fanTo", person(s, str(f, "target")))),
                    "fanTolist", Feeds.rows(s, "follows", f -> me.equals(str(f, "target"))).stream()
                            .map(f -> str(f, "user")).collect(Collectors.toList())));
        });
        server.route("v1/myfans", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return Store.ok(map("fanTolist", Feeds.each(Feeds.older(Feeds.rows(s, "follows", f -> me.equals(str(f, "target"))),
                            req.str("lasttime")), f -> map("createTime", iso(time(f)), "user", person(s, str(f, "user")))),
                    "followlist", Feeds.rows(s, "follows", f -> me.equals(str(f, "user"))).stream()
                            .map(f -> str(f, "target")).collect(Collectors.toList())));
        });
        server.route("v1/myrport", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return Store.ok(map("rportlist", Feeds.each(Feeds.older(Feeds.rows(s, "reports", r -> me.equals(str(r, "user"))),
                    req.str("lasttime")), r -> map("reason", str(r, "reason"), "content", str(r, "content"),
                    "createTime", iso(time(r))))));
        });
        server.route("v1/user/message", req -> {
            JsonObject user = s.userOf(req);
            if (user == null) {
                return Store.needLogin();
            }
            String type = String.valueOf(req.str("type"));
            List<JsonObject> page = Feeds.older(aimed(s, id(user), type), req.str("lasttime"));
            Map<String, Object> date = map();
            switch (type) {
                case "comment":
                    date.put(type, Feeds.each(page, c -> map("_id", str(c, "id"), "createTime", iso(time(c)),
                            "commentType", str(c, "type"), "commentToId", str(c, "target"), "author", str(c, "receiver"),
                            "context", str(c, "content"), "publishUser", Feeds.user(s, str(c, "user")))));
                    break;
                case "reply":
                    date.put(type, Feeds.each(page, r -> map("_id", str(r, "id"), "content", str(r, "content"),
                            "createTime", iso(time(r)), "pushuser", Feeds.user(s, str(r, "user")))));
                    break;
                case "message":
                    date.put(type, Feeds.each(page, n -> map("content", str(n, "content"), "createTime", iso(time(n)))));
                    break;
                case "zan":
                case "attention":
                    date.put(type, Feeds.each(page, z -> map("createTime", iso(time(z)), "pushuser", Feeds.user(s, str(z, "user")))));
                    break;
                default:
                    return Store.fail(403, "没有这类消息");
            }
            Map<String, Object> answer = Store.ok(date);
            answer.put("notification", notification(s, user));
            return answer;
        });
        server.route("v1/mymarked", req -> {
            JsonObject user = s.userOf(req);
            if (user == null) {
                return Store.needLogin();
            }
            String me = id(user);
            String type = String.valueOf(req.str("type"));
            List<JsonObject> marked = new ArrayList<>();
            Feeds.rows(s, "collects", c -> me.equals(str(c, "user")) && type.equals(str(c, "type"))).stream()
                    .sorted(Comparator.comparingLong(Feeds::time).reversed())
                    .map(c -> Feeds.thing(s, type, str(c, "id"))).filter(t -> t != null).forEach(marked::add);
            // count is how many the screen holds already: the page starts there.
            int from = Math.min(Math.max(0, req.num("count", 0)), marked.size());
            List<JsonObject> page = marked.subList(from, Math.min(from + Feeds.SIZE, marked.size()));
            Map<String, Object> date = map();
            switch (type) {
                case "toy":
                    date.put("toylist", Feeds.each(page, Feeds::toy));
                    break;
                case "information":
                    date.put("informationlist", Feeds.each(page, Feeds::article));
                    break;
                case "promotion":
                    date.put("promotionlist", Feeds.each(page, Feeds::promotion));
                    break;
                case "video":
                    date.put("videolist", Feeds.each(page, v -> Feeds.video(s, v)));
                    break;
                default:
                    return Store.fail(403, "没有这类收藏");
            }
            Map<String, Object> answer = Store.ok(date);
            answer.put("notification", notification(s, user));
            return answer;
        });
        server.route("v1/myinformation", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return Store.ok(map("informationlist", Feeds.each(Feeds.older(owned(s, "articles", me), req.str("lasttime")),
                    Feeds::article)));
        });
        server.route("v1/suggestion/push", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            if (Feeds.blank(req.str("content"))) {
                return Store.fail(403, "请输入建议内容");
            }
            s.table("suggestions").add(Feeds.row("user", me, "content", req.str("content"), "time", Feeds.now()));
            return Store.fail(200, "提交成功，感谢你的建议");
        });
    }

    /** Sets a profile field from the request key; the profile is what userinfo and login answer. */
    private static Object update(Store s, ApiServer.Req req, String key, String field, String what) {
        JsonObject user = s.userOf(req);
        if (user == null) {
            return Store.needLogin();
        }
        String value = req.str(key);
        if (Feeds.blank(value)) {
            return Store.fail(403, what + "不能为空");
        }
        user.addProperty(field, value);
        return Store.fail(200, what + "修改成功");
    }

    /** The rows of a table that belong to a user (articles' author, moments' and videos' user). */
    private static List<JsonObject> owned(Store s, String table, String user) {
        return Feeds.rows(s, table, r -> user.equals(Feeds.owner(r)));
    }

    /** A user with the signature, as the follow lists show one. */
    private static Map<String, Object> person(Store s, String id) {
        Map<String, Object> person = Feeds.user(s, id);
        person.put("signature", str(s.users.get(id), "signature"));
        return person;
    }

    /**
     * What others did to the user's things, by message type: comments on them, replies to the
     * user, zans on them, follows of the user; and "message", the notices the server sends back for
     * the user's reports and suggestions.
     */
    static List<JsonObject> aimed(Store s, String me, String type) {
        List<JsonObject> rows = new ArrayList<>();
        switch (type) {
            case "comment":
                rows.addAll(Feeds.rows(s, "comments", c -> me.equals(str(c, "receiver")) && !me.equals(str(c, "user"))));
                break;
            case "reply":
                for (JsonObject c : s.table("comments")) {
                    for (JsonElement r : c.getAsJsonArray("replies")) {
                        if (me.equals(str(r.getAsJsonObject(), "touser")) && !me.equals(str(r.getAsJsonObject(), "user"))) {
                            rows.add(r.getAsJsonObject());
                        }
                    }
                }
                break;
            case "zan":
                rows.addAll(Feeds.rows(s, "zans", z -> me.equals(str(z, "receiver")) && !me.equals(str(z, "user"))));
                break;
            case "attention":
                rows.addAll(Feeds.rows(s, "follows", f -> me.equals(str(f, "target"))));
                break;
            case "message":
                for (JsonObject r : Feeds.rows(s, "reports", r -> me.equals(str(r, "user")))) {
                    rows.add(Feeds.row("content", "你对「" + str(r, "content") + "」的举报已收到，我们会尽快处理", "time", time(r)));
                }
                for (JsonObject r : Feeds.rows(s, "suggestions", r -> me.equals(str(r, "user")))) {
                    rows.add(Feeds.row("content", "已收到你的建议：" + str(r, "content"), "time", time(r)));
                }
                break;
            default:
                break;
        }
        return rows;
    }

    /** The counters (NotificationBean) of what is aimed at the user; all 0 for a guest. */
    static Map<String, Object> notification(Store s, JsonObject user) {
        String me = id(user);
        return map("comment", me == null ? 0 : aimed(s, me, "comment").size(),
                "fans", me == null ? 0 : aimed(s, me, "attention").size(),
                "message", me == null ? 0 : aimed(s, me, "message").size(),
                "zan", me == null ? 0 : aimed(s, me, "zan").size(),
                "replay", me == null ? 0 : aimed(s, me, "reply").size());
    }
}
