// Stand-in for the app's HTTP backend (not reachable here): answers every path the app requests from one data file.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Loopback HTTP server for the app: the GET paths of AppHttpService and of the older APIService,
 * each answer computed from the data file and the request (page, sort, order, id, type, token).
 * Favourites, likes and retrieved orders change in memory, per user token. "{base}" in the data
 * becomes this server's base URL as the request's Host names it. /img/*.png serve a placeholder.
 * Run: java stubs/server/ShopServer.java [port] [data file]; tests: ShopServer.start(0).
 */
@SuppressWarnings("unchecked")
public class ShopServer {

    public static final String DEFAULT_DATA = "stubs/server/shop.json";
    private static final int PAGE_SIZE = 10;

    private final HttpServer mServer;
    private final Map<String, Object> mData;
    private volatile boolean mDown;
    private volatile java.util.concurrent.CountDownLatch mHeld = new java.util.concurrent.CountDownLatch(0);

    private ShopServer(HttpServer server, Map<String, Object> data) {
        mServer = server;
        mData = data;
    }

    public static ShopServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and serves dataFile, read once. */
    public static ShopServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer shop = new ShopServer(server, asMap(new Json(text).value()));
        server.createContext("/", shop::handle);
        server.start();
        return shop;
    }

    public int port() { return mServer.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    /** While down, every request is answered 503, as by a server that has failed. */
    public void down(boolean down) { mDown = down; }

    /** While held, requests are answered only after release(), as on a slow network. */
    public void hold() { mHeld = new java.util.concurrent.CountDownLatch(1); }

    public void release() { mHeld.countDown(); }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("ShopServer listening on port " + server.port() + " (" + server.url() + ")");
    }

    /** An answer other than 200. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        try {
            mHeld.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int status = 200;
        String type;
        byte[] body;
        try {
            if (mDown) throw new Fail(503, "down");
            if (path.startsWith("img/") && path.endsWith(".png")) {
                type = "image/png";
                body = png(path);
            } else if (path.startsWith("web/") && path.endsWith(".html")) {
                type = "text/html; charset=utf-8";
                body = page(path.substring(4, path.length() - 5), params.get("id")).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = answer(path, params);
                if (answer == null) throw new Fail(404, "not found: " + path);
                type = "application/json; charset=utf-8";
                body = Json.write(answer, base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = e instanceof Fail ? ((Fail) e).status : 500;
            type = "application/json; charset=utf-8";
            body = Json.write(map("code", status, "message", e instanceof Fail ? e.getMessage() : e.toString()), base)
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> params) {
        Map<String, Object> user = user(params.get("token"));
        String id = params.get("id");
        int page = page(params);
        switch (path) {
            case "category2/home.html":
            case "category2/brand.html":
            case "category2/mall.html":
                return categories(path.substring(10, path.length() - 5), params.get("category"));
            case "taobao/help.html": return mData.get("help");
            case "item/desc.html": return itemDetail(find("items", id));
            case "item/content.html": return itemContent(find("items", id));
            case "item/relation.html": return itemRelation(find("items", id));
            case "taobao/convert.html": return urlConvert(id);
            case "brand2/detail.html": return Arrays.asList(brandOut(find("brands", id)));
            case "brand2/item.html": return itemsOut(asList(find("brands", id).get("items")));
            case "brand2/relation.html": return brandRelation(find("brands", id));
            case "note/detail.html": return noteDetail(find("notes", id), user);
            case "note/relation.html": return itemsOut(asList(find("notes", id).get("items")));
            case "item/love.html":
            case "brand/love.html":
            case "note/love.html": return love(user, path.substring(0, path.indexOf('/')), id, params.get("action"));
            case "note/like.html": return like(user, find("notes", id));
            case "love/list.html": return loveList(user, params.get("type"), page);
            case "user2/info.html": return userInfo(need(user));
            case "user2/menu1.html":
            case "user2/menu2.html":
            case "user2/menu3.html": return menu(path.substring(6, 11), user);
            case "login/index.html": return login(params.get("username"));
            case "fans/list.html": return fans(user, params.get("type"), page);
            case "order2/data.html": return orders(user, "orders", params.get("sort"), page);
            case "morder2/data.html": return orders(user, "morders", params.get("sort"), page);
            case "gendan2/data.html": return orders(user, "gendans", params.get("sort"), page);
            case "earn/info.html":
            case "earn/month.html":
            case "earn/today.html":
            case "earn/yestoday.html": return earn(user, path.substring(5, path.length() - 5));
            case "version.html": return map("version", mData.get("version"));
            case "service.html": return mData.get("service");
            case "home2/activity.html":
                return mData.get("activity") != null ? map("code", 0, "data", mData.get("activity")) : map("code", 1, "message", "暂无活动");
            case "invite/view.html": return map("income", need(user).get("income"), "invite", count(user, "fans"));
            case "retrieve/order.html": return lostOrder(user, params.get("oid"));
            case "retrieve/time.html": return lostTime(user, params.get("oid"), params.get("time"));
            case "jiu/header.html": return header(asMap(find("jiu", params.get("type")).get("header")));
            case "jiu/category.html": return listEntries(asList(find("jiu", params.get("category")).get("tabs")));
            case "ios23/brand.html": return olderBrands(page);
            case "topic/getData.html": return topic(id, page);
            case "json3/invite.html": return olderInvite(id);
            case "api/alipay.html": return alipay(params.get("alipay"));
            default:
                if (path.startsWith("cat/") && path.endsWith(".html")) return catList(path.substring(4, path.length() - 5), params);
                return null;
        }
    }

    // ---------------------------------------------------------------- lists and headers

    /** category2/{home,brand,mall}.html: the lists named under categories, for category=main only. */
    private Object categories(String which, String category) {
        return "main".equals(category) ? listEntries(asList(asMap(mData.get("categories")).get(which))) : new ArrayList<>();
    }

    private List<Object> listEntries(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) out.add(map("title", find("lists", (String) id).get("title"), "url", "{base}cat/" + id + ".html"));
        return out;
    }

    /** cat/<id>.html: ?type=header gives the header sections, else one page of the list's rows. */
    private Object catList(String id, Map<String, String> params) {
        Map<String, Object> def = find("lists", id);
        if ("header".equals(params.get("type"))) return header(asMap(def.get("header")));
        String kind = def.get("kind") == null ? "items" : (String) def.get("kind");
        List<Map<String, Object>> rows = filter(kind, def);
        String sort = params.get("sort") == null || params.get("sort").equals("default") ? (String) def.get("sort") : params.get("sort");
        if (kind.equals("items")) sort(rows, sort, params.get("order"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : page(rows, page(params))) {
            out.add(kind.equals("brands") ? brandOut(row) : kind.equals("malls") ? mallOut(row) : itemOut(row));
        }
        return out;
    }

    /** Rows whose tag is among the list's tags (no tags: all) and whose final price is within max. */
    private List<Map<String, Object>> filter(String kind, Map<String, Object> def) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(kind)) {
            if (def.get("tags") != null && !asList(def.get("tags")).contains(row.get("tag"))) continue;
            if (def.get("max") != null && number(row, "final") > number(def, "max")) continue;
            rows.add(row);
        }
        return rows;
    }

    /** volume and new run high to low (the app sends no direction for them); price follows order. */
    private static void sort(List<Map<String, Object>> rows, String sort, String order) {
        if ("volume".equals(sort)) rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> number(r, "volume")).reversed());
        if ("new".equals(sort)) rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("date")).reversed());
        if ("price".equals(sort)) {
            Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(r -> number(r, "final"));
            rows.sort("desc".equals(order) ? byPrice.reversed() : byPrice);
        }
    }

    /** All five sections (empty when the data has none); a scroll row's item ids become a strip. */
    private Object header(Map<String, Object> header) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String section : new String[]{"banner", "grid", "category", "scroll", "activity"}) {
            List<Object> entries = new ArrayList<>();
            for (Object e : header == null || header.get(section) == null ? new ArrayList<>() : asList(header.get(section))) {
                Map<String, Object> row = new LinkedHashMap<>(asMap(e));
                if (section.equals("scroll")) {
                    String more = (String) row.remove("more");
                    row.put("items", strip(asList(row.get("items")), more == null ? null : map("action_type", "list",
                            "action_value", "{base}cat/" + more + ".html", "action_title", find("lists", more).get("title"))));
                }
                entries.add(row);
            }
            out.put(section, entries);
        }
        return out;
    }

    /** Item cards (mItemType 0) and, given a more action, a trailing "more" cell (mItemType 1). */
    private List<Object> strip(List<Object> ids, Map<String, Object> more) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> item = find("items", (String) id);
            out.add(map("mItemType", 0, "image", itemImage(item), "pict", itemImage(item), "title", item.get("title"),
                    "price", money(number(item, "final")), "action_type", "itemdesc", "action_value", id));
        }
        if (more != null) {
            more.put("mItemType", 1);
            more.put("more", "{base}img/more.png");
            out.add(more);
        }
        return out;
    }

    // ---------------------------------------------------------------- items

    private static String itemImage(Map<String, Object> item) { return "{base}img/item-" + item.get("id") + ".png"; }

    private Map<String, Object> itemOut(Map<String, Object> item) {
        return map("id", item.get("id"), "title", item.get("title"), "image", itemImage(item),
                "price", money(number(item, "price")), "final_price", money(number(item, "final")),
                "rebate", money(number(item, "rebate")), "volume", text(item, "volume"),
                "jian", number(item, "jian") > 0 ? text(item, "jian") : null,
                "action_type", "itemdesc", "action_value", item.get("id"), "action_title", item.get("title"));
    }

    private List<Object> itemsOut(List<?> rowsOrIds) {
        List<Object> out = new ArrayList<>();
        for (Object row : rowsOrIds) out.add(itemOut(row instanceof String ? find("items", (String) row) : asMap(row)));
        return out;
    }

    /** item/desc.html: banner images, info row, the description URL with the regex that finds its images. */
    private Object itemDetail(Map<String, Object> item) {
        String id = (String) item.get("id");
        boolean coupon = number(item, "jian") > 0;
        String end = LocalDate.parse((String) item.get("date")).plusDays(30).toString();
        Map<String, Object> info = itemOut(item);
        info.put("quan", coupon ? "领券立减" + text(item, "jian") + "元" : null);
        info.put("time", coupon ? "有效期至 " + end : null);
        Map<String, Object> desc = map("url", "{base}item/content.html?id=" + id,
                "regex", "\"w\": \"(\\d+)\",\\s*\"h\": \"(\\d+)\",\\s*\"src\": \"([^\"]+)\"",
                "widthIndex", "1", "heightIndex", "2", "urlIndex", "3",
                "search", "_s\\.png$", "replace", ".png", "pre", "{base}", "after", "");
        List<Object> cycle = new ArrayList<>();
        for (int i = 1; i <= 3; i++) cycle.add("{base}img/item-" + id + "-" + i + ".png");
        return map("id", id, "cycle", cycle, "info", info, "desc", desc, "time_left", coupon ? "券至" + end : "无券",
                "action_type", "alitem", "action_value", "{base}taobao/convert.html?id=" + id, "action_title", item.get("title"));
    }

    /** item/content.html: the description body, whose thumbnail paths the item's regex and search/replace turn into images. */
    private Object itemContent(Map<String, Object> item) {
        int[][] sizes = {{750, 500}, {750, 1000}, {750, 750}};
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < number(item, "pics"); i++) {
            images.add(map("w", String.valueOf(sizes[i % 3][0]), "h", String.valueOf(sizes[i % 3][1]),
                    "src", "img/desc-" + item.get("id") + "-" + (i + 1) + "_s.png"));
        }
        return map("id", item.get("id"), "title", item.get("title"), "images", images);
    }

    private Object itemRelation(Map<String, Object> item) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> other : rows("items")) {
            if (other != item && other.get("tag").equals(item.get("tag")) && out.size() < 6) out.add(itemOut(other));
        }
        return out;
    }

    private Object urlConvert(String id) {
        for (Map<String, Object> item : rows("items")) {
            if (item.get("id").equals(id)) return map("success", "true", "url", "{base}web/item.html?id=" + id);
        }
        return map("success", "false", "message", "商品不存在");
    }

    // ---------------------------------------------------------------- brands, malls, notes

    /** The new brand fields and the older ones (name, thumb, coupons, url, share_*) in one entry. */
    private Map<String, Object> brandOut(Map<String, Object> brand) {
        String id = (String) brand.get("id"), image = "{base}img/brand-" + id + ".png";
        return map("ID", id, "id", id, "title", brand.get("title"), "desc", brand.get("desc"),
                "image", image, "logo", "{base}img/logo-" + id + ".png",
                "items", strip(asList(brand.get("items")), map("action_type", "brand", "action_value", id)),
                "action_type", "brand", "action_value", id, "action_title", brand.get("title"),
                "name", brand.get("title"), "thumb", image, "coupons", brand.get("coupons"),
                "url", "{base}web/brand.html?id=" + id, "share_title", brand.get("title"), "share_image", image,
                "share_url", "{base}web/brand.html?id=" + id, "share_text", brand.get("desc"));
    }

    /** Brands with the same tag; when there are none, the other brands. */
    private Object brandRelation(Map<String, Object> brand) {
        List<Object> same = new ArrayList<>(), others = new ArrayList<>();
        for (Map<String, Object> other : rows("brands")) {
            if (other != brand) (other.get("tag").equals(brand.get("tag")) ? same : others).add(brandOut(other));
        }
        return same.isEmpty() ? others : same;
    }

    private Map<String, Object> mallOut(Map<String, Object> mall) {
        Map<String, Object> out = new LinkedHashMap<>(mall);
        out.remove("tag");
        out.put("image", "{base}img/mall-" + mall.get("id") + ".png");
        out.put("action_title", mall.get("title"));
        return out;
    }

    /** The note's likes in the data plus one per user who likes it now. */
    private String likes(Map<String, Object> note) {
        int count = (int) number(note, "likes");
        for (Map<String, Object> user : rows("users")) if (asList(user.get("likes")).contains(note.get("id"))) count++;
        return String.valueOf(count);
    }

    private Map<String, Object> noteOut(Map<String, Object> note, Map<String, Object> user) {
        Map<String, Object> first = asMap(asList(note.get("images")).get(0));
        return map("id", note.get("id"), "image", "{base}img/note-" + note.get("id") + "-1.png",
                "width", first.get("w"), "height", first.get("h"), "avatar", "{base}img/avatar-" + note.get("id") + ".png",
                "inlikes", list(user, "likes").contains(note.get("id")), "desc", note.get("title"),
                "nickname", note.get("nickname"), "likes", Integer.parseInt(likes(note)),
                "action_type", "note", "action_value", note.get("id"), "action_title", note.get("title"));
    }

    /** note/detail.html: images with stickers (tags naming their item), author and text, toolbar state of this user. */
    private Object noteDetail(Map<String, Object> note, Map<String, Object> user) {
        String id = (String) note.get("id");
        List<Object> images = new ArrayList<>();
        for (Object o : asList(note.get("images"))) {
            List<Object> stickers = new ArrayList<>();
            for (Object s : asList(asMap(o).get("stickers"))) {
                List<Object> names = asList(asMap(s).get("names"));
                stickers.add(map("anchor_x", text(asMap(s), "x"), "anchor_y", text(asMap(s), "y"), "names", names,
                        "action_type", "itemdesc", "action_value", asMap(s).get("item"), "action_title", names.get(1)));
            }
            images.add(map("image", "{base}img/note-" + id + "-" + (images.size() + 1) + ".png",
                    "width", asMap(o).get("w"), "height", asMap(o).get("h"), "stickers", stickers));
        }
        boolean loved = loves(user, "note").contains(id), liked = list(user, "likes").contains(id);
        return map("id", id, "images", images,
                "detail", map("id", id, "title", note.get("title"), "desc", note.get("desc"),
                        "name", note.get("nickname"), "avatar", "{base}img/avatar-" + id + ".png"),
                "toolbar", map("is_love", loved ? "yes" : "no", "love_str", loved ? "已收藏" : "收藏",
                        "is_plus", liked ? "yes" : "no", "plus_str", likes(note)));
    }

    // ---------------------------------------------------------------- favourites and likes

    /**
     * item/, brand/, note/love.html: the path names the kind, and the id must be one of that kind.
     * delete removes; add adds, or removes when already there (the app's toggle sends add both ways).
     */
    private Object love(Map<String, Object> user, String kind, String id, String action) {
        if (user == null) return map("code", 1, "message", "请先登录");
        boolean known = false;
        for (Map<String, Object> row : rows(kind + "s")) known |= row.get("id").equals(id);
        if (!known) return map("code", 1, "message", "内容不存在");
        List<Object> ids = loves(user, kind);
        if ("delete".equals(action)) {
            return ids.remove(id) ? map("code", 0, "message", "success", "str", "收藏") : map("code", 1, "message", "未收藏该内容");
        }
        if (ids.remove(id)) return map("code", 0, "message", "已取消收藏", "str", "收藏");
        ids.add(0, id);
        return map("code", 0, "message", "success", "str", "已收藏");
    }

    /** note/like.html: add likes, or takes the like back when already there. */
    private Object like(Map<String, Object> user, Map<String, Object> note) {
        if (user == null) return map("code", 1, "message", "请先登录");
        List<Object> ids = list(user, "likes");
        if (ids.remove(note.get("id"))) return map("code", 0, "message", "已取消点赞", "str", likes(note));
        ids.add(note.get("id"));
        return map("code", 0, "message", "success", "str", likes(note));
    }

    /** love/list.html: type item, brand, or note (also "love", the note type LoveAdapter deletes with). */
    private Object loveList(Map<String, Object> user, String type, int page) {
        String kind = "love".equals(type) ? "note" : type;
        List<Object> out = new ArrayList<>();
        if (user == null || !Arrays.asList("item", "brand", "note").contains(kind)) return out;
        for (Object id : page(loves(user, kind), page)) {
            Map<String, Object> row = find(kind + "s", (String) id);
            Map<String, Object> entry = kind.equals("item") ? itemOut(row) : kind.equals("brand") ? brandOut(row) : noteOut(row, user);
            entry.put("pict", entry.get("image"));
            out.add(entry);
        }
        return out;
    }

    private List<Object> loves(Map<String, Object> user, String kind) {
        return user == null ? new ArrayList<>() : asList(asMap(user.get("loves")).get(kind));
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> user(String token) {
        for (Map<String, Object> user : rows("users")) if (user.get("token").equals(token)) return user;
        return null;
    }

    private static Map<String, Object> need(Map<String, Object> user) {
        if (user == null) throw new Fail(401, "请先登录");
        return user;
    }

    private Object login(String username) {
        if (username == null || username.trim().isEmpty()) return map("message", "请输入您的支付宝账号");
        for (Map<String, Object> user : rows("users")) {
            if (username.trim().equals(user.get("userName"))) {
                return map("message", "success", "data", map("userID", user.get("userID"), "userName", user.get("userName"),
                        "nickName", user.get("nickName"), "token", user.get("token"),
                        "avatar", "{base}img/avatar-" + user.get("userID") + ".png"));
            }
        }
        return map("message", "该支付宝账号未注册");
    }

    private Object userInfo(Map<String, Object> user) {
        return map("avatar", "{base}img/avatar-" + user.get("userID") + ".png", "name", user.get("nickName"),
                "level", user.get("level"), "yue", user.get("yue"), "yugu", user.get("yugu"),
                "shouyi", user.get("shouyi"), "fensi", count(user, "fans"));
    }

    /** user2/menuN.html: the menu's entries; desc "{orders}" / "{fans}" become this user's counts (guests get none). */
    private Object menu(String which, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object entry : asList(asMap(mData.get("menus")).get(which))) {
            Map<String, Object> row = new LinkedHashMap<>(asMap(entry));
            String desc = (String) row.get("desc");
            if (desc != null && desc.contains("{")) {
                row.put("desc", user == null ? null : desc.replace("{orders}", count(user, "orders")).replace("{fans}", count(user, "fans")));
            }
            out.add(row);
        }
        return out;
    }

    /** fans/list.html: type all, direct or recomand. */
    private Object fans(Map<String, Object> user, String type, int page) {
        List<Object> rows = new ArrayList<>();
        for (Object fan : list(user, "fans")) {
            if (type == null || type.equals("all") || type.equals(asMap(fan).get("kind"))) rows.add(fan);
        }
        List<Object> out = new ArrayList<>();
        for (Object o : page(rows, page)) {
            Map<String, Object> fan = asMap(o);
            out.add(map("username", fan.get("name"), "regtime", "注册时间：" + fan.get("time"),
                    "name", "direct".equals(fan.get("kind")) ? "直属粉丝" : "推荐粉丝",
                    "level", "{base}img/level-" + fan.get("kind") + ".png",
                    "avatar", "{base}img/fan-" + Math.abs(fan.get("name").hashCode()) + ".png"));
        }
        return out;
    }

    /** order2, morder2, gendan2 data.html: sort 1 or 2 keeps rows of that status, other values all; newest first. */
    private Object orders(Map<String, Object> user, String key, String sort, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object order : list(user, key)) {
            if (!"1".equals(sort) && !"2".equals(sort) || sort.equals(text(asMap(order), "status"))) rows.add(asMap(order));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("time")).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> order : page(rows, page)) {
            Map<String, Object> item = find("items", (String) order.get("item"));
            double n = number(order, "num");
            out.add(map("title", (key.equals("gendans") ? "【跟单】" : "") + item.get("title"),
                    "rebate", money(number(item, "rebate") * n), "time", order.get("time"),
                    "payPrice", money(number(item, "final") * n), "goodsNumber", text(order, "num"), "orderNumber", order.get("no"),
                    "payStatus", "{base}img/status-" + key + "-" + text(order, "status") + ".png",
                    "commission", "<font color=\"#ff5000\">预估佣金 ¥" + money(number(item, "rebate") * n) + "</font>",
                    "action_type", "itemdesc", "action_value", item.get("id")));
        }
        return out;
    }

    private Object earn(Map<String, Object> user, String key) {
        List<Object> out = new ArrayList<>();
        if (user == null) return out;
        for (Object row : asList(asMap(user.get("earn")).get(key))) {
            out.add(map("name", asList(row).get(0), "money", asList(row).get(1), "desc", asList(row).get(2)));
        }
        return out;
    }

    private static Map<String, Object> findOrder(List<Object> orders, String oid) {
        for (Object order : orders) if (asMap(order).get("no").equals(oid == null ? null : oid.trim())) return asMap(order);
        return null;
    }

    /** retrieve/order.html: an order of the data's lost list can be retrieved. */
    private Object lostOrder(Map<String, Object> user, String oid) {
        if (oid == null || oid.trim().isEmpty()) return map("code", 1, "message", "订单号不能为空");
        if (findOrder(list(user, "orders"), oid) != null || findOrder(list(user, "morders"), oid) != null) {
            return map("code", 1, "message", "该订单已在您的订单中");
        }
        if (findOrder(asList(mData.get("lost")), oid) != null) return map("code", 0, "message", "success");
        return map("code", 1, "message", "未找到该订单，请核对订单号");
    }

    /** retrieve/time.html: time "Y-M-D H:m" must fall on the order's date; the order then joins the user's orders. */
    private Object lostTime(Map<String, Object> user, String oid, String time) {
        if (user == null) return map("code", 1, "message", "请先登录");
        Map<String, Object> order = findOrder(asList(mData.get("lost")), oid);
        if (order == null) return map("code", 1, "message", "未找到该订单，请核对订单号");
        String[] parts = time == null ? new String[0] : time.trim().split("[- :]+");
        String[] want = ((String) order.get("time")).split("[- :]+");
        if (parts.length < 5) return map("code", 1, "message", "请选择下单时间");
        for (int i = 0; i < 3; i++) {
            if (Integer.parseInt(parts[i]) != Integer.parseInt(want[i])) return map("code", 1, "message", "下单时间不符，请核对后重试");
        }
        asList(mData.get("lost")).remove(order);
        list(user, "orders").add(order);
        return map("code", 0, "message", "success");
    }

    // ---------------------------------------------------------------- older APIService paths

    /** ios23/brand.html: all brands (the app sends category all only). */
    private Object olderBrands(int page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> brand : page(rows("brands"), page)) out.add(brandOut(brand));
        return out;
    }

    /** topic/getData.html: the items of the item list with that id, in the older DazheList form. */
    private Object topic(String id, int page) {
        Object def = asMap(mData.get("lists")).get(id);
        List<Map<String, Object>> rows = def == null || asMap(def).get("kind") != null ? new ArrayList<>() : filter("items", asMap(def));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> item : page(rows, page)) {
            boolean coupon = number(item, "jian") > 0;
            data.add(map("id", item.get("id"), "name", item.get("title"), "title", item.get("title"),
                    "pic_url", itemImage(item), "volume", text(item, "volume"),
                    "commission_rate", String.format(Locale.ROOT, "%.1f", number(item, "rebate") * 100 / number(item, "final")),
                    "coupon_url", coupon ? "{base}web/item.html?id=" + item.get("id") + "&coupon=1" : null,
                    "final_price", money(number(item, "final")), "jian", coupon ? text(item, "jian") : null,
                    "rebate", money(number(item, "rebate")), "click_url", "{base}web/item.html?id=" + item.get("id"),
                    "item_promo_price", money(number(item, "price")), "hasCoupon", coupon ? "true" : null));
        }
        return map("datetime", System.currentTimeMillis() / 1000, "totalItemCount", rows.size(), "data", data);
    }

    private Object olderInvite(String id) {
        Map<String, Object> user = null;
        for (Map<String, Object> row : rows("users")) if (row.get("userID").equals(id)) user = row;
        return map("datetime", System.currentTimeMillis() / 1000,
                "data", map("invite", count(user, "fans"), "income", user == null ? "0.00" : user.get("income")));
    }

    private Object alipay(String account) {
        if (account == null || account.trim().isEmpty()) return map("error", "请输入支付宝账号");
        for (Map<String, Object> user : rows("users")) {
            if (account.trim().equals(user.get("userName"))) return map("success", "true", "data", map("id", user.get("userID"), "alipay", account.trim()));
        }
        return map("error", "该支付宝账号未注册");
    }

    // ---------------------------------------------------------------- web pages and images

    /** web/<name>.html: a page titled from the data's pages (item and brand pages add the title of ?id). */
    private String page(String name, String id) {
        Object title = asMap(mData.get("pages")).get(name);
        if (title == null) throw new Fail(404, "no page " + name);
        if (id != null && (name.equals("item") || name.equals("brand"))) title = title + "：" + find(name + "s", id).get("title");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    /** A 16x16 PNG of one colour taken from the path, so different images differ. */
    private static byte[] png(String path) throws IOException {
        int rgb = path.hashCode();
        byte[] raw = new byte[16 * 49];
        for (int i = 0; i < raw.length; i++) raw[i] = i % 49 == 0 ? 0 : (byte) (rgb >> (8 * (2 - (i % 49 - 1) % 3)));
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[1024];
        int length = deflater.deflate(packed);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(packed, length));
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- helpers

    /** The row with that id of a list collection, or the entry of a map collection; 404 when none. */
    private Map<String, Object> find(String collection, String id) {
        Object rows = mData.get(collection);
        if (rows instanceof Map && asMap(rows).get(id) instanceof Map) return asMap(asMap(rows).get(id));
        if (rows instanceof List) for (Object row : asList(rows)) if (asMap(row).get("id").equals(id)) return asMap(row);
        throw new Fail(404, "no " + collection + " " + id);
    }

    private List<Map<String, Object>> rows(String collection) { return (List<Map<String, Object>>) mData.get(collection); }

    private static Map<String, Object> asMap(Object value) { return (Map<String, Object>) value; }

    private static List<Object> asList(Object value) { return (List<Object>) value; }

    private static List<Object> list(Map<String, Object> user, String key) { return user == null ? new ArrayList<>() : asList(user.get(key)); }

    private static String count(Map<String, Object> user, String key) { return String.valueOf(list(user, key).size()); }

    private static int page(Map<String, String> params) {
        try {
            return Math.max(1, Integer.parseInt(params.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Page page (from 1) of PAGE_SIZE rows; empty past the end. */
    private static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private static double number(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    private static String text(Map<String, Object> row, String key) {
        Object value = row.get(key);
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return value == null ? null : String.valueOf(value);
    }

    private static String money(double value) { return String.format(Locale.ROOT, "%.2f", value); }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Minimal JSON: objects (in order), arrays, strings, numbers (Double), booleans, null; skips // comment lines. */
    static final class Json {
        private final String s;
        private int i;

        Json(String text) {
            s = text;
        }

        /**
         * Reads JSON more loosely than the standard: text from // to the end of a line is skipped
         * wherever whitespace may stand, and every number becomes a Double. Nothing checks the
         * syntax, so malformed text fails with an index or number-format exception rather than a
         * parse error that names the position.
         */
        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                for (i++, skip(); s.charAt(i) != (c == '{' ? '}' : ']'); skip()) {
                    if (c == '[') list.add(value());
                    else {
                        String key = (String) value();
                        skip();
                        i++; // the colon
                        map.put(key, value());
                    }
                    skip();
                    if (s.charAt(i) == ',') i++;
                }
                i++;
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') sb.append(ch);
                    else if ((ch = s.charAt(++i)) == 'u') {
                        sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else sb.append(ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null : Double.valueOf(word);
        }

        private void skip() {
            while (i < s.length()) {
                if (Character.isWhitespace(s.charAt(i))) i++;
                else if (s.startsWith("//", i)) while (i < s.length() && s.charAt(i) != '\n') i++;
                else break;
            }
        }

        /** value as JSON, without null map entries, with base in place of "{base}" in every string. */
        static String write(Object value, String base) {
            StringBuilder sb = new StringBuilder();
            write(value, base, sb);
            return sb.toString();
        }

        private static void write(Object value, String base, StringBuilder sb) {
            if (value instanceof Map) {
                sb.append('{');
                for (Map.Entry<String, Object> e : asMap(value).entrySet()) {
                    // Map entries whose value is null are left out of the output, although JSON
                    // can write them as null, so a reader finds the key missing rather than null.
                    if (e.getValue() == null) continue;
                    if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                    write(e.getKey(), base, sb);
                    sb.append(':');
                    write(e.getValue(), base, sb);
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                for (Object e : asList(value)) {
                    if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                    write(e, base, sb);
                }
                sb.append(']');
            } else if (value instanceof String) {
                sb.append('"');
                for (char c : ((String) value).replace("{base}", base).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                sb.append(((Double) value).longValue());
            } else {
                sb.append(value);
            }
        }
    }
}
