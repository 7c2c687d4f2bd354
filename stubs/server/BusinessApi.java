// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// merchant screens: merchant deals, merchant info and details, merchant activations, merchant applications.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A merchant is a machine in "psams" (see MachineApi) with its merchant's merchantName and merchantPhone (sent to
 * the app in the fields its models read); its sales are in "transactions" (see TeamApi). Application forms: "customers" (id, oBrandId, type "1" a web link, brandName,
 * linkAddress) and their fields "customerKeys" (id, cusId, isKey, sort, type "1" image / "2" text, obrandId);
 * a saved application goes to "customerInfos" and its merchant, without a machine yet, to "psams".
 */
final class BusinessApi {
    private BusinessApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("FxTransaction/selectTranByUser.action", BusinessApi::deals);
        routes.put("FxPsam/selectPosInformation.action", BusinessApi::merchants);
        routes.put("FxBillDetailController/selectPsamDetails.action", BusinessApi::monthly);
        routes.put("FxTransaction/selectYearTransaction.action", BusinessApi::monthDetails);
        routes.put("FxPsam/selectByPsamDetails.action", BusinessApi::activations);
        routes.put("customer/findAllCustomer.action", BusinessApi::forms);
        routes.put("customer/findCustomerKey.action", BusinessApi::formFields);
        routes.put("customer/saveCustomerInfos.action", BusinessApi::saveForm);
    }

    /** The user's merchants with sales in the year (searchTime), each with those sales. */
    private static Object deals(Map<String, String> p, Data d) {
        String year = p.get("searchTime");
        JsonArray rows = new JsonArray();
        for (JsonObject t : d.findAll("psams", "userId", p.get("userId"))) {
            JsonArray sales = new JsonArray();
            for (JsonObject tx : d.findAll("transactions", "psamId", Data.str(t, "id"))) {
                if (year != null && Data.str(tx, "transactionTime").startsWith(year)) {
                    sales.add(tx.deepCopy());
                }
            }
            if (sales.size() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Data.str(t, "id"));
                row.addProperty("psamId", Data.str(t, "id"));
                row.addProperty("ascriptionName", Data.str(t, "merchantName"));
                row.addProperty("ascriptionPhone", Data.str(t, "merchantPhone"));
                row.addProperty("money", TeamApi.money(TeamApi.total(d, Collections.singletonList(t), year)));
                row.add("transList", sales);
                rows.add(row);
            }
        }
        return Route.ok(rows);
    }

    /** The user's (parent_id) merchants: name in remarks, phone in reserve, sales count in activeStatus, total in outTime. */
    private static Object merchants(Map<String, String> p, Data d) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : d.findAll("psams", "userId", p.get("parent_id"))) {
            if (!Data.str(t, "merchantName").isEmpty()) {
                JsonObject row = t.deepCopy();
                row.remove("userId");
                row.addProperty("remarks", Data.str(t, "merchantName"));
                row.addProperty("reserve", Data.str(t, "merchantPhone"));
                row.addProperty("activeStatus", String.valueOf(d.findAll("transactions", "psamId", Data.str(t, "id")).size()));
                row.addProperty("outTime", TeamApi.money(TeamApi.total(d, Collections.singletonList(t), "")));
                rows.add(row);
            }
        }
        return Route.ok(rows);
    }

    /** The machine's sales of the last six months, oldest first: month number in remarks, total in reserve. */
    private static Object monthly(Map<String, String> p, Data d) {
        JsonObject t = d.find("psams", "id", p.get("psamId"));
        if (t == null) {
            return Route.fail("机器不存在");
        }
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -5);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < 6; i++, month.add(Calendar.MONTH, 1)) {
            JsonObject row = new JsonObject();
            row.addProperty("remarks", String.valueOf(month.get(Calendar.MONTH) + 1));
            String prefix = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
            row.addProperty("reserve", TeamApi.money(TeamApi.total(d, Collections.singletonList(t), prefix)));
            rows.add(row);
        }
        return Route.ok(rows);
    }

    /** The machine's sales in the month (searchTime), their total and the all-time total. */
    private static Object monthDetails(Map<String, String> p, Data d) {
        JsonObject t = d.find("psams", "id", p.get("psamId"));
        String month = p.get("searchTime");
        if (t == null || month == null) {
            return Route.fail("机器不存在");
        }
        JsonArray sales = new JsonArray();
        for (JsonObject tx : d.findAll("transactions", "psamId", Data.str(t, "id"))) {
            if (Data.str(tx, "transactionTime").startsWith(month)) {
                JsonObject row = tx.deepCopy();
                row.addProperty("psamCode", Data.str(t, "psamCode"));
                sales.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("monthPrice", TeamApi.total(d, Collections.singletonList(t), month));
        out.addProperty("AllPrice", TeamApi.total(d, Collections.singletonList(t), ""));
        out.add("transaction", sales);
        return Route.ok(out);
    }

    /** The user's activated merchants: here the name in reserve and the phone in remarks. */
    private static Object activations(Map<String, String> p, Data d) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : TeamApi.activated(d, p.get("userId") == null ? "" : p.get("userId"), "")) {
            JsonObject row = t.deepCopy();
            row.remove("userId");
            row.addProperty("reserve", Data.str(t, "merchantName"));
            row.addProperty("remarks", Data.str(t, "merchantPhone"));
            rows.add(row);
        }
        return Route.ok(rows);
    }

    /** The application forms of the brand. */
    private static Object forms(Map<String, String> p, Data d) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : d.findAll("customers", "oBrandId", p.get("oBrandId"))) {
            rows.add(c.deepCopy());
        }
        return Route.ok(rows);
    }

    /** The fields of the form (cusId), by sort. */
    private static Object formFields(Map<String, String> p, Data d) {
        if (d.find("customers", "id", p.get("cusId")) == null) {
            return Route.fail("进件资料不存在");
        }
        List<JsonObject> keys = d.findAll("customerKeys", "cusId", p.get("cusId"));
        keys.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        JsonArray rows = new JsonArray();
        for (JsonObject k : keys) {
            rows.add(k.deepCopy());
        }
        return Route.ok(rows);
    }

    /** Saves a filled form (key: CustomerInfo rows); its merchant joins the user's merchants. */
    private static Object saveForm(Map<String, String> p, Data d) {
        JsonArray rows;
        try {
            rows = JsonParser.parseString(p.get("key")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Route.fail("资料格式不正确");
        }
        if (rows.size() == 0) {
            return Route.fail("资料不能为空");
        }
        String user = Data.str(rows.get(0).getAsJsonObject(), "userId");
        String name = "";
        String phone = "";
        List<JsonObject> saved = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject key = d.find("customerKeys", "id", Data.str(row, "id"), "cusId", Data.str(row, "cusId"));
            if (key == null || !user.equals(Data.str(row, "userId"))) {
                return Route.fail("资料项不存在");
            }
            if (Data.str(row, "isValue").isEmpty()) {
                return Route.fail("请填写" + Data.str(key, "isKey"));
            }
            name = Data.str(key, "isKey").contains("名称") ? Data.str(row, "isValue") : name;
            phone = Data.str(key, "isKey").contains("电话") ? Data.str(row, "isValue") : phone;
            JsonObject copy = row.deepCopy();
            copy.addProperty("keyId", Data.str(row, "id"));
            saved.add(copy);
        }
        for (JsonObject row : saved) {
            row.addProperty("id", String.valueOf(d.nextId("customerInfos")));
            d.list("customerInfos").add(row);
        }
        JsonObject merchant = new JsonObject();
        merchant.addProperty("id", d.nextId("psams"));
        merchant.addProperty("psamCode", "");
        merchant.addProperty("userId", user);
        merchant.addProperty("activeStatus", 0);
        merchant.addProperty("activeTime", "");
        merchant.addProperty("merchantName", name);
        merchant.addProperty("merchantPhone", phone);
        d.list("psams").add(merchant);
        return Route.ok("");
    }
}
