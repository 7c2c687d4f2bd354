// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// myself tab, account info, nickname, avatar upload, customer service and user agreement.
package server;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Roles in "roles" (MyLevelModel objects), VIP levels in "vipLevels" (userId, profitType, level) (the unread
 * count of "news" is HomeApi's), per brand the service number or address,
 * agreement address and text in "brandService", questions in "questions" (oBrandId, question, answer).
 */
final class MyselfApi {
    private MyselfApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("role/findById.action", MyselfApi::role);
        routes.put("test/selectByUpgrade.action", MyselfApi::vipLevel);
        routes.put("pic/upload.action", MyselfApi::uploadPicture);
        routes.put("user/update.action", MyselfApi::updateUser);
        routes.put("appDynamic/selectOnlineService.action", MyselfApi::onlineService);
        routes.put("appDynamic/selectByAgreement.action", MyselfApi::agreement);
        routes.put("appDynamic/findAppAgreement.action", MyselfApi::agreementPage);
        routes.put("FxTest/selectProblem.action", MyselfApi::problemsPage);
    }

    /** data: the user (UserLoginModel) by id. */
    /** data: the role (MyLevelModel) the user holds in the user's brand. */
    private static Object role(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        JsonObject role = d.find("roles", "id", p.get("roleId"), "oBrandId", Data.str(user, "oBrandId"));
        return role == null ? Route.fail("角色不存在") : Route.ok(role.deepCopy());
    }

    /** data: the user's VIP level for the profit type ("0" when none was bought). */
    private static Object vipLevel(Map<String, String> p, Data d) {
        if (d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("用户不存在");
        }
        JsonObject level = d.find("vipLevels", "userId", p.get("userId"), "profitType", p.get("profitType"));
        return Route.ok(level == null ? "0" : Data.str(level, "level"));
    }

    /** Takes a base64 JPEG/PNG as the user's picture; data: its address (a data: URL holding the picture). */
    private static Object uploadPicture(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(p.get("imgdata") == null ? "" : p.get("imgdata"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String type = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpeg"
                : bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "png" : null;
        if (type == null) {
            return Route.fail("图片格式不正确");
        }
        String url = "data:image/" + type + ";base64," + p.get("imgdata");
        user.addProperty("userPicture", url);
        return Route.ok(url);
    }

    /** Changes the user's nickname. */
    private static Object updateUser(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String name = p.get("nickName") == null ? "" : p.get("nickName").trim();
        if (name.isEmpty() || name.length() > 16) {
            return Route.fail("昵称须为1到16个字");
        }
        user.addProperty("nickName", name);
        return Route.ok("");
    }

    /** data.url: the brand's service telephone number or online service address. */
    private static Object onlineService(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brandService", "oBrandId", p.get("oBrandId"));
        if (brand == null) {
            return Route.fail("品牌不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", Data.str(brand, "serviceUrl"));
        return Route.ok(out);
    }

    /** data.url: the agreement's own address if it has one, else data.content: its HTML text. */
    private static Object agreement(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brandService", "oBrandId", p.get("oBrandId"));
        if (brand == null) {
            return Route.fail("品牌不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", Data.str(brand, "agreementUrl"));
        out.addProperty("content", Data.str(brand, "agreement"));
        return Route.ok(out);
    }

    /** The agreement as an HTML page. */
    private static Object agreementPage(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brandService", "oBrandId", p.get("oBrandId"));
        return page("用户协议", brand == null ? "<p>品牌不存在</p>" : Data.str(brand, "agreement"));
    }

    /** The brand's common questions and answers as an HTML page. */
    private static Object problemsPage(Map<String, String> p, Data d) {
        StringBuilder body = new StringBuilder();
        for (JsonObject q : d.findAll("questions", "oBrandId", p.get("oBrandId"))) {
            body.append("<h4>").append(Data.str(q, "question")).append("</h4><p>")
                    .append(Data.str(q, "answer")).append("</p>");
        }
        return page("常见问题", body.length() == 0 ? "<p>暂无常见问题</p>" : body.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
