/*
 * Stand-in for the app's backend: the state and rules behind StubServer. Everything is kept in
 * memory per server instance, starting from the seed file.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Backend {

    /** Items per page of every list. */
    static final int PAGE_SIZE = 4;
    /** The version the app is built as; update checks that send none compare against it. */
    static final String APP_VERSION = "1.0.0";

    /** An answer with a code other than 200. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A wallpaper, live wallpaper or emoji image. */
    private static final class Item {
        int id;
        String kind;
        int type;
        String title;
        List<String> tags = new ArrayList<>();
        String color;
        boolean gif;
        boolean rec;
        String time = "";
        int likeCnt;
        int setCnt;
        Set<Integer> likedBy = new HashSet<>();
    }

    private static final class User {
        int userId;
        String nickName = "";
        String avatar = "";
        int sex;
        String vipTime = "";
        LinkedList<String> history = new LinkedList<>();
        List<JSONObject> replies = new ArrayList<>();
        List<JSONObject> creations = new ArrayList<>();
    }

    private final JSONObject seed;
    private final Path uploads;
    private final String orderKey;
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<String, List<Item>> emojis = new LinkedHashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> accounts = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextUserId = 10001;
    private int nextCreaId = 1;
    private int nextUpload = 1;
    private String version;
    private int verStatus;

    Backend(JSONObject seed, Path uploads) throws Exception {
        this.seed = seed;
        this.uploads = uploads;
        version = seed.getJSONObject("version").getString("version");
        verStatus = seed.getJSONObject("version").getIntValue("verStatus");
        for (JSONObject w : seed.getJSONArray("wallpapers").toJavaList(JSONObject.class)) {
            Item item = item(w, "wallpaper");
            item.tags = w.getJSONArray("tags").toJavaList(String.class);
            item.rec = w.getIntValue("rec") == 1;
            item.time = w.getString("time");
        }
        for (JSONObject v : seed.getJSONArray("videos").toJavaList(JSONObject.class)) {
            item(v, "video");
        }
        for (JSONObject c : seed.getJSONArray("emojis").toJavaList(JSONObject.class)) {
            List<Item> list = new ArrayList<>();
            for (JSONObject e : c.getJSONArray("items").toJavaList(JSONObject.class)) {
                Item item = item(e, "emoji");
                item.gif = e.getIntValue("gif") == 1;
                list.add(item);
            }
            emojis.put(c.getString("category"), list);
        }
        // The merchant key the Alipay order is signed with on the client.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new random key is made on each start, whereas Alipay checks an app order against the
        // key the merchant registered with it.
        generator.initialize(1024);
        orderKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
    }

    private Item item(JSONObject o, String kind) {
        Item item = new Item();
        item.id = o.getIntValue("id");
        item.kind = kind;
        item.type = o.getIntValue("type");
        item.title = o.getString("title");
        item.color = o.getString("color");
        item.likeCnt = o.getIntValue("likeCnt");
        items.put(item.id, item);
        return item;
    }

    synchronized void setVersion(String version, int verStatus) {
        this.version = version;
        this.verStatus = verStatus;
    }

    /** One app call: the path and its decrypted parameters; the answer is the envelope's data. */
    synchronized Object call(String path, String base, JSONObject p) throws ApiException {
        if (!path.startsWith("api/wallpaper/")) {
            throw new ApiException(404, "接口不存在：" + path);
        }
        String api = path.substring("api/wallpaper/".length());
        if (api.equals("login")) {
            return login(base, p);
        }
        int uid = num(p, "userId");
        switch (api) {
            case "activate":
                return userInfo(base, uid);
            case "personal/index":
                return me(base, uid);
            case "version/set":
                return update(base, p);
            case "feedback":
                return addFeedback(uid, p);
            case "feedback/msg":
                return feedbackMsg(uid);
            case "recharge":
                return recharge(uid);
            case "pay":
                return pay(base, uid, p);
            case "index/rec":
                return indexRec(base, uid, p);
            case "index/tags":
                return tagTiles(base);
            case "index/material": {
                int type = num(p, "type");
                return page(base, uid, p, wallpapers(i -> i.type == type));
            }
            case "tags/wallpaper": {
                String tag = str(p, "tags");
                return page(base, uid, p, wallpapers(i -> i.tags.contains(tag)));
            }
            case "tags/emoji": {
                List<Item> list = emojis.get(str(p, "tags"));
                return page(base, uid, p, list != null ? list : new ArrayList<>());
            }
            case "emoji":
                return new JSONObject().fluentPut("emojis", new ArrayList<>(emojis.keySet()));
            case "dynamic": {
                int type = num(p, "type");
                return page(base, uid, p, items.values().stream()
                        .filter(i -> i.kind.equals("video") && i.type == type).collect(Collectors.toList()));
            }
            case "search":
                return new JSONObject().fluentPut("hotList", seed.getJSONArray("hotWords"))
                        .fluentPut("hisList", uid == 0 ? new ArrayList<>() : user(uid).history);
            case "search/result":
                return search(base, uid, p);
            case "search/del":
                if (uid != 0) {
                    user(uid).history.clear();
                }
                return new JSONObject();
            case "wallpaper/set":
                return wallpaperSet(uid, p);
            case "creation":
                return creations(uid, p);
            case "creation/save":
                return saveCreation(uid, p);
            case "creation/edit":
                creation(uid, p).put("title", str(p, "title"));
                return new JSONObject();
            case "creation/del":
                user(uid).creations.remove(creation(uid, p));
                return new JSONObject();
            default:
                throw new ApiException(404, "接口不存在：" + path);
        }
    }

    // ---- users

    private User user(int uid) throws ApiException {
        if (uid == 0) {
            throw new ApiException(401, "请先登录");
        }
        // An id from an earlier run of the app is taken as an existing account.
        return users.computeIfAbsent(uid, id -> {
            User u = new User();
            u.userId = id;
            nextUserId = Math.max(nextUserId, id + 1);
            return u;
        });
    }

    private boolean isVip(User u) {
        if (u == null || u.vipTime.isEmpty()) {
            return false;
        }
        return u.vipTime.equals("永久") || u.vipTime.compareTo(now("yyyy-MM-dd")) >= 0;
    }

    private JSONObject userInfo(String base, int uid) {
        JSONObject share = seed.getJSONObject("share");
        return new JSONObject(true)
                .fluentPut("userId", uid)
                .fluentPut("isVip", isVip(users.get(uid)) ? 1 : 0)
                .fluentPut("appSwitch", seed.getIntValue("appSwitch"))
                .fluentPut("shareTitle", share.getString("shareTitle"))
                .fluentPut("shareDesc", share.getString("shareDesc"))
                .fluentPut("shareUrl", abs(base, share.getString("shareUrl")));
    }

    private JSONObject login(String base, JSONObject p) throws ApiException {
        String openid = p.getString("openid");
        String code = p.getString("code");
        if (isEmpty(openid) && isEmpty(code)) {
            throw new ApiException(400, "缺少参数：openid");
        }
        String account = p.getIntValue("registerType") + ":" + (isEmpty(openid) ? code : openid);
        Integer uid = accounts.get(account);
        if (uid == null) {
            uid = nextUserId;
            accounts.put(account, uid);
        }
        User u = user(uid);
        if (!isEmpty(p.getString("nickName"))) {
            u.nickName = p.getString("nickName");
        } else if (u.nickName.isEmpty() && !isEmpty(code)) {
            // A WeChat code stands for the WeChat profile the backend fetches with it.
            u.nickName = "微信用户";
        }
        if (!isEmpty(p.getString("avatar"))) {
            u.avatar = p.getString("avatar");
        }
        u.sex = p.getIntValue("sex");
        return userInfo(base, uid);
    }

    private JSONObject me(String base, int uid) throws ApiException {
        User u = uid == 0 ? null : user(uid);
        JSONObject contacts = seed.getJSONObject("contacts");
        return userInfo(base, uid).fluentPut("nickName", u != null ? u.nickName : "")
                .fluentPut("avatar", u != null ? u.avatar : "")
                .fluentPut("vipTime", u != null ? u.vipTime : "")
                .fluentPut("isRead", u != null ? u.replies.stream().filter(r -> !r.getBooleanValue("read")).count() : 0)
                .fluentPut("qq", contacts.getString("qq"))
                .fluentPut("businessContacts", contacts.getString("businessContacts"));
    }

    private JSONObject update(String base, JSONObject p) {
        String installed = isEmpty(p.getString("version")) ? APP_VERSION : p.getString("version");
        JSONObject v = seed.getJSONObject("version");
        return new JSONObject(true)
                .fluentPut("verStatus", compareVersions(version, installed) > 0 ? verStatus : 0)
                .fluentPut("version", version)
                .fluentPut("desc", v.getString("desc"))
                .fluentPut("downUrl", abs(base, v.getString("downUrl")));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- feedback

    private JSONObject addFeedback(int uid, JSONObject p) throws ApiException {
        String content = str(p, "content");
        String contact = str(p, "contact");
        if (content.trim().isEmpty()) {
            throw new ApiException(400, "反馈内容不能为空");
        }
        User u = user(uid);
        feedback.add(new JSONObject().fluentPut("userId", uid).fluentPut("contact", contact)
                .fluentPut("content", content).fluentPut("time", now("yyyy-MM-dd HH:mm")));
        // The receipt of each feedback is a reply the user has not read yet.
        u.replies.add(0, new JSONObject(true).fluentPut("time", now("yyyy-MM-dd HH:mm"))
                .fluentPut("content", "您的反馈「" + content + "」已收到，我们会尽快处理。")
                .fluentPut("read", false));
        return new JSONObject();
    }

    private JSONObject feedbackMsg(int uid) throws ApiException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : uid == 0 ? new ArrayList<JSONObject>() : user(uid).replies) {
            list.add(new JSONObject(true).fluentPut("time", r.getString("time")).fluentPut("content", r.getString("content")));
            r.put("read", true);
        }
        return new JSONObject().fluentPut("feedbackList", list);
    }

    // ---- VIP

    private JSONObject recharge(int uid) throws ApiException {
        User u = user(uid);
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject plan : seed.getJSONArray("plans").toJavaList(JSONObject.class)) {
            plans.add(new JSONObject(true).fluentPut("recId", plan.getIntValue("recId"))
                    .fluentPut("title", plan.getString("title")).fluentPut("price", plan.getString("price"))
                    .fluentPut("desc", plan.getString("desc")));
        }
        return new JSONObject(true).fluentPut("userId", uid).fluentPut("nickName", u.nickName)
                .fluentPut("avatar", u.avatar).fluentPut("isVip", isVip(u) ? 1 : 0)
                .fluentPut("vipTime", u.vipTime).fluentPut("rechargeList", plans);
    }

    private JSONObject plan(int recId) throws ApiException {
        for (JSONObject plan : seed.getJSONArray("plans").toJavaList(JSONObject.class)) {
            if (plan.getIntValue("recId") == recId) {
                return plan;
            }
        }
        throw new ApiException(404, "套餐不存在");
    }

    /** Makes an unpaid order; the payment itself is decided by the pay app. */
    private JSONObject pay(String base, int uid, JSONObject p) throws ApiException {
        user(uid);
        int payWay = num(p, "payWay");
        JSONObject plan = plan(num(p, "recId"));
        JSONObject cfg = seed.getJSONObject("pay");
        String tradeNo = now("yyyyMMddHHmmss") + String.format("%04d", orders.size() + 1);
        orders.put(tradeNo, new JSONObject().fluentPut("userId", uid).fluentPut("recId", plan.getIntValue("recId"))
                .fluentPut("payWay", payWay).fluentPut("status", "unpaid"));
        if (payWay == 2) {
            return new JSONObject().fluentPut("aliAppPay", new JSONObject(true)
                    .fluentPut("alipayPartner", cfg.getString("alipayPartner"))
                    .fluentPut("alipaySell", cfg.getString("alipaySell"))
                    .fluentPut("productName", plan.getString("title"))
                    .fluentPut("productDetails", plan.getString("desc"))
                    .fluentPut("price", plan.getString("price"))
                    .fluentPut("outTradeNo", tradeNo)
                    .fluentPut("notifyUrl", base + "api/wallpaper/pay/notify")
                    .fluentPut("alipayPrivateKey", orderKey));
        } else if (payWay == 1) {
            // The prepayid is built here from the trade number, whereas WeChat Pay issues prepay
            // ids itself from its own order call.
            JSONObject wx = new JSONObject(true)
                    .fluentPut("appid", cfg.getString("wxAppId"))
                    .fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    .fluentPut("package", "Sign=WXPay")
                    .fluentPut("partnerid", cfg.getString("wxPartnerId"))
                    .fluentPut("prepayid", "wx" + tradeNo)
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            wx.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            wx.put("sign", md5(signed + "key=" + cfg.getString("wxKey")));
            wx.remove("package");
            return new JSONObject().fluentPut("wxAppPay", wx);
        }
        throw new ApiException(400, "不支持的支付方式");
    }

    // ---- wallpapers

    private JSONObject indexRec(String base, int uid, JSONObject p) throws ApiException {
        int type = num(p, "type");
        List<Item> list;
        if (type == 1) {
            list = wallpapers(i -> i.rec);
        } else if (type == 2) {
            list = wallpapers(i -> true);
            list.sort(Comparator.comparing((Item i) -> i.time).reversed());
        } else if (type == 3) {
            list = wallpapers(i -> true);
            list.sort(Comparator.comparingInt((Item i) -> i.likeCnt).reversed());
        } else {
            throw new ApiException(400, "参数错误：type");
        }
        JSONObject page = page(base, uid, p, list);
        List<JSONObject> banners = new ArrayList<>();
        if (type == 1) {
            for (JSONObject b : seed.getJSONArray("banners").toJavaList(JSONObject.class)) {
                banners.add(new JSONObject(true).fluentPut("img", base + "files/img/" + b.getString("color") + ".png")
                        .fluentPut("type", b.getIntValue("type"))
                        .fluentPut("link", b.getIntValue("type") == 1 ? abs(base, b.getString("link")) : b.getString("link")));
            }
        }
        return page.fluentPut("bannerList", banners);
    }

    private JSONObject tagTiles(String base) {
        List<JSONObject> tiles = new ArrayList<>();
        for (JSONObject t : seed.getJSONArray("tags").toJavaList(JSONObject.class)) {
            tiles.add(new JSONObject(true).fluentPut("tags", t.getString("tags"))
                    .fluentPut("img", base + "files/img/" + t.getString("color") + ".png"));
        }
        return new JSONObject().fluentPut("wallpaperTags", tiles);
    }

    private List<Item> wallpapers(Predicate<Item> filter) {
        return items.values().stream().filter(i -> i.kind.equals("wallpaper") && filter.test(i)).collect(Collectors.toList());
    }

    private JSONObject search(String base, int uid, JSONObject p) throws ApiException {
        String keyword = str(p, "keyword").trim();
        if (uid != 0 && !keyword.isEmpty()) {
            LinkedList<String> history = user(uid).history;
            history.remove(keyword);
            history.addFirst(keyword);
            while (history.size() > 10) {
                history.removeLast();
            }
        }
        String k = keyword.toLowerCase();
        return page(base, uid, p, wallpapers(i -> !k.isEmpty()
                && (i.title.toLowerCase().contains(k) || i.tags.stream().anyMatch(t -> t.toLowerCase().contains(k)))));
    }

    /** Page pageNo of the list; isNextPage 1 while more follow. */
    private JSONObject page(String base, int uid, JSONObject p, List<Item> list) throws ApiException {
        int pageNo = num(p, "pageNo");
        if (pageNo < 1) {
            throw new ApiException(400, "参数错误：pageNo");
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(pageNo * PAGE_SIZE, list.size()); i++) {
            Item item = list.get(i);
            JSONObject o = new JSONObject(true).fluentPut("wallpaperId", item.id)
                    .fluentPut("img", base + (item.gif ? "files/gif/" + item.color + ".gif" : "files/img/" + item.color + ".png"))
                    .fluentPut("isLike", item.likedBy.contains(uid) ? 1 : 0)
                    .fluentPut("likeCnt", item.likeCnt);
            if (item.kind.equals("video")) {
                o.put("videoUrl", base + "files/video/" + item.id + ".mp4");
            }
            out.add(o);
        }
        return new JSONObject(true).fluentPut("isNextPage", pageNo * PAGE_SIZE < list.size() ? 1 : 0)
                .fluentPut("wallpaperList", out);
    }

    /** Type 1 likes or unlikes for the user; type 2 counts a use as wallpaper. */
    private JSONObject wallpaperSet(int uid, JSONObject p) throws ApiException {
        int type = num(p, "type");
        Item item = items.get(num(p, "wallpaperId"));
        if (type == 1) {
            user(uid);
            if (item == null) {
                throw new ApiException(404, "壁纸不存在");
            }
            if (item.likedBy.remove(uid)) {
                item.likeCnt--;
            } else {
                item.likedBy.add(uid);
                item.likeCnt++;
            }
            return new JSONObject().fluentPut("isLike", item.likedBy.contains(uid) ? 1 : 0).fluentPut("likeCnt", item.likeCnt);
        } else if (type == 2) {
            // A creation of the user's own (wallpaperId 0) is not counted.
            if (item != null) {
                item.setCnt++;
            }
            return new JSONObject();
        }
        throw new ApiException(400, "参数错误：type");
    }

    // ---- creations and uploads

    private JSONObject creations(int uid, JSONObject p) throws ApiException {
        int pageNo = num(p, "pageNo");
        // A guest has no creations.
        List<JSONObject> all = uid == 0 ? new ArrayList<>() : user(uid).creations;
        List<JSONObject> out = new ArrayList<>();
        for (int i = Math.max(0, (pageNo - 1) * PAGE_SIZE); i < Math.min(pageNo * PAGE_SIZE, all.size()); i++) {
            out.add(all.get(i));
        }
        return new JSONObject(true).fluentPut("isNextPage", pageNo * PAGE_SIZE < all.size() ? 1 : 0).fluentPut("creations", out);
    }

    private JSONObject saveCreation(int uid, JSONObject p) throws ApiException {
        String filePath = str(p, "filePath");
        String cover = str(p, "cover");
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
            // the name is used as it is
        }
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        JSONObject c = new JSONObject(true).fluentPut("creaId", nextCreaId++).fluentPut("title", title)
                .fluentPut("cover", cover).fluentPut("img", filePath).fluentPut("time", now("yyyy-MM-dd HH:mm"));
        user(uid).creations.add(0, c);
        return new JSONObject().fluentPut("creaId", c.getIntValue("creaId"));
    }

    private JSONObject creation(int uid, JSONObject p) throws ApiException {
        int creaId = num(p, "creaId");
        for (JSONObject c : user(uid).creations) {
            if (c.getIntValue("creaId") == creaId) {
                return c;
            }
        }
        throw new ApiException(404, "作品不存在");
    }

    /** Stores the multipart part "fileupload" and answers the URL that serves it. */
    synchronized JSONObject upload(String base, String contentType, byte[] body) throws Exception {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new ApiException(400, "请求内容无法解析");
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (!headers.contains("name=\"fileupload\"")) {
                continue;
            }
            String file = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            file = file.equals(headers) || file.isEmpty() ? "file" : file.substring(file.replace('\\', '/').lastIndexOf('/') + 1);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String id = String.valueOf(nextUpload++);
            Path dir = Files.createDirectories(uploads.resolve(id));
            Files.write(dir.resolve(file), content.getBytes(StandardCharsets.ISO_8859_1));
            return new JSONObject().fluentPut("filePath",
                    base + "files/upload/" + id + "/" + URLEncoder.encode(file, "UTF-8").replace("+", "%20"));
        }
        throw new ApiException(400, "缺少文件：fileupload");
    }

    /** An uploaded file, or null. */
    synchronized Path uploadFile(String id, String name) {
        Path file = uploads.resolve(id).resolve(name).normalize();
        return file.startsWith(uploads) && Files.isRegularFile(file) ? file : null;
    }

    // ---- helpers

    private static String str(JSONObject p, String key) throws ApiException {
        Object v = p.get(key);
        if (v == null) {
            throw new ApiException(400, "缺少参数：" + key);
        }
        return v.toString();
    }

    private static int num(JSONObject p, String key) throws ApiException {
        try {
            return Integer.parseInt(str(p, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数错误：" + key);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A seed path such as "/files/..." made absolute from the address the server was reached at. */
    private static String abs(String base, String url) {
        return url.startsWith("http") ? url : base + url.replaceFirst("^/+", "");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
