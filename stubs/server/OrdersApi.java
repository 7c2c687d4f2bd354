// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of buying
// machines, addresses, orders, coupons (card stock), the points shop and VIP levels.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Data: "posTypes" and "shopItems" (BuyMachineListModel objects, plus "detail" html), "activeCounts" (free machines
 * per userId), "addresses" (DefaultAddressModel + userId; defaultAddress 0 = the default), "coupons"
 * (MyCardStockListModel + userId; status 0 = unused), "orders" (MyIndentListModel fields; status 2 wait pay,
 * 0 wait send, 1 sent; the items of remarksThree "typeId/..."; logistics in wuLiuName, wuLiuCode, track),
 * "userPoints" (points per userId), "roles" (SelectByoBrandIdListModel + "content"). A user's balance is its
 * "remarks".
 */
final class OrdersApi {
    private static final String CASHIER = "https://mclient.alipay.com/cashier/mobilepay.htm";

    private OrdersApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("psam/getActiveCount.action", (p, d) -> {
            JsonObject row = d.find("activeCounts", "userId", p.get("userId"));
            return Route.ok(new JsonPrimitive(row == null ? 0 : row.get("count").getAsInt()));
        });
        routes.put("posType/posTypeList.action", (p, d) -> {
            JsonObject user = d.find("users", "id", p.get("userId"));
            return user == null ? Route.fail("用户不存在") : Route.ok(copies(d, "posTypes", "oBrandId", Data.str(user, "oBrandId")));
        });
        routes.put("posType/selectTypeDetails.action", OrdersApi::typeDetails);
        routes.put("address/selectAddress.action", (p, d) -> Route.ok(copies(d, "addresses", "userId", p.get("userId"))));
        routes.put("address/findDefault.action", (p, d) -> Route.ok(d.find("addresses", "userId", p.get("userId"), "defaultAddress", "0")));
        routes.put("address/findAddressDetails.action", (p, d) -> Route.ok(d.find("addresses", "id", p.get("id"))));
        routes.put("address/addAddress.action", OrdersApi::addAddress);
        routes.put("address/updateAddress.action", OrdersApi::updateAddress);
        routes.put("address/deleteAddress.action", (p, d) ->
                remove(d, "addresses", d.find("addresses", "id", p.get("id"), "userId", p.get("userId"))) ? Route.ok("") : Route.fail("地址不存在"));
        routes.put("FxUserDisCount/selectDisCountIsNoDel.action", (p, d) -> Route.ok(copies(d, "coupons", "userId", p.get("userId"))));
        routes.put("user/getUserByOnline.action", (p, d) -> {
            JsonObject user = d.find("users", "id", p.get("userId"));
            String known = user == null ? "" : Data.str(user, "clientid");
            return user != null && (known.isEmpty() || known.equals(p.get("clientid"))) ? Route.ok("") : Route.fail("0");
        });
        routes.put("posReceive/addReceive.action", OrdersApi::addOrder);
        routes.put("FxUser/updateUserPrice.action", (p, d) -> pay(p, d, 0, money(p.get("price"))));
        routes.put("Cumulative/updateUserCumulative.action", (p, d) -> payShop(p, d));
        routes.put("Cumulative/updateUserPrice.action", (p, d) -> payShop(p, d));
        routes.put("pay/pay.action", OrdersApi::cashier);
        routes.put("Cumulative/pay.action", OrdersApi::cashier);
        routes.put("FxPosReceive/findPosReceveById.action", OrdersApi::orders);
        routes.put("FxOrderFrom/deleteOrder.action", OrdersApi::deleteOrder);
        routes.put("FxPosReceive/selectByPosReceve.action", OrdersApi::orderDetails);
        routes.put("Cumulative/selectUserCumulative.action", (p, d) -> {
            JsonObject row = d.find("userPoints", "userId", p.get("userId"));
            return Route.ok(new JsonPrimitive(row == null ? 0 : row.get("points").getAsInt()));
        });
        routes.put("Cumulative/selectCumulative.action", (p, d) -> Route.ok(copies(d, "shopItems", "oBrandId", p.get("oBrandId"))));
        routes.put("FxRole/findRoleMessageByRoleId.action", (p, d) -> {
            JsonObject role = d.find("roles", "id", p.get("roleId"));
            return role == null ? Route.fail("会员等级不存在") : Route.ok(role.deepCopy());
        });
        routes.put("user/updateUserPrice.action", OrdersApi::levelUp);
    }

    /** data: {remarks: the type's name, reserve: its html description}, a machine type or a shop item. */
    private static Object typeDetails(Map<String, String> p, Data d) {
        JsonObject type = d.find("posTypes", "posTypeId", p.get("typeId"));
        if (type == null) {
            type = d.find("shopItems", "posTypeId", p.get("typeId"));
        }
        if (type == null) {
            return Route.fail("机器类型不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("remarks", Data.str(type, "remarks"));
        out.addProperty("reserve", Data.str(type, "detail"));
        return Route.ok(out);
    }

    private static Object addAddress(Map<String, String> p, Data d) {
        if (d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("用户不存在");
        }
        if (!String.valueOf(p.get("phone")).matches("1\\d{10}")) {
            return Route.fail("手机号格式不正确");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", d.nextId("addresses"));
        a.addProperty("userId", p.get("userId"));
        d.list("addresses").add(a);
        // the user's first address is the default
        boolean first = d.findAll("addresses", "userId", p.get("userId")).size() == 1;
        p.put("defaultAddress", first ? "0" : p.get("defaultAddress"));
        setAddress(a, p, d);
        return Route.ok("");
    }

    /** Changes the fields sent (phone, name, address, defaultAddress). */
    private static Object updateAddress(Map<String, String> p, Data d) {
        JsonObject a = d.find("addresses", "id", p.get("id"), "userId", p.get("userId"));
        if (a == null) {
            return Route.fail("地址不存在");
        }
        if (p.containsKey("phone") && !p.get("phone").matches("1\\d{10}")) {
            return Route.fail("手机号格式不正确");
        }
        setAddress(a, p, d);
        return Route.ok("");
    }

    private static void setAddress(JsonObject a, Map<String, String> p, Data d) {
        for (String field : new String[]{"name", "phone", "address"}) {
            if (p.containsKey(field)) {
                a.addProperty(field, p.get(field));
            }
        }
        if ("0".equals(p.get("defaultAddress"))) {
            for (JsonObject other : d.findAll("addresses", "userId", Data.str(a, "userId"))) {
                other.addProperty("defaultAddress", 1);
            }
        }
        if (p.containsKey("defaultAddress")) {
            a.addProperty("defaultAddress", "0".equals(p.get("defaultAddress")) ? 0 : 1);
        }
    }

    /** A new order: free (remarksOne "1") ones wait to be sent, others wait for payment. */
    private static Object addOrder(Map<String, String> p, Data d) {
        if (d.find("addresses", "id", p.get("adress"), "userId", p.get("userId")) == null) {
            return Route.fail("请选择收货地址");
        }
        String types = p.get("remarksThree");
        if (types == null || types.isEmpty() || p.get("typeNum") == null) {
            return Route.fail("请选择机器");
        }
        if (d.find("orders", "orderNumber", p.get("orderNumber")) != null) {
            return Route.fail("订单已存在");
        }
        JsonObject row = d.find("activeCounts", "userId", p.get("userId"));
        boolean free = "1".equals(p.get("remarksOne"));
        if (free) {
            int count = 0;
            for (String field : new String[]{"typeNum", "typeNumTwo", "typeNumThree", "typeNumFour", "typeNumFive"}) {
                String v = p.get(field);
                count += v == null ? 0 : Integer.parseInt(v.substring(v.lastIndexOf('/') + 1));
            }
            if (row == null || row.get("count").getAsInt() < count) {
                return Route.fail("免费领取名额不足");
            }
            row.addProperty("count", row.get("count").getAsInt() - count);
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", d.nextId("orders"));
        order.addProperty("status", free ? 0 : 2);
        order.addProperty("orderTime", now());
        for (String field : new String[]{"userId", "adress", "note", "ext", "orderNumber", "typeNum", "typeNumTwo",
                "typeNumThree", "typeNumFour", "typeNumFive", "remarksOne", "remarksTwo", "remarksThree"}) {
            if (p.containsKey(field)) {
                order.addProperty(field, p.get(field));
            }
        }
        d.list("orders").add(order);
        return Route.ok("");
    }

    /** Pays a waiting order from the balance (and points): the price must be the order's remarksTwo; the coupon is used up. */
    private static Object pay(Map<String, String> p, Data d, int points, float price) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        JsonObject order = d.find("orders", "orderNumber", p.get("orderNum"), "userId", p.get("userId"));
        if (user == null || order == null || order.get("status").getAsInt() != 2) {
            return Route.fail("订单不存在或已支付");
        }
        JsonObject coupon = p.containsKey("disCountId") ? d.find("coupons", "id", p.get("disCountId"), "userId", p.get("userId"), "status", "0") : null;
        String total = Data.str(order, "remarksTwo");
        // the order's total already has the coupon taken off
        if (Math.abs(money(total.substring(total.indexOf('/') + 1)) - price) > 0.01f) {
            return Route.fail("支付金额不正确");
        }
        float balance = money(Data.str(user, "remarks"));
        if (balance < price) {
            return Route.fail("账户余额不足");
        }
        JsonObject pointsRow = d.find("userPoints", "userId", p.get("userId"));
        if (points > 0 && (pointsRow == null || pointsRow.get("points").getAsInt() < points)) {
            return Route.fail("积分不足");
        }
        if (points > 0) {
            pointsRow.addProperty("points", pointsRow.get("points").getAsInt() - points);
        }
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        user.addProperty("remarks", String.format(Locale.US, "%.2f", balance - price));
        order.addProperty("status", 0);
        return Route.ok("");
    }

    /** price "points/money" of a points shop order. */
    private static Object payShop(Map<String, String> p, Data d) {
        String price = String.valueOf(p.get("price"));
        int slash = price.indexOf('/');
        if (slash < 0) {
            return Route.fail("价格格式不正确");
        }
        return pay(p, d, (int) money(price.substring(0, slash)), money(price.substring(slash + 1)));
    }

    /** The payment page: sends the browser on to Alipay's cashier for the order (the payment stand-in takes it). */
    private static Object cashier(Map<String, String> p, Data d) {
        if (d.find("users", "id", p.get("userId")) == null) {
            return "<html><body>用户不存在</body></html>";
        }
        String to = CASHIER + "?out_trade_no=" + p.get("orderNumber") + "&total_amount=" + p.get("price");
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head>"
                + "<body><a href=\"" + to + "\">正在前往支付宝...</a></body></html>";
    }

    /** The user's orders, newest first, each with its items in posReceive. */
    private static Object orders(Map<String, String> p, Data d) {
        JsonArray out = new JsonArray();
        for (JsonObject order : d.findAll("orders", "userId", p.get("userId"))) {
            JsonObject o = order.deepCopy();
            o.remove("track");
            JsonArray items = new JsonArray();
            for (String type : Data.str(order, "remarksThree").split("/")) {
                JsonObject t = d.find("posTypes", "posTypeId", type);
                t = t == null ? d.find("shopItems", "posTypeId", type) : t;
                if (t != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", order.get("id").getAsInt());
                    item.addProperty("remarks", Data.str(t, "remarks"));
                    item.addProperty("remarksOne", Data.str(t, "remarksTwo"));
                    item.addProperty("remarksTwo", Data.str(t, "price"));
                    items.add(item);
                }
            }
            o.add("posReceive", items);
            out.add(o);
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return Route.ok(newest);
    }

    /** Only an order waiting for payment can be cancelled. */
    private static Object deleteOrder(Map<String, String> p, Data d) {
        JsonObject order = d.find("orders", "id", p.get("receiveId"));
        if (order == null) {
            return Route.fail("订单不存在");
        }
        if (order.get("status").getAsInt() != 2) {
            return Route.fail("只能取消待付款的订单");
        }
        remove(d, "orders", order);
        return Route.ok("");
    }

    /** data: IndentDetailsModel (dingDan, orderPrice, address, wuLiuName, wuLiuCode, list, status). */
    private static Object orderDetails(Map<String, String> p, Data d) {
        JsonObject order = d.find("orders", "id", p.get("id"));
        if (order == null) {
            return Route.fail("订单不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("dingDan", Data.str(order, "orderNumber"));
        String total = Data.str(order, "remarksTwo");
        out.addProperty("orderPrice", total.substring(total.indexOf('/') + 1));
        out.addProperty("status", order.get("status").getAsInt());
        out.addProperty("wuLiuName", Data.str(order, "wuLiuName"));
        out.addProperty("wuLiuCode", Data.str(order, "wuLiuCode"));
        JsonObject address = d.find("addresses", "id", Data.str(order, "adress"));
        out.add("address", address == null ? null : address.deepCopy());
        out.add("list", order.has("track") ? order.get("track").deepCopy() : new JsonArray());
        return Route.ok(out);
    }

    /** VIP level-up paid from the balance: the role's price, then the user's roleId. */
    private static Object levelUp(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        JsonObject role = d.find("roles", "id", p.get("roleId"));
        if (user == null || role == null) {
            return Route.fail("会员等级不存在");
        }
        if (Data.str(user, "roleId").equals(Data.str(role, "id"))) {
            return Route.fail("您已是该等级会员");
        }
        float price = money(Data.str(role, "price"));
        float balance = money(Data.str(user, "remarks"));
        if (balance < price) {
            return Route.fail("账户余额不足");
        }
        user.addProperty("remarks", String.format(Locale.US, "%.2f", balance - price));
        user.addProperty("roleId", role.get("id").getAsInt());
        return Route.ok("");
    }

    private static JsonArray copies(Data d, String list, String field, String value) {
        return Data.copies(d.findAll(list, field, value));
    }

    private static boolean remove(Data d, String list, JsonObject o) {
        for (Iterator<JsonElement> it = d.list(list).iterator(); o != null && it.hasNext(); ) {
            if (it.next() == o) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static float money(String s) {
        try {
            return Float.parseFloat(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
