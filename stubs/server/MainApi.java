// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// main screen (brand settings, version download, advertising) and of the real-name verification.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Brand settings in "brandCodes" (oBrandId, version, androidDownload, appleVersion: loan shortcut "1" shown /
 * "2" hidden, ext: card shortcut, reserveTwo). Advertisements in "ads" (MenuHeadModel objects per oBrandId:
 * styleNum "1" once a day, "2" every time, else once). The ID card of a user is "card" (with "realName"),
 * the Alipay account "blackNum" (with "blackAccountName").
 */
final class MainApi {
    private static final Random RANDOM = new Random();

    private MainApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("obrand/findOBrandCode.action", MainApi::brandCode);
        routes.put("app/download.action", MainApi::download);
        routes.put("appDynamic/findAppAdvertising.action", MainApi::advertising);
        routes.put("user/sendyzm.action", MainApi::sendCode);
        routes.put("user/IDCard.action", MainApi::checkIdCard);
        routes.put("FxUser/updateIDCard.action", MainApi::updateIdCard);
    }

    private static Object brandCode(Map<String, String> p, Data d) {
        JsonObject code = d.find("brandCodes", "oBrandId", p.get("oBrandId"));
        return code == null ? Route.fail("品牌不存在") : Route.ok(code.deepCopy());
    }

    /** The installation file of the version asked for: a small file (not a signed package). */
    private static Object download(Map<String, String> p, Data d) {
        return "APK " + p.get("version") + "\n";
    }

    private static Object advertising(Map<String, String> p, Data d) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : d.findAll("ads", "oBrandId", p.get("oBrandId"))) {
            ads.add(ad.deepCopy());
        }
        return Route.ok(ads);
    }

    private static Object sendCode(Map<String, String> p, Data d) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Route.fail("手机号格式不正确");
        }
        d.putSmsCode(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        return Route.ok("");
    }

    /** An 18-character ID number whose last character is its check digit. */
    private static Object checkIdCard(Map<String, String> p, Data d) {
        String id = p.get("idCard") == null ? "" : p.get("idCard").toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[\\dX]")) {
            return Route.fail("身份证号格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17) ? Route.ok("") : Route.fail("身份证号校验失败");
    }

    /** type "1": realName and card (ID number); type "2": blackAccountName and blackNumber (Alipay). */
    private static Object updateIdCard(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "id", p.get("userId"));
        if (user == null) {
            return Route.fail("用户不存在");
        }
        String phone = p.get("phone");
        if (phone == null || p.get("code") == null || !p.get("code").equals(d.smsCode(phone))) {
            return Route.fail("验证码错误");
        }
        boolean idCard = "1".equals(p.get("type"));
        String name = idCard ? p.get("realName") : p.get("blackAccountName");
        String number = idCard ? p.get("card") : p.get("blackNumber");
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return Route.fail("信息不完整");
        }
        user.addProperty(idCard ? "realName" : "blackAccountName", name.trim());
        user.addProperty(idCard ? "card" : "blackNum", number.trim());
        d.removeSmsCode(phone);
        return Route.ok("");
    }
}
