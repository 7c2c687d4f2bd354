// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the team
// (League) screens: team figures, direct and indirect friends, team activations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Friends are the users below the user: direct ones have the user as parentId, indirect ones are further down.
 * Machines are in "psams" (see MachineApi: id, psamCode, userId: the holder, posTypeId, activeStatus 1 when
 * activated, activeTime, merchantName, merchantPhone); their sales in "transactions" (psamId, transactionTime,
 * transactionPrice, account).
 */
final class TeamApi {
    static final int PAGE_SIZE = 10;

    private TeamApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("FxTransaction/selectByPos.action", TeamApi::figures);
        routes.put("FxTransaction/selectAll.action", TeamApi::friends);
        routes.put("FxPsam/selectActivateDetails.action", TeamApi::activations);
    }

    /** The team figures for the user (parentId) and the machine type of the rule (profitType, -1: all). */
    private static Object figures(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("parentId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String id = Data.str(user, "id");
        String posType = posType(d, user, p.get("profitType"));
        String today = today();
        List<JsonObject> direct = d.findAll("users", "parentId", id);
        List<JsonObject> team = team(d, id);
        List<JsonObject> indirect = new ArrayList<>(team);
        indirect.removeAll(direct);
        List<JsonObject> teamMachines = new ArrayList<>();
        for (JsonObject member : team) {
            teamMachines.addAll(activated(d, Data.str(member, "id"), posType));
        }
        List<JsonObject> own = activated(d, id, posType);
        JsonObject out = new JsonObject();
        out.addProperty("result1", String.valueOf(since(direct, "registTime", today)));
        out.addProperty("result2", String.valueOf(since(indirect, "registTime", today)));
        out.addProperty("result3", String.valueOf(indirect.size()));
        out.addProperty("result4", String.valueOf(direct.size()));
        out.addProperty("count1", String.valueOf(since(teamMachines, "activeTime", today)));
        out.addProperty("count2", String.valueOf(teamMachines.size()));
        out.addProperty("count3", String.valueOf(since(own, "activeTime", today)));
        out.addProperty("count5", money(total(d, teamMachines, "")));
        out.addProperty("count6", money(total(d, own, "")));
        return Route.ok(out);
    }

    /** One page (count) of the user's friends: type 1 direct ones, type 2 indirect ones with their referrer. */
    private static Object friends(Map<String, String> p, Data d) {
        String id = p.get("userId");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        boolean direct = "1".equals(p.get("type"));
        List<JsonObject> found = d.findAll("users", "parentId", id);
        if (!direct) {
            found = team(d, id);
            found.removeAll(d.findAll("users", "parentId", id));
        }
        JsonArray page = new JsonArray();
        for (JsonObject user : page(found, p.get("count"))) {
            JsonObject row = user.deepCopy();
            row.remove("pwd");
            row.remove("payPwd");
            if (!direct) {
                JsonObject parent = d.find("users", "id", Data.str(user, "parentId"));
                row.addProperty("card", name(parent));
                row.addProperty("blackNum", Data.str(parent, "phone"));
            }
            page.add(row);
        }
        return Route.ok(page);
    }

    /** One page (count) of the machines the user's team activated on the day or in the month (startTime). */
    private static Object activations(Map<String, String> p, Data d) {
        String id = p.get("userId");
        String time = p.get("startTime");
        if (d.find("users", "id", id) == null) {
            return Route.fail("用户不存在");
        }
        if (time == null || !time.matches("\\d{4}-\\d{2}(-\\d{2})?")) {
            return Route.fail("日期格式不正确");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : team(d, id)) {
            for (JsonObject t : activated(d, Data.str(member, "id"), "")) {
                if (Data.str(t, "activeTime").startsWith(time)) {
                    found.add(t);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : page(found, p.get("count"))) {
            JsonObject row = t.deepCopy();
            row.remove("userId");
            row.addProperty("outTime", Data.str(d.find("users", "id", Data.str(t, "userId")), "phone"));
            row.addProperty("reserve", money(total(d, Collections.singletonList(t), "")));
            rows.add(row);
        }
        return Route.ok(rows);
    }

    /** Every user below the user, nearest first. */
    static List<JsonObject> team(Data d, String id) {
        List<JsonObject> team = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonObject child : d.findAll("users", "parentId", ids.get(i))) {
                if (!ids.contains(Data.str(child, "id"))) {
                    ids.add(Data.str(child, "id"));
                    team.add(child);
                }
            }
        }
        return team;
    }

    /** The user's activated machines, of the machine type when it is not "". */
    static List<JsonObject> activated(Data d, String userId, String posType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : d.findAll("psams", "userId", userId, "activeStatus", "1")) {
            if (posType.isEmpty() || posType.equals(Data.str(t, "posTypeId"))) {
                found.add(t);
            }
        }
        return found;
    }

    /** The sum of the machines' sales whose time starts with the prefix. */
    static double total(Data d, List<JsonObject> machines, String timePrefix) {
        double sum = 0;
        for (JsonObject t : machines) {
            for (JsonObject tx : d.findAll("transactions", "psamId", Data.str(t, "id"))) {
                if (Data.str(tx, "transactionTime").startsWith(timePrefix)) {
                    sum += Double.parseDouble(Data.str(tx, "transactionPrice"));
                }
            }
        }
        return sum;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The page'th slice of PAGE_SIZE rows (page from 0). */
    static <T> List<T> page(List<T> rows, String page) {
        int from = Math.max(0, Integer.parseInt(page == null || page.isEmpty() ? "0" : page)) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int since(List<JsonObject> rows, String timeField, String prefix) {
        int n = 0;
        for (JsonObject o : rows) {
            n += Data.str(o, timeField).startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The machine type (posTypeId) of the user's brand rule with this profitType; "" for all. */
    private static String posType(Data d, JsonObject user, String profitType) {
        JsonObject rule = d.find("rules", "oBrandId", Data.str(user, "oBrandId"), "profitType", profitType);
        return rule == null ? "" : Data.str(rule, "posTypeId");
    }

    private static String name(JsonObject user) {
        if (user == null) {
            return "";
        }
        return Data.str(user, "realName").isEmpty() ? Data.str(user, "nickName") : Data.str(user, "realName");
    }
}
