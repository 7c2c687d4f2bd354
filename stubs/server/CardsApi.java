// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of credit
// cards (banks, themes, tags, card channels, applications and their counts, share pictures) and loans.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Banks in "cardBanks" (MakeCardListModel), themes in "cardTopics", tags in "cardTags", card channels in
 * "cardChannels" (MakeCardSelectBankListModel plus the bank's apply page "url"), applications in
 * "cardApplications" (userId, channel, name, tel, idCard, status 0 pending / 1 approved / 2 refused,
 * createTime), share pictures in "sharePics" (per oBrandId), loan channels in "loanChannels" (LoanListModel
 * plus "url", per oBrandId), loan applications in "loanApplications".
 */
final class CardsApi {
    private CardsApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("creditCard/getCardCount.action", CardsApi::cardCount);
        routes.put("creditCard/getAllSearchTag.action", CardsApi::searchTags);
        routes.put("creditCard/getCardChannelBySearch.action", CardsApi::channels);
        routes.put("creditCard/getCardChannelBySearchNew.action", CardsApi::channels);
        routes.put("creditCard/getCardCountByMonth.action", CardsApi::countByMonth);
        routes.put("creditCard/queryUserStatus.action", CardsApi::userStatus);
        routes.put("creditCard/saveCardUserInfo.action", CardsApi::saveCardUser);
        routes.put("FxTest/selectBankUrlIos.action", CardsApi::sharePics);
        routes.put("loan/selectCreDitChannel.action", CardsApi::loanChannels);
        routes.put("loan/saveCreDitChannel.action", CardsApi::saveLoan);
        routes.put("loan/saveCreDitChannelFree.action", CardsApi::saveLoan);
    }

    /** data: approved cards of the user and of the user's whole team, and every bank. */
    private static Object cardCount(Map<String, String> p, Data d) {
        if (d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("用户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("cardCountByTeam", count(d, team(d, p.get("userId")), "", true));
        out.addProperty("cardCountByPersonal", count(d, single(p.get("userId")), "", true));
        out.add("allCardBank", d.list("cardBanks").deepCopy());
        return Route.ok(out);
    }

    /** data: the banks, themes and tags to filter the card channels by. */
    private static Object searchTags(Map<String, String> p, Data d) {
        JsonObject out = new JsonObject();
        out.add("allCardBank", d.list("cardBanks").deepCopy());
        out.add("allCardTopic", d.list("cardTopics").deepCopy());
        out.add("allCardTagInfo", d.list("cardTags").deepCopy());
        out.add("allCardTag", d.list("cardTags").deepCopy());
        return Route.ok(out);
    }

    /** data: every card channel, remarks = how many applied through it. */
    private static Object channels(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject c : d.findAll("cardChannels")) {
            JsonObject o = c.deepCopy();
            o.remove("url");
            o.addProperty("remarks", String.valueOf(d.findAll("cardApplications", "stationBankCardChannelId",
                    Data.str(c, "stationBankCardChannelId")).size()));
            out.add(o);
        }
        return Route.ok(out);
    }

    /** data: the month's applications (all and approved) of the user and of the team. */
    private static Object countByMonth(Map<String, String> p, Data d) {
        String user = p.get("userId"), month = p.get("month");
        if (d.find("users", "id", user) == null || month == null) {
            return Route.fail("参数错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("countByPersonalSuc", count(d, single(user), month, true));
        out.addProperty("countByPersonalAll", count(d, single(user), month, false));
        out.addProperty("cardCountByTeamSuc", count(d, team(d, user), month, true));
        out.addProperty("cardCountByTeamAll", count(d, team(d, user), month, false));
        return Route.ok(out);
    }

    /** data: the user's applications of the month (StateMakeCardModel), newest first. */
    private static Object userStatus(Map<String, String> p, Data d) {
        String month = p.get("month") == null ? "" : p.get("month");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.findAll("cardApplications", "userId", p.get("userId"))) {
            if (!Data.str(a, "createTime").startsWith(month)) {
                continue;
            }
            JsonObject channel = d.find("cardChannels", "stationBankCardChannelId", Data.str(a, "stationBankCardChannelId"));
            JsonObject o = new JsonObject();
            o.addProperty("status", a.get("status").getAsInt());
            o.addProperty("name", Data.str(a, "name"));
            o.addProperty("tel", Data.str(a, "tel"));
            o.addProperty("createTime", Data.str(a, "createTime"));
            o.addProperty("cardImg", channel == null ? "" : Data.str(channel, "imgUrlPath"));
            out.add(o);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newestFirst.add(out.get(i));
        }
        return Route.ok(newestFirst);
    }

    /** Records a pending application; data: the bank's apply page for the channel. */
    private static Object saveCardUser(Map<String, String> p, Data d) {
        JsonObject channel = d.find("cardChannels", "stationBankCardChannelId", p.get("stationBankCardChannelId"),
                "stationChannelId", p.get("stationChannelId"));
        if (channel == null) {
            return Route.fail("该卡种已下架");
        }
        if (d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("用户不存在");
        }
        String idCard = p.get("idCard") == null ? "" : p.get("idCard").trim();
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return Route.fail("身份证号码格式不正确");
        }
        if (d.find("cardApplications", "idCard", idCard, "stationBankCardChannelId", Data.str(channel, "stationBankCardChannelId")) != null) {
            return Route.fail("该身份证已申请过此卡");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(d.nextId("cardApplications")));
        a.addProperty("userId", p.get("userId"));
        a.addProperty("stationBankCardChannelId", Data.str(channel, "stationBankCardChannelId"));
        a.addProperty("name", p.get("name"));
        a.addProperty("tel", p.get("mobile"));
        a.addProperty("idCard", idCard);
        a.addProperty("status", 0);
        a.addProperty("createTime", now());
        d.list("cardApplications").add(a);
        return Route.ok(Data.str(channel, "url"));
    }

    /** data: the brand's share pictures (RecommendMakeCardListModel). */
    private static Object sharePics(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject pic : d.findAll("sharePics", "oBrandId", p.get("oBrandId"))) {
            out.add(pic.deepCopy());
        }
        return out.size() == 0 ? Route.fail("暂无分享图片") : Route.ok(out);
    }

    /** data: the brand's loan channels (LoanListModel). */
    private static Object loanChannels(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject c : d.findAll("loanChannels", "oBrandId", p.get("oBrandId"))) {
            JsonObject o = c.deepCopy();
            o.remove("url");
            out.add(o);
        }
        return Route.ok(out);
    }

    /** Records a loan application; data: the channel's page (empty for a free loan, checked by hand). */
    private static Object saveLoan(Map<String, String> p, Data d) {
        JsonObject channel = d.find("loanChannels", "id", p.get("oemChannelId"), "oBrandId", p.get("oBrandId"));
        if (channel == null || d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("贷款渠道不存在");
        }
        if (p.get("phone") == null || !p.get("phone").matches("1\\d{10}")) {
            return Route.fail("手机号格式不正确");
        }
        boolean free = channel.get("type").getAsBoolean();
        if (free) {
            double price;
            try {
                price = Double.parseDouble(p.get("price"));
            } catch (RuntimeException e) {
                price = 0;
            }
            if (price <= 0 || price > 50000) {
                return Route.fail("申请金额须在0到50000元之间");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(d.nextId("loanApplications")));
        for (String key : new String[]{"userId", "oemChannelId", "phone", "name", "bankCard", "price"}) {
            a.addProperty(key, p.get(key));
        }
        a.addProperty("createTime", now());
        d.list("loanApplications").add(a);
        return Route.ok(free ? "" : Data.str(channel, "url"));
    }

    private static Set<String> single(String userId) {
        Set<String> ids = new HashSet<>();
        ids.add(userId);
        return ids;
    }

    /** The user and everyone below (parentId chain). */
    private static Set<String> team(Data d, String userId) {
        Set<String> ids = single(userId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject u : d.findAll("users")) {
                if (ids.contains(Data.str(u, "parentId")) && ids.add(Data.str(u, "id"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    /** Applications of these users made in the month ("" any), only approved ones if asked. */
    private static int count(Data d, Set<String> users, String month, boolean approved) {
        int n = 0;
        for (JsonObject a : d.findAll("cardApplications")) {
            if (users.contains(Data.str(a, "userId")) && Data.str(a, "createTime").startsWith(month)
                    && (!approved || a.get("status").getAsInt() == 1)) {
                n++;
            }
        }
        return n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
