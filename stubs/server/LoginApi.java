// Stand-in for the app's own API server (hosts *.example, paths /payment_union/...): the endpoints of the
// start page, login, register, password reset and password change.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Users are UserLoginModel objects in "users" (phone unique, pwd as the app sends it: plain text,
 * invitation code in reserveTwo). Brands in "brands" (oBrandId, thirdColor, logoUrl, imgUrl, adUrl).
 * Rules in "rules" (IncomeRuleListModel objects, per oBrandId).
 */
final class LoginApi {
    /** The code ChangePwdActivity sends in place of an SMS code (it checks the old password itself). */
    static final String CHANGE_PWD_CODE = "110";
    private static final Random RANDOM = new Random();

    private LoginApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("appDynamic/selectThirdColor.action", LoginApi::thirdColor);
        routes.put("appDynamic/selectLoginLogo.action", LoginApi::loginLogo);
        routes.put("appDynamic/selectByAdvertising.action", LoginApi::advertising);
        routes.put("user/login.action", LoginApi::login);
        routes.put("FxUser/login.action", LoginApi::login);
        routes.put("test/selectListByoBrandId.action", LoginApi::rules);
        routes.put("user/registerYzm.action", LoginApi::registerCode);
        routes.put("user/sendPwdYzm.action", LoginApi::passwordCode);
        routes.put("user/tgmyz.action", LoginApi::inviter);
        routes.put("user/toRegister.action", LoginApi::registerUser);
        routes.put("user/updatePwd.action", LoginApi::updatePassword);
    }

    /** data.value: "#start/#end", the brand's two colours. */
    private static Object thirdColor(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brands", "oBrandId", p.get("oBrandId"));
        if (brand == null) {
            return Route.fail("品牌不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("oBrandId", Data.str(brand, "oBrandId"));
        out.addProperty("value", Data.str(brand, "thirdColor"));
        return Route.ok(out);
    }

    private static Object loginLogo(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brands", "oBrandId", p.get("oBrandId"));
        if (brand == null) {
            return Route.fail("品牌不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("logoUrl", Data.str(brand, "logoUrl"));
        out.addProperty("imgUrl", Data.str(brand, "imgUrl"));
        return Route.ok(out);
    }

    /** data: the brand's start-up advertisement image URL ("" when it has none). */
    private static Object advertising(Map<String, String> p, Data d) {
        JsonObject brand = d.find("brands", "oBrandId", p.get("oBrandId"));
        return brand == null ? Route.fail("品牌不存在") : Route.ok(Data.str(brand, "adUrl"));
    }

    /** data: the user (UserLoginModel); the push client id is remembered. */
    private static Object login(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "phone", p.get("phone"));
        if (user == null) {
            return Route.fail("该手机号未注册");
        }
        if (!Data.str(user, "pwd").equals(p.get("pwd"))) {
            return Route.fail("账号或密码错误");
        }
        if (p.get("clientid") != null) {
            user.addProperty("clientid", p.get("clientid"));
        }
        return Route.ok(user.deepCopy());
    }

    /** data.profitPosTypes: the brand's rules (IncomeRuleModel). */
    private static Object rules(Map<String, String> p, Data d) {
        if (d.find("users", "id", p.get("userId")) == null) {
            return Route.fail("用户不存在");
        }
        JsonArray types = new JsonArray();
        for (JsonObject rule : d.findAll("rules", "oBrandId", p.get("oBrandId"))) {
            types.add(rule.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("profitPosTypes", types);
        return Route.ok(out);
    }

    private static Object registerCode(Map<String, String> p, Data d) {
        if (d.find("users", "phone", p.get("phone")) != null) {
            return Route.fail("该手机号已注册");
        }
        return sendCode(p.get("phone"), d);
    }

    private static Object passwordCode(Map<String, String> p, Data d) {
        if (d.find("users", "phone", p.get("phone")) == null) {
            return Route.fail("该手机号未注册");
        }
        return sendCode(p.get("phone"), d);
    }

    /** A fresh 6-digit code for the phone (read by tests through ApiServer.lastSmsCode). */
    private static Object sendCode(String phone, Data d) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Route.fail("手机号格式不正确");
        }
        d.putSmsCode(phone, String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        return Route.ok("");
    }

    /** The inviter by invitation code (reserveTwo): data.id and data.oBrandId. */
    private static Object inviter(Map<String, String> p, Data d) {
        JsonObject user = d.find("users", "reserveTwo", p.get("tjm"));
        if (user == null) {
            return Route.fail("推荐码未找到");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Data.str(user, "id"));
        out.addProperty("oBrandId", Data.str(user, "oBrandId"));
        out.addProperty("nickName", Data.str(user, "nickName"));
        return Route.ok(out);
    }

    /** Adds the user under the inviter (parentId); data: the new user's id. */
    private static Object registerUser(Map<String, String> p, Data d) {
        String phone = p.get("phone");
        if (d.find("users", "phone", phone) != null) {
            return Route.fail("该手机号已注册");
        }
        if (!codeMatches(phone, p.get("verificationCode"), d)) {
            return Route.fail("验证码错误");
        }
        String pwd = p.get("pwd");
        if (pwd == null || pwd.length() < 6) {
            return Route.fail("密码至少6位");
        }
        JsonObject parent = d.find("users", "id", p.get("parentId"));
        int id = d.nextId("users");
        int code = 100000 + id;
        while (d.find("users", "reserveTwo", String.valueOf(code)) != null) {
            code++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id));
        user.addProperty("parentId", parent == null ? "" : Data.str(parent, "id"));
        user.addProperty("userCode", String.format(Locale.US, "KY%04d", id));
        user.addProperty("pwd", pwd);
        user.addProperty("payPwd", "");
        user.addProperty("roleId", 1);
        user.addProperty("phone", phone);
        user.addProperty("rankingStatus", 0);
        user.addProperty("card", "");
        user.addProperty("realName", "");
        user.addProperty("registTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        user.addProperty("blackNum", "");
        user.addProperty("nickName", "");
        user.addProperty("topId", parent == null ? String.valueOf(id) : Data.str(parent, "topId"));
        user.addProperty("oBrandId", Integer.parseInt(p.containsKey("oBrandId") ? p.get("oBrandId") : "0"));
        user.addProperty("remarks", "0.00");
        user.addProperty("count", 0);
        user.addProperty("successRecommend", "0");
        user.addProperty("clientid", "");
        user.addProperty("reserve", "");
        user.addProperty("reserveTwo", String.valueOf(code));
        user.addProperty("reserveThree", "");
        user.addProperty("userPicture", "");
        user.addProperty("verificationCode", "");
        user.addProperty("blackAccountName", "");
        d.list("users").add(user);
        d.removeSmsCode(phone);
        return Route.ok(String.valueOf(id));
    }

    /** Sets a new password: after an SMS code (ForgetPasswordActivity) or with the change code. */
    private static Object updatePassword(Map<String, String> p, Data d) {
        String phone = p.get("phone");
        JsonObject user = d.find("users", "phone", phone);
        if (user == null) {
            return Route.fail("该手机号未注册");
        }
        String code = p.get("verificationCode");
        if (!CHANGE_PWD_CODE.equals(code) && !codeMatches(phone, code, d)) {
            return Route.fail("验证码错误");
        }
        String pwd = p.get("pwd");
        if (pwd == null || pwd.length() < 6) {
            return Route.fail("密码至少6位");
        }
        user.addProperty("pwd", pwd);
        d.removeSmsCode(phone);
        return Route.ok("");
    }

    private static boolean codeMatches(String phone, String code, Data d) {
        return code != null && phone != null && code.equals(d.smsCode(phone));
    }
}
