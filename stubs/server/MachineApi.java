// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// machine lists, activation, return details, machine transfer and the merchant activity page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Machines are AllMachineListModel objects in "psams" plus their owner (userId), brand (oBrandId), machine type
 * (posTypeId) and merchant (merchantName, merchantPhone); activeStatus 0 not activated, 1 activated, 2 below
 * target; TeamApi and BusinessApi use the same rows. Machine brands in "posBrands" (id = posBrandId, also the
 * posTypeId IncomeApi reads it as; posName, remarks: the download address, checkCode). Return targets in "returns" (per psamId).
 * The activation service's address in "crawlers" (url; its paths are served here under payment_crawler/).
 * Merchant activities in "merchantEvents" (FindMerchantsListModel objects), the table HomeApi lists them from.
 */
final class MachineApi {
    private MachineApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("FxPsam/selectByMoney.action", MachineApi::machines);
        routes.put("posbrand/selectByposId.action", MachineApi::posBrand);
        routes.put("appDynamic/selectByURL.action", MachineApi::crawlerUrl);
        routes.put("payment_crawler/fieldActivation.action", MachineApi::activate);
        routes.put("FxPsam/selectAllReturn.action", MachineApi::returns);
        routes.put("user/selectByParentId.action", MachineApi::friends);
        routes.put("psam/updateMachineTransfer.action", MachineApi::transfer);
        routes.put("merchants/findMerchantsById.action", MachineApi::merchantPage);
    }

    /** The user's machines of the brand, all states (the app splits them into its tabs). */
    private static Object machines(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject m : d.findAll("psams", "userId", p.get("userId"))) {
            if (p.get("oBrandId") == null || p.get("oBrandId").equals(Data.str(m, "oBrandId"))) {
                out.add(m);
            }
        }
        return Route.ok(out);
    }

    /** The machine's POS brand, with the machine's code in reserve and its merchant as known so far. */
    private static Object posBrand(Map<String, String> p, Data d) {
        JsonObject m = d.find("psams", "id", p.get("psamId"));
        JsonObject brand = m == null ? null : d.find("posBrands", "id", Data.str(m, "posBrandId"));
        if (brand == null) {
            return Route.fail("机具不存在");
        }
        JsonObject out = brand.deepCopy();
        out.addProperty("reserve", Data.str(m, "psamCode"));
        out.addProperty("realName", Data.str(m, "merchantName"));
        out.addProperty("phone", Data.str(m, "merchantPhone"));
        return Route.ok(out);
    }

    private static Object crawlerUrl(Map<String, String> p, Data d) {
        JsonArray all = d.list("crawlers");
        return all.size() == 0 ? Route.fail("激活服务未开通") : Route.ok(all.get(0));
    }

    /** Activates the machine (psam: its code) for the merchant (name, phone). */
    private static Object activate(Map<String, String> p, Data d) {
        JsonObject m = d.find("psams", "psamCode", p.get("psam"));
        String name = p.getOrDefault("name", "").trim(), phone = p.getOrDefault("phone", "").trim();
        if (m == null) {
            return Route.fail("机具不存在");
        }
        if (name.isEmpty() || !phone.matches("1\\d{10}")) {
            return Route.fail("请填写商户姓名和正确的手机号");
        }
        if ("1".equals(Data.str(m, "activeStatus"))) {
            return Route.fail("该机具已激活");
        }
        m.addProperty("activeStatus", 1);
        m.addProperty("termStatus", "已激活");
        m.addProperty("activeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        m.addProperty("merchantName", name);
        m.addProperty("merchantPhone", phone);
        return Route.ok("激活成功");
    }

    /** The return targets of one of the user's machines. */
    private static Object returns(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        if (d.find("psams", "id", p.get("psamId"), "userId", p.get("userId")) != null) {
            for (JsonObject r : d.findAll("returns", "psamId", p.get("psamId"))) {
                out.add(r);
            }
        }
        return Route.ok(out);
    }

    /** The user's direct friends (users whose parentId is the user). */
    private static Object friends(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject u : d.findAll("users", "parentId", p.get("userId"))) {
            JsonObject f = new JsonObject();
            for (String field : new String[]{"id", "parentId", "userCode", "phone", "realName", "nickName", "oBrandId"}) {
                f.add(field, u.get(field));
            }
            out.add(f);
        }
        return Route.ok(out);
    }

    /** Gives the machine (id) to the friend (transferId). */
    private static Object transfer(Map<String, String> p, Data d) {
        JsonObject m = d.find("psams", "id", p.get("id"));
        JsonObject friend = d.find("users", "id", p.get("transferId"));
        if (m == null) {
            return Route.fail("机具不存在");
        }
        if (friend == null) {
            return Route.fail("好友不存在");
        }
        if (Data.str(friend, "id").equals(Data.str(m, "userId"))) {
            return Route.fail("机具已属于该好友");
        }
        m.addProperty("userId", Data.str(friend, "id"));
        return Route.ok("转让成功");
    }

    /** The page a shared activity link opens (id: the activity, uid: the sharing user). */
    private static Object merchantPage(Map<String, String> p, Data d) {
        JsonObject a = d.find("merchantEvents", "id", p.get("id"));
        if (a == null) {
            return "<html><body><p>活动不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + Data.str(a, "title") + "</title></head><body>"
                + "<img src=\"" + Data.str(a, "merchantImg") + "\"><h2>" + Data.str(a, "title") + "</h2>"
                + "<p>活动时间:" + Data.str(a, "startTime") + "~" + Data.str(a, "endTime") + "</p>"
                + "<p>活动地点:" + Data.str(a, "address") + "</p><p>活动公司:" + Data.str(a, "attending") + "</p>"
                + "<p>" + Data.str(a, "metting") + "</p></body></html>";
    }
}
