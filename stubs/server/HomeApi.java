// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// home tab, messages, invite friends, find friends (and their team level) and friends' business page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Data: "menus" (per oBrandId; place head/menu/routing; roleId "" for every role; sort), "popular" (hot news
 * per brand), "merchantEvents" (activation events per brand), "news" (kind system/deal/bulletin, userId ""
 * for the whole brand, readBy: the user ids that have read it), "profits" (userId, oBrandId, amount,
 * createTime), "userDisCounts" (coupons; notified once they were shown), "invitingLogos" (share templates
 * per brand), "roles" (per brand), "teamLevels" (userId, profitType, level, reserve) and "levelDictionary"
 * (per brand: sort, reserve = name, remarks = share per 10 000).
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("appDynamic/findMenuAndRootingByObrandId.action", HomeApi::menus);
        routes.put("appDynamic/selectPopular.action", HomeApi::popular);
        routes.put("merchants/findMerchants.action", HomeApi::merchantEvents);
        routes.put("FxNews/findNewsById.action", HomeApi::bulletins);
        routes.put("FxNews/findNew.action", HomeApi::news);
        routes.put("ZhNews/findNewCount.action", HomeApi::unreadCount);
        routes.put("user/findUserInfoByIndex.action", HomeApi::summary);
        routes.put("user/findById.action", HomeApi::user);
        routes.put("profit/findProfitByUserId.action", HomeApi::profit);
        routes.put("userDisCount/selectUserDisCountByUserId.action", HomeApi::newCoupon);
        routes.put("test/selectInvitingLogo.action", HomeApi::invitingLogos);
        routes.put("FxRole/selectByoBrandId.action", HomeApi::roles);
        routes.put("FxUser/selectAllByUserId.action", HomeApi::friends);
        routes.put("FxUserLevel/selectUserTeamLevel.action", HomeApi::teamLevel);
        routes.put("FxUserLevel/updateUserTeamLevel.action", HomeApi::updateTeamLevel);
    }

    /** menuHead, menu and routing (banner) of the brand for the user's role, each by sort; grade empty. */
    private static Object menus(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        JsonObject out = new JsonObject();
        out.add("menuHead", menuRows(d, p.get("oBrandId"), "head", Data.str(user, "roleId")));
        out.add("menu", menuRows(d, p.get("oBrandId"), "menu", Data.str(user, "roleId")));
        out.add("grade", new JsonArray());
        out.add("routing", menuRows(d, p.get("oBrandId"), "routing", Data.str(user, "roleId")));
        return Route.ok(out);
    }

    private static JsonArray menuRows(Data d, String brand, String place, String roleId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : d.findAll("menus", "oBrandId", brand, "place", place)) {
            String role = Data.str(m, "roleId");
            if (role.isEmpty() || role.equals(roleId)) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparingInt(m -> m.get("sort").getAsInt()));
        return Data.copies(rows);
    }

    /** data: {title, appDynamics} of the brand, or "" when it has none. */
    private static Object popular(Map<String, String> p, Data d) {
        List<JsonObject> rows = d.findAll("popular", "oBrandId", p.get("oBrandId"));
        if (rows.isEmpty()) {
            return Route.ok("");
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", "热点资讯");
        out.add("appDynamics", Data.copies(rows));
        return Route.ok(out);
    }

    private static Object merchantEvents(Map<String, String> p, Data d) {
        return Route.ok(Data.copies(d.findAll("merchantEvents", "oBrandId", p.get("oBrandId"))));
    }

    /** The brand's bulletins the user has not seen yet; they count as seen afterwards. */
    private static Object bulletins(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject n : d.findAll("news", "oBrandId", p.get("oBrandId"), "kind", "bulletin")) {
            if (!isRead(n, p.get("userId"))) {
                out.add(n.deepCopy());
                markRead(n, p.get("userId"));
            }
        }
        return Route.ok(out);
    }

    /** systemNews and transactionNews of the user, newest first, from index num, size of each; they count as read. */
    private static Object news(Map<String, String> p, Data d) {
        String userId = p.get("userId");
        int num = intParam(p, "num", 0);
        int size = intParam(p, "size", 15);
        JsonObject out = new JsonObject();
        out.add("systemNews", page(visibleNews(d, userId, p.get("oBrandId"), "system"), num, size, userId));
        out.add("transactionNews", page(visibleNews(d, userId, p.get("oBrandId"), "deal"), num, size, userId));
        return Route.ok(out);
    }

    private static JsonArray page(List<JsonObject> rows, int num, int size, String userId) {
        JsonArray out = new JsonArray();
        for (int i = num; i < rows.size() && i < num + size; i++) {
            out.add(rows.get(i).deepCopy());
            markRead(rows.get(i), userId);
        }
        return out;
    }

    /** data: how many system and transaction messages of the user are unread. */
    private static Object unreadCount(Map<String, String> p, Data d) {
        int count = 0;
        for (String kind : new String[]{"system", "deal"}) {
            for (JsonObject n : visibleNews(d, p.get("userId"), p.get("oBrandId"), kind)) {
                if (!isRead(n, p.get("userId"))) {
                    count++;
                }
            }
        }
        return Route.ok(String.valueOf(count));
    }

    /** Direct friends, friends who passed real-name verification, latest messages, this month's income. */
    private static Object summary(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        int friends = 0;
        int active = 0;
        for (JsonObject f : d.findAll("users", "parentId", Data.str(user, "id"))) {
            friends++;
            if (!Data.str(f, "realName").isEmpty()) {
                active++;
            }
        }
        JsonArray latest = new JsonArray();
        List<JsonObject> rows = visibleNews(d, Data.str(user, "id"), Data.str(user, "oBrandId"), null);
        for (int i = 0; i < rows.size() && i < 3; i++) {
            latest.add(Data.str(rows.get(i), "content").replace('/', '：') + "    ");
        }
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        JsonObject out = new JsonObject();
        out.addProperty("friendNum", friends);
        out.add("newsList", latest);
        out.addProperty("price", profitOf(d, Data.str(user, "id"), Data.str(user, "oBrandId"), month).toPlainString());
        out.addProperty("activeNum", active);
        return Route.ok(out);
    }

    /** data: the user without passwords; remarks is the balance. */
    private static Object user(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("id"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        return Route.ok(withoutPasswords(user));
    }

    /** data: profitAmount (all income of the user in the brand) and rankIng among the brand's earners ("" if none). */
    private static Object profit(Map<String, String> p, Data d) {
        String brand = p.get("oBrandId");
        BigDecimal mine = profitOf(d, p.get("userId"), brand, null);
        int rank = 1;
        for (JsonObject other : d.findAll("users", "oBrandId", brand)) {
            if (profitOf(d, Data.str(other, "id"), brand, null).compareTo(mine) > 0) {
                rank++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("profitAmount", mine.setScale(2).toPlainString());
        out.addProperty("rankIng", mine.signum() > 0 ? "第" + rank + "名" : "");
        return Route.ok(out);
    }

    private static BigDecimal profitOf(Data d, String userId, String brand, String month) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : d.findAll("profits", "userId", userId, "oBrandId", brand)) {
            if (month == null || Data.str(row, "createTime").startsWith(month)) {
                sum = sum.add(new BigDecimal(Data.str(row, "amount")));
            }
        }
        return sum;
    }

    /** The user's first coupon not shown yet, its fields beside msg (the app reads the whole answer); shown once. */
    private static Object newCoupon(Map<String, String> p, Data d) {
        for (JsonObject c : d.findAll("userDisCounts", "userId", p.get("userId"), "status", "0")) {
            if (!c.has("notified") || !c.get("notified").getAsBoolean()) {
                c.addProperty("notified", true);
                JsonObject out = c.deepCopy();
                out.addProperty("msg", "1");
                return out;
            }
        }
        return Route.fail("暂无新优惠券");
    }

    /** data: {dynamic: first template, list: all} of the brand, or null when it has none. */
    private static Object invitingLogos(Map<String, String> p, Data d) {
        List<JsonObject> rows = d.findAll("invitingLogos", "oBrandId", p.get("oBrandId"));
        if (rows.isEmpty()) {
            return Route.ok((JsonElement) null);
        }
        JsonObject out = new JsonObject();
        out.add("dynamic", rows.get(0).deepCopy());
        out.add("list", Data.copies(rows));
        return Route.ok(out);
    }

    private static Object roles(Map<String, String> p, Data d) {
        return Route.ok(Data.copies(d.findAll("roles", "oBrandId", p.get("oBrandId"))));
    }

    /**
     * The user's direct friends (reserve: their role name) and parentUser. card: 0 all, 1 verified, -1 not
     * verified; roleId: only that role when not empty.
     */
    private static Object friends(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String card = p.containsKey("card") ? p.get("card") : "0";
        String roleId = p.containsKey("roleId") ? p.get("roleId") : "";
        JsonArray list = new JsonArray();
        for (JsonObject f : d.findAll("users", "parentId", Data.str(user, "id"))) {
            boolean verified = !Data.str(f, "realName").isEmpty();
            if (("1".equals(card) && !verified) || ("-1".equals(card) && verified)
                    || (!roleId.isEmpty() && !roleId.equals(Data.str(f, "roleId")))) {
                continue;
            }
            JsonObject row = withoutPasswords(f);
            JsonObject role = d.find("roles", "id", Data.str(f, "roleId"));
            row.addProperty("reserve", role == null ? "" : Data.str(role, "roleName"));
            list.add(row);
        }
        JsonObject parent = d.find("users", "id", Data.str(user, "parentId"));
        JsonObject out = new JsonObject();
        out.add("parentUser", parent == null ? null : withoutPasswords(parent));
        out.add("userList", list);
        return Route.ok(out);
    }

    /** data: parentLevels (the parent's level for the profit type), userLevel {level, reserve}, dictionary. */
    private static Object teamLevel(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        JsonObject level = d.find("teamLevels", "userId", p.get("userId"), "profitType", p.get("profitType"));
        JsonObject userLevel = new JsonObject();
        userLevel.addProperty("level", level == null ? 0 : level.get("level").getAsInt());
        userLevel.addProperty("reserve", level == null ? "" : Data.str(level, "reserve"));
        JsonArray dictionary = Data.copies(d.findAll("levelDictionary", "oBrandId", Data.str(user, "oBrandId")));
        JsonObject out = new JsonObject();
        out.addProperty("parentLevels", String.valueOf(parentLevel(d, user, p.get("profitType"), dictionary.size())));
        out.add("userLevel", userLevel);
        out.add("dictionary", dictionary);
        return Route.ok(out);
    }

    /** Sets the user's level (newLevel, below the parent's) and share rule (type 1 or 2) for the profit type. */
    private static Object updateTeamLevel(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Route.fail("请先选中分润规则");
        }
        int max = d.findAll("levelDictionary", "oBrandId", Data.str(user, "oBrandId")).size();
        int newLevel = intParam(p, "newLevel", 0);
        if (newLevel < 1) {
            return Route.fail("等级不正确");
        }
        if (newLevel >= parentLevel(d, user, p.get("profitType"), max)) {
            return Route.fail("不能高于上级用户等级");
        }
        JsonObject level = d.find("teamLevels", "userId", p.get("userId"), "profitType", p.get("profitType"));
        if (level == null) {
            level = new JsonObject();
            level.addProperty("userId", p.get("userId"));
            level.addProperty("profitType", p.get("profitType"));
            d.list("teamLevels").add(level);
        }
        level.addProperty("level", newLevel);
        level.addProperty("reserve", type);
        return Route.ok("");
    }

    /** The parent's level for the profit type (1 if it has none); one above the top level for a user without parent. */
    private static int parentLevel(Data d, JsonObject user, String profitType, int topLevel) {
        JsonObject parent = d.find("users", "id", Data.str(user, "parentId"));
        if (parent == null) {
            return topLevel + 1;
        }
        JsonObject level = d.find("teamLevels", "userId", Data.str(parent, "id"), "profitType", profitType);
        return level == null ? 1 : level.get("level").getAsInt();
    }

    /** Messages of the kind (any kind but bulletins if null) for the brand's users or this user, newest first. */
    private static List<JsonObject> visibleNews(Data d, String userId, String brand, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : d.findAll("news", "oBrandId", brand)) {
            String to = Data.str(n, "userId");
            boolean kindMatches = kind == null ? !"bulletin".equals(Data.str(n, "kind")) : kind.equals(Data.str(n, "kind"));
            if (kindMatches && (to.isEmpty() || to.equals(userId))) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> Data.str(b, "createTime").compareTo(Data.str(a, "createTime")));
        return rows;
    }

    private static boolean isRead(JsonObject news, String userId) {
        for (JsonElement e : readBy(news)) {
            if (e.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static void markRead(JsonObject news, String userId) {
        if (userId != null && !isRead(news, userId)) {
            readBy(news).add(userId);
        }
    }

    private static JsonArray readBy(JsonObject news) {
        if (!news.has("readBy")) {
            news.add("readBy", new JsonArray());
        }
        return news.getAsJsonArray("readBy");
    }

    private static JsonObject withoutPasswords(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        copy.remove("payPwd");
        return copy;
    }

    private static int intParam(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
