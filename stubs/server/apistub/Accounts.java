/*
 * Part of the API stand-in (see ApiServer): accounts. The picture code, the SMS code (kept in
 * Store.smsOutbox instead of texted), registration and password reset, login by phone and by WeChat,
 * the profile, the Qiniu upload token and the Qiniu form upload itself.
 */
package apistub;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class Accounts {
    private static final String ACCESS_KEY = "stand-in";
    private static final byte[] SECRET = "stand-in-secret".getBytes(StandardCharsets.UTF_8);
    private static final Random RANDOM = new Random();

    static void register(ApiServer server) {
        Store s = server.store;
        server.route("regis/pngcode", req -> {
            String code = digits(4);
            s.pngCodeByPhone.put(req.str("phone"), code);
            return new ApiServer.Raw(picture(code), "image/png");
        });
        server.route("regis/smscode", req -> {
            String phone = req.str("phone");
            String png = s.pngCodeByPhone.get(phone);
            if (png == null || !png.equals(req.str("pngcode"))) {
                return Store.fail(400, "图片验证码错误");
            }
            // The picture code stays good until a new picture is asked for: a resend carries it again.
            String sms = digits(6);
            s.smsCodeByPhone.put(phone, sms);
            s.smsOutbox.put(phone, sms);
            System.out.println("[sms to " + phone + "] " + sms);
            return Store.fail(200, "验证码已发送");
        });
        server.route("regis/smsverify", req -> {
            String phone = req.str("phone");
            String sms = s.smsCodeByPhone.get(phone);
            if (sms == null || !sms.equals(req.str("smscode"))) {
                return Store.fail(400, "短信验证码错误");
            }
            s.smsCodeByPhone.remove(phone);
            Map<String, Object> answer = Store.fail(200, "success");
            answer.put("sanptoken", s.newToken("phone:" + phone));
            return answer;
        });
        server.route("regis/register", req -> {
            String phone = req.str("phone");
            String verified = s.userIdByToken.remove(String.valueOf(req.str("sanptoken")));
            if (!("phone:" + phone).equals(verified)) {
                return Store.fail(403, "手机号未验证");
            }
            String password = req.str("password");
            if (password == null || password.isEmpty()) {
                return Store.fail(400, "密码为空");
            }
            String id = s.userIdByPhone.get(phone);
            if (id == null) {
                id = s.newId();
                JsonObject user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("nick", "玩友" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("avatar", "");
                user.addProperty("signature", "");
                s.users.put(id, user);
                s.userIdByPhone.put(phone, id);
            }
            s.passwordHashById.put(id, password);
            String weixin = req.str("sanpweixinID");
            if (weixin != null && !weixin.isEmpty()) {
                s.userIdByWeixin.put(weixin, id);
            }
            return session(s, id);
        });
        server.route("login", req -> {
            String id = s.userIdByPhone.get(req.str("phone"));
            if (id == null || !s.passwordHashById.get(id).equals(req.str("password"))) {
                return Store.fail(400, "手机号或密码错误");
            }
            return session(s, id);
        });
        server.route("login/weixin", req -> {
            // WeChat is the outside sign-in service: its code stands for the WeChat user itself.
            String code = req.str("code");
            if (code == null || code.isEmpty()) {
                return Store.fail(400, "微信授权失败");
            }
            String weixin = "wx-" + code;
            String id = s.userIdByWeixin.get(weixin);
            Map<String, Object> answer = id == null ? Store.fail(200, "未绑定手机号") : session(s, id);
            answer.put("sanpweixinID", weixin);
            return answer;
        });
        server.route("v1/qiniu", req -> {
            if (s.userOf(req) == null) {
                return Store.needLogin();
            }
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("qiniutoken", uploadTokens());
            return Store.ok(date);
        });
        server.route("upload", req -> upload(s, req));
    }

    /** The login answer: a new token, the profile and the upload tokens. */
    private static Map<String, Object> session(Store s, String id) {
        Map<String, Object> answer = Store.ok(s.users.get(id));
        answer.put("token", s.newToken(id));
        answer.put("qiniutoken", uploadTokens());
        return answer;
    }

    /** The app caches each as "token>issuedMillis" and asks for new ones after 3400 s. */
    private static Map<String, Object> uploadTokens() {
        Map<String, Object> qiniu = new LinkedHashMap<>();
        qiniu.put("qiniuImgtoken", uploadToken() + ">" + System.currentTimeMillis());
        qiniu.put("qiniuVideotoken", uploadToken() + ">" + System.currentTimeMillis());
        return qiniu;
    }

    /** A Qiniu upload token: key:sign:policy, the policy's sign made with this server's secret. */
    static String uploadToken() {
        String policy = "{\"scope\":\"toydb\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu's form upload: multipart fields token, key and file. Answers key and hash. Qiniu refuses
     * with an HTTP error status (the SDK reads a 200 with JSON as stored): here that is the 500 the
     * server gives for a thrown exception.
     */
    private static Object upload(Store s, ApiServer.Req req) {
        Map<String, byte[]> parts = Multipart.parse(req.raw, req.contentType);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String[] pieces = token.split(":");
        if (pieces.length != 3 || !sign(pieces[2]).equals(pieces[1])) {
            throw new IllegalArgumentException("bad token");
        }
        String policy = new String(Base64.getUrlDecoder().decode(pieces[2]), StandardCharsets.UTF_8);
        long deadline = Long.parseLong(policy.replaceAll(".*\"deadline\":(\\d+).*", "$1"));
        if (deadline < System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("expired token");
        }
        byte[] file = parts.get("file");
        if (file == null) {
            throw new IllegalArgumentException("file is empty");
        }
        String hash = sha1(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        s.files.put(key, file);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", key);
        answer.put("hash", hash);
        return answer;
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The picture code as a PNG: the digits drawn on a light ground. */
    private static byte[] picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x1F3A5F));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 14, 35);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
