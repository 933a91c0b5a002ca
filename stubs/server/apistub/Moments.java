/*
 * Part of the API stand-in (see ApiServer): the moments. Everyone's moments and one's own, newest
 * first; publishing text or pictures (keys of the Qiniu upload); deleting one's own.
 * Tables: reads and writes moments (a deleted moment's comments and zans go with it); reads zans,
 * comments.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apistub.Feeds.id;
import static apistub.Feeds.map;
import static apistub.Feeds.str;

class Moments {
    /** Constant.MomentType: 0..3 carry a reprinted thing, 4 pictures, 5 text only. */
    private static final int VIDEO = 3;
    private static final int MOMENTANDPIC = 4;
    private static final int MOMENT = 5;

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("v1/moment/list", req -> list(s, s.userOf(req), s.table("moments"), req.str("lasttime")));
        server.route("v1/mymoment", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            return list(s, s.userOf(req), Feeds.rows(s, "moments", m -> me.equals(str(m, "user"))), req.str("lasttime"));
        });
        server.route("v1/moment/push", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            // content: {"type":5} with text, or {"type":4,"images":[keys]}.
            String text = req.str("text");
            JsonObject content = Feeds.json(req.str("content"));
            int type = content == null ? -1 : Feeds.num(content, "type");
            JsonArray images = content != null && content.has("images") ? content.getAsJsonArray("images") : new JsonArray();
            if (type == MOMENTANDPIC ? images.size() == 0 : type != MOMENT || Feeds.blank(text)) {
                return Store.fail(403, "发布的内容不能为空");
            }
            s.table("moments").add(Feeds.row("id", s.newId(), "user", me, "type", type, "content", text, "imgs", images,
                    "target", null, "time", Feeds.now()));
            return Feeds.done("发布成功");
        });
        server.route("v1/moment/delete", req -> {
            String me = id(s.userOf(req));
            if (me == null) {
                return Store.needLogin();
            }
            JsonObject moment = Feeds.find(s, "moments", req.str("momentid"));
            if (moment == null) {
                return Store.fail(403, "动态不存在");
            }
            if (!me.equals(str(moment, "user"))) {
                return Store.fail(403, "只能删除自己的动态");
            }
            String id = str(moment, "id");
            s.table("moments").remove(moment);
            s.table("comments").removeIf(c -> "moment".equals(str(c, "type")) && id.equals(str(c, "target")));
            s.table("zans").removeIf(z -> "moment".equals(str(z, "type")) && id.equals(str(z, "id")));
            return Store.fail(200, "删除成功");
        });
    }

    /** A page of moments (FriendsListResult) with those of them the user has zanned. */
    private static Map<String, Object> list(Store s, JsonObject user, List<JsonObject> rows, String lasttime) {
        List<Object> moments = new ArrayList<>();
        List<String> zanlist = new ArrayList<>();
        for (JsonObject m : Feeds.older(rows, lasttime)) {
            moments.add(moment(s, m));
            if (Feeds.has(s, "zans", id(user), "moment", str(m, "id"))) {
                zanlist.add(str(m, "id"));
            }
        }
        Map<String, Object> answer = Store.ok(map("moments", moments, "zanlist", zanlist));
        answer.put("notification", People.notification(s, user));
        return answer;
    }

    /**
     * A moment as MomentsBean carries it. content is the JSON text the screens parse into a
     * ContentBean: type, and for a reprint id, content, title and img (url for a video), for
     * pictures the images.
     */
    static Map<String, Object> moment(Store s, JsonObject m) {
        String id = str(m, "id");
        int type = Feeds.num(m, "type");
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        if (type <= VIDEO) {
            content.addProperty("id", str(m, "target"));
            content.addProperty("content", Feeds.or(str(m, "content"), ""));
            content.addProperty("title", Feeds.or(str(m, "title"), ""));
            String picture = type == VIDEO ? "url" : "img";
            content.addProperty(picture, Feeds.or(str(m, picture), ""));
        } else if (type == MOMENTANDPIC) {
            content.add("images", m.get("imgs"));
        }
        return map("_id", id, "text", str(m, "content"), "content", content.toString(), "createTime", Feeds.iso(Feeds.time(m)),
                "zan", Feeds.count(s, "moment", id),
                "comments", Feeds.rows(s, "comments", c -> "moment".equals(str(c, "type")) && id.equals(str(c, "target"))).size(),
                "author", Feeds.user(s, str(m, "user")));
    }
}
