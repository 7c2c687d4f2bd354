// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// income tab, team and brand income, my income, levels, the top list, bills and withdrawal.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Data: "trades" (userId, posTypeId, monthsAgo, day, amount, profit: a day's volume of a user's machines and the
 * income it gave), "bills" (MyBillListModel rows dated by monthsAgo/day; billType 0 income, 1 outgoing),
 * "posBrands" (IncomeBrandListModel, shared with MachineApi; id = posTypeId), "incomeLevels" (IncomeLevelListModel:
 * value = monthly team volume ceiling in 万, remarks = share per 万), "wallets" (WithDrawModel per userId); the menus
 * are HomeApi's.
 * A user's team is the user and everyone below (parentId); months are counted back from today.
 */
final class IncomeApi {
    private static final Random RANDOM = new Random();
    /** Balance field of the withdrawal type the app sends (0 active, 1 recommend, 2 profit, 3 bank). */
    private static final String[] BALANCES = {"active", "recommend", "profit", "bankProfit"};

    private IncomeApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("test/selectByUpgradeByruihang.action", IncomeApi::upgrade);
        routes.put("FxTest/findMenuAndRootingByObrandIdTwo.action", IncomeApi::levels);
        routes.put("FxBillDetailController/selectAllPrice.action", IncomeApi::allPrice);
        routes.put("profit/selectDescProfit.action", IncomeApi::surpass);
        routes.put("ZhTransaction/selectAllTran.action", IncomeApi::allTrade);
        routes.put("FxNewTeamIncomeDetails/MonthInfoNew.action", IncomeApi::monthInfo);
        routes.put("ZhNewTeamIncomeDetails/MonthInfo.action", IncomeApi::monthInfo);
        routes.put("FxNewTeamIncomeDetails/MonthInfoPosBrand.action", IncomeApi::monthInfo);
        routes.put("FxNewTeamIncomeDetails/findLowInfo.action", IncomeApi::lowInfo);
        routes.put("ZhNewTeamIncomeDetails/findPersonInfo.action", (p, d) -> personInfo(p, d, false));
        routes.put("FxNewTeamIncomeDetails/findPersonInfoPosBrand.action", (p, d) -> personInfo(p, d, true));
        routes.put("FxTransaction/selectAllPosBrand.action", IncomeApi::allProfit);
        routes.put("FxPosbrand/selectByobrandId.action", IncomeApi::posBrands);
        routes.put("FxBillDetailController/selectPersonBill.action", IncomeApi::personBill);
        routes.put("FxBillDetailController/selectDirectlyByUserId.action", IncomeApi::myIncome);
        routes.put("billDetailController/selectByMonthTrans.action", IncomeApi::monthTrade);
        routes.put("FxBillDetailController/findProfit.action", IncomeApi::topList);
        routes.put("FxBillDetailController/findBillByUserId.action", IncomeApi::bills);
        routes.put("FxBillDetailController/selectProfitReturnDetail.action", IncomeApi::teamBill);
        routes.put("FxProfit/zhGetProfitByTx.action", IncomeApi::wallet);
        routes.put("pay/txCode.action", IncomeApi::txCode);
        routes.put("pay/zfbtx.action", IncomeApi::withdraw);
    }

    // ---- helpers ----

    /** "yyyy-MM" of a row dated by monthsAgo. */
    private static String month(JsonObject row) {
        return YearMonth.now().minusMonths(row.get("monthsAgo").getAsInt()).toString();
    }

    private static LocalDate date(JsonObject row) {
        YearMonth m = YearMonth.now().minusMonths(row.get("monthsAgo").getAsInt());
        return m.atDay(Math.min(row.get("day").getAsInt(), m.lengthOfMonth()));
    }

    private static BigDecimal num(JsonObject o, String field) {
        String s = Data.str(o, field);
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The user's id and the ids of everyone below. */
    private static List<String> team(Data d, String userId) {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject u : d.findAll("users", "parentId", ids.get(i))) {
                ids.add(Data.str(u, "id"));
            }
        }
        return ids;
    }

    /** The posTypeId a profitType stands for in the user's brand; null = all ("-1" or unknown). */
    private static String posType(Data d, String userId, String profitType) {
        JsonObject user = d.find("users", "id", userId);
        JsonObject rule = user == null ? null
                : d.find("rules", "oBrandId", Data.str(user, "oBrandId"), "profitType", profitType);
        return rule == null ? null : Data.str(rule, "posTypeId");
    }

    /** Trades of the user's team, of one pos type (null: all) and month (null: all). */
    private static List<JsonObject> trades(Data d, String userId, String posType, String month) {
        List<String> team = team(d, userId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.list("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (team.contains(Data.str(t, "userId")) && (posType == null || posType.equals(Data.str(t, "posTypeId")))
                    && (month == null || month.equals(month(t)))) {
                out.add(t);
            }
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            s = s.add(num(r, field));
        }
        return s;
    }

    /** Income bills (billType 0) of the user, of one month (null: all). */
    private static List<JsonObject> income(Data d, String userId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : d.findAll("bills", "userId", userId, "billType", "0")) {
            if (month == null || month.equals(month(b))) {
                out.add(b);
            }
        }
        return out;
    }

    private static BigDecimal incomeOf(Data d, String userId, String detailPart) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject b : income(d, userId, null)) {
            if (detailPart == null || Data.str(b, "billDetail").contains(detailPart)) {
                s = s.add(num(b, "price"));
            }
        }
        return s;
    }

    /** The brand's grades ordered as stored. */
    private static List<JsonObject> grades(Data d, JsonObject user) {
        return d.findAll("incomeLevels", "oBrandId", Data.str(user, "oBrandId"));
    }

    /** Level: the first grade whose ceiling (万) is above the team's volume this month; the top one else. */
    private static int level(Data d, JsonObject user) {
        BigDecimal volume = sum(trades(d, Data.str(user, "id"), null, YearMonth.now().toString()), "amount");
        List<JsonObject> grades = grades(d, user);
        for (JsonObject g : grades) {
            if (num(g, "value").multiply(BigDecimal.valueOf(10000)).compareTo(volume) > 0) {
                return Integer.parseInt(Data.str(g, "appKey"));
            }
        }
        return grades.size();
    }

    private static String name(JsonObject user) {
        String real = Data.str(user, "realName");
        return real.isEmpty() ? Data.str(user, "nickName") : real;
    }

    private static JsonObject user(Data d, Map<String, String> p, String key) {
        return d.find("users", "id", p.get(key));
    }

    // ---- income tab ----

    /** data.level: the user's level; data.reserve: how it was reached (the month's team volume of the rule's machine type). */
    private static Object upgrade(Map<String, String> p, Data d) {
        JsonObject user = user(d, p, "userId");
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String id = p.get("userId");
        BigDecimal volume = sum(trades(d, id, posType(d, id, p.get("profitType")), YearMonth.now().toString()), "amount");
        JsonObject out = new JsonObject();
        out.addProperty("level", String.valueOf(level(d, user)));
        out.addProperty("reserve", "本月团队交易额" + money(volume.divide(BigDecimal.valueOf(10000))) + "万元");
        return Route.ok(out);
    }

    /** data.grade: the brand's levels (IncomeLevelModel). */
    private static Object levels(Map<String, String> p, Data d) {
        JsonArray grade = new JsonArray();
        for (JsonObject g : d.findAll("incomeLevels", "oBrandId", p.get("oBrandId"))) {
            grade.add(g.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("grade", grade);
        return Route.ok(out);
    }

    /** IncomeModel: income by kind (activation, profit share, referral) and in all. */
    private static Object allPrice(Map<String, String> p, Data d) {
        String id = p.get("userId");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("countprice", incomeOf(d, id, "激活"));
        out.addProperty("countprice1", incomeOf(d, id, "分润"));
        out.addProperty("countprice2", incomeOf(d, id, "推荐"));
        out.addProperty("Allcountprice", incomeOf(d, id, null));
        out.addProperty("Allcountprice1", incomeOf(d, id, "团队"));
        return Route.ok(out);
    }

    /** data: how many users of the brand have less income than the user. */
    private static Object surpass(Map<String, String> p, Data d) {
        BigDecimal mine = incomeOf(d, p.get("userId"), null);
        int n = 0;
        for (JsonObject u : d.findAll("users", "oBrandId", p.get("oBrandId"))) {
            if (incomeOf(d, Data.str(u, "id"), null).compareTo(mine) < 0) {
                n++;
            }
        }
        return Route.ok(String.valueOf(n));
    }

    // ---- team and brand income ----

    /** data: the team's volume of the profit type, all months. */
    private static Object allTrade(Map<String, String> p, Data d) {
        String id = p.get("userId");
        return Route.ok(money(sum(trades(d, id, posType(d, id, p.get("profitType")), null), "amount")));
    }

    /** The team's volume and income in the month and yesterday, of a profit type or a pos brand. */
    private static Object monthInfo(Map<String, String> p, Data d) {
        String id = p.get("userId");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        String type = p.containsKey("posBrandId") ? p.get("posBrandId") : posType(d, id, p.get("profitType"));
        List<JsonObject> month = trades(d, id, type, p.get("searchTime"));
        List<JsonObject> yesterday = new ArrayList<>();
        for (JsonObject t : trades(d, id, type, null)) {
            if (date(t).equals(LocalDate.now().minusDays(1))) {
                yesterday.add(t);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("monthDetailsMoney", money(sum(month, "amount")));
        out.addProperty("monthEarningsMoney", money(sum(month, "profit")));
        out.addProperty("dayDetailsMoney", money(sum(yesterday, "amount")));
        out.addProperty("dayEarningsMoney", money(sum(yesterday, "profit")));
        return Route.ok(out);
    }

    /** data: the user's direct members, a page of "userId---name---picture---level". */
    private static Object lowInfo(Map<String, String> p, Data d) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", "15"));
        List<JsonObject> members = d.findAll("users", "parentId", p.get("userId"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < members.size() && i < page * size; i++) {
            JsonObject u = members.get(i);
            out.add(Data.str(u, "id") + "---" + Data.str(u, "realName") + "---" + Data.str(u, "userPicture")
                    + "---" + level(d, u));
        }
        return Route.ok(out);
    }

    /** data.info: the member's team day by day in the month, "MM-dd---volume---income"; remarks: the pos brand
     *  (byBrand) or the profit type. */
    private static Object personInfo(Map<String, String> p, Data d, boolean byBrand) {
        String id = p.get("id");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        String type = byBrand ? p.get("remarks") : posType(d, id, p.get("remarks"));
        TreeMap<LocalDate, BigDecimal[]> days = new TreeMap<>();
        for (JsonObject t : trades(d, id, type, p.get("searchTime"))) {
            BigDecimal[] v = days.computeIfAbsent(date(t), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            v[0] = v[0].add(num(t, "amount"));
            v[1] = v[1].add(num(t, "profit"));
        }
        JsonArray info = new JsonArray();
        days.forEach((day, v) -> info.add(String.format(Locale.US, "%02d-%02d", day.getMonthValue(), day.getDayOfMonth())
                + "---" + money(v[0]) + "---" + money(v[1])));
        JsonObject out = new JsonObject();
        out.add("info", info);
        return Route.ok(out);
    }

    /** data: the team's income of all brands and months. */
    private static Object allProfit(Map<String, String> p, Data d) {
        return Route.ok(money(sum(trades(d, p.get("userId"), null, null), "profit")));
    }

    /** data: the brand's machine brands (the income tabs). */
    private static Object posBrands(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject b : d.findAll("posBrands", "oBrandId", p.get("oBrandId"))) {
            out.add(b.deepCopy());
        }
        return Route.ok(out);
    }

    // ---- my income and the top list ----

    /** data: the user's income of each of the last six months, billDate = month number. */
    private static Object personBill(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (int ago = 5; ago >= 0; ago--) {
            YearMonth m = YearMonth.now().minusMonths(ago);
            JsonObject row = new JsonObject();
            row.addProperty("billDate", String.valueOf(m.getMonthValue()));
            row.addProperty("price", money(sum(income(d, p.get("userId"), m.toString()), "price")));
            out.add(row);
        }
        return Route.ok(out);
    }

    private static JsonObject billRow(JsonObject b) {
        JsonObject row = b.deepCopy();
        row.addProperty("billDate", date(b).toString());
        row.remove("monthsAgo");
        row.remove("day");
        return row;
    }

    /** IncomeMyselfModel: income in all and in the month, the month's income bills and their sums by kind. */
    private static Object myIncome(Map<String, String> p, Data d) {
        String id = p.get("userId");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        JsonArray details = new JsonArray();
        TreeMap<String, BigDecimal> kinds = new TreeMap<>();
        List<JsonObject> month = income(d, id, p.get("searchTime"));
        for (JsonObject b : month) {
            details.add(billRow(b));
            kinds.merge(Data.str(b, "billDetail"), num(b, "price"), BigDecimal::add);
        }
        JsonArray types = new JsonArray();
        kinds.forEach((k, v) -> {
            JsonObject row = new JsonObject();
            row.addProperty("billDetail", k);
            row.addProperty("price", money(v));
            types.add(row);
        });
        JsonObject out = new JsonObject();
        out.addProperty("decimalAll", incomeOf(d, id, null));
        out.addProperty("detailsMonth", sum(month, "price"));
        out.add("billDetails", details);
        out.add("billType", types);
        return Route.ok(out);
    }

    /** data: the team's volume this month. */
    private static Object monthTrade(Map<String, String> p, Data d) {
        return Route.ok(money(sum(trades(d, p.get("userId"), null, YearMonth.now().toString()), "amount")));
    }

    /** IncomeTopModel: the brand's users by income this month, most first; money = the user's. */
    private static Object topList(Map<String, String> p, Data d) {
        String now = YearMonth.now().toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : d.findAll("users", "oBrandId", p.get("oBrandId"))) {
            String phone = Data.str(u, "phone");
            JsonObject row = new JsonObject();
            row.addProperty("userId", Data.str(u, "id"));
            row.addProperty("remarks", name(u));
            row.addProperty("reserve", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            row.addProperty("price", money(sum(income(d, Data.str(u, "id"), now), "price")));
            rows.add(row);
        }
        rows.sort((a, b) -> num(b, "price").compareTo(num(a, "price")));
        JsonArray ranking = new JsonArray();
        String money = "0.00";
        for (JsonObject r : rows) {
            ranking.add(r);
            if (Data.str(r, "userId").equals(p.get("userId"))) {
                money = Data.str(r, "price");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("money", money);
        out.add("ranking", ranking);
        return Route.ok(out);
    }

    // ---- bills ----

    /** data: the user's bills of the month ("time"), newest first. */
    private static Object bills(Map<String, String> p, Data d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : d.findAll("bills", "userId", p.get("userId"))) {
            if (month(b).equals(p.get("time"))) {
                rows.add(billRow(b));
            }
        }
        rows.sort((a, b) -> Data.str(b, "billDate").compareTo(Data.str(a, "billDate")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return Route.ok(out);
    }

    /** A profit-share bill by member: the owner (volume of the whole team, the bill's amount) and each direct
     *  member (volume of their team, the income their team kept) in the bill's month. */
    private static Object teamBill(Map<String, String> p, Data d) {
        JsonObject bill = d.find("bills", "id", p.get("billId"));
        if (bill == null || !Data.str(bill, "billDetail").contains("分润")) {
            return Route.fail("账单不存在");
        }
        JsonObject owner = d.find("users", "id", Data.str(bill, "userId"));
        List<JsonObject> people = new ArrayList<>();
        people.add(owner);
        people.addAll(d.findAll("users", "parentId", Data.str(owner, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject u : people) {
            String id = Data.str(u, "id");
            List<JsonObject> month = trades(d, id, null, month(bill));
            int level = level(d, u);
            List<JsonObject> grades = grades(d, u);
            JsonObject row = new JsonObject();
            row.addProperty("userId", id);
            row.addProperty("realName", Data.str(u, "realName"));
            row.addProperty("level", String.valueOf(level));
            row.addProperty("profitFr", level > 0 && level <= grades.size() ? Data.str(grades.get(level - 1), "remarks") : "");
            row.addProperty("transactionPrice", money(sum(month, "amount")));
            row.addProperty("price", u == owner ? num(bill, "price") : sum(month, "profit"));
            row.addProperty("picture", Data.str(u, "userPicture"));
            out.add(row);
        }
        return Route.ok(out);
    }

    // ---- withdrawal ----

    /** data: the user's WithDrawModel. */
    private static Object wallet(Map<String, String> p, Data d) {
        JsonObject w = d.find("wallets", "userId", p.get("userId"));
        if (w == null) {
            return Route.fail("暂无可提现收益");
        }
        JsonObject out = w.deepCopy();
        out.remove("txCode");
        return Route.ok(out);
    }

    /** data: a one-time withdrawal code. */
    private static Object txCode(Map<String, String> p, Data d) {
        JsonObject w = d.find("wallets", "userId", p.get("userId"));
        if (w == null) {
            return Route.fail("暂无可提现收益");
        }
        String code = String.format(Locale.US, "%08d", RANDOM.nextInt(100000000));
        w.addProperty("txCode", code);
        return Route.ok(code);
    }

    /** Takes the amount off the chosen balance and books an outgoing bill; msg says it is being processed. */
    private static Object withdraw(Map<String, String> p, Data d) {
        JsonObject w = d.find("wallets", "userId", p.get("userId"));
        if (w == null || p.get("code") == null || !p.get("code").equals(Data.str(w, "txCode"))) {
            return Route.fail("提现校验失败");
        }
        w.remove("txCode");
        int type;
        BigDecimal price;
        try {
            type = Integer.parseInt(p.get("type"));
            price = new BigDecimal(p.get("price").trim());
        } catch (RuntimeException e) {
            return Route.fail("金额输入有误");
        }
        if (type < 0 || type >= BALANCES.length) {
            return Route.fail("提现类型有误");
        }
        if (price.compareTo(num(w, "txMoney")) < 0) {
            return Route.fail("单笔最低提现" + Data.str(w, "txMoney") + "元");
        }
        BigDecimal balance = num(w, BALANCES[type]);
        if (price.compareTo(balance) > 0) {
            return Route.fail("可提现余额不足");
        }
        w.addProperty(BALANCES[type], money(balance.subtract(price)));
        JsonObject user = d.find("users", "id", p.get("userId"));
        JsonObject bill = new JsonObject();
        bill.addProperty("id", d.nextId("bills"));
        bill.addProperty("userId", Integer.parseInt(p.get("userId")));
        bill.addProperty("billDetail", "提现");
        bill.addProperty("price", money(price));
        bill.addProperty("billType", 1);
        bill.addProperty("monthsAgo", 0);
        bill.addProperty("day", LocalDate.now().getDayOfMonth());
        bill.addProperty("reserve", user == null ? "" : Data.str(user, "realName"));
        d.list("bills").add(bill);
        JsonObject out = new JsonObject();
        out.addProperty("msg", "提现申请已提交,处理中");   // the app shows msg as the outcome
        return out;
    }
}
