/*
 * Stand-in for the app's backend, which can't be had: its account endpoints.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * SMS codes, register, login and tokens, the current user, passwords, user info and profile,
 * avatar, feedback.
 */
public class AccountApi implements Api {

    /** access token 有效期（秒） */
    private static final int EXPIRES_IN = 7200;

    @Override
    public void register(Router router) {
        router.get("/common/sms/sendCode", this::sendCode);
        router.post("/sms/sendcode", this::sendCode);
        router.get("/common/sms/checkCode", this::checkCode);
        router.post("/user/register", this::registerUser);
        router.post("/user/login", this::login);
        router.post("/oauth2/token", this::token);
        router.get("/user/me", this::me);
        router.post("/user/updatePassword", this::resetPassword);
        router.post("/user/editPassword", this::editPassword);
        router.post("/user/update", this::update);
        router.post("/user/updateAvatar", this::updateAvatar);
        router.get("/user/userid/{id}", this::userinfo);
        router.post("/common/fqInfo/add", this::feedback);
        router.get("/users/{id}/profile", this::profile);
        router.put("/users/{id}/profile", this::updateProfile);
        router.get("/users/{id}/profile/basic", this::profileBasic);
        router.post("/users/{id}/avatar", this::uploadAvatar);
    }

    /** 发送验证码（短信替身：验证码只记在后台，测试用 Backend.smsCode 读） */
    private Reply sendCode(Call call) {
        String mobile = call.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号码格式不正确");
        }
        call.state().sendSmsCode(mobile);
        return Reply.success("验证码已发送");
    }

    /** 校验验证码：不对时 200 + 非 10000 状态，页面显示 result */
    private Reply checkCode(Call call) {
        String mobile = call.param("mobile", "");
        String code = call.param("code", "");
        String result;
        if (call.state().smsCode(mobile) == null) {
            result = "请先获取验证码";
        } else if (call.state().checkSmsCode(mobile, code)) {
            return Reply.json(Json.obj("status", Reply.OK, "message", Json.obj("result", "验证通过")));
        } else {
            result = "验证码错误";
        }
        return Reply.json(Json.obj("status", Reply.FAIL, "message", Json.obj("result", result)));
    }

    /** 注册：要发给该手机的验证码 */
    private Reply registerUser(Call call) {
        String mobile = call.param("mobile", "");
        String password = call.param("password", "");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.unsuccessful("手机号码格式不正确");
        }
        if (!call.state().checkSmsCode(mobile, call.param("code", ""))) {
            return Reply.unsuccessful("验证码错误");
        }
        if (call.state().find("users", "mobile", mobile) != null) {
            return Reply.unsuccessful("该手机号已注册");
        }
        if (password.length() < 6) {
            return Reply.unsuccessful("密码至少6位");
        }
        call.state().useSmsCode(mobile);
        String userid = String.valueOf(call.state().nextId("users", "userid"));
        call.state().list("users").add(Json.obj(
                "userid", userid, "mobile", mobile, "password", password,
                "username", "", "email", "", "avatar", "",
                "gender", "", "birth_date", "", "id_num", "",
                "province_id", 0, "city_id", 0, "zone_id", 0, "area", "",
                "drive_age", "", "driver_type", "", "normal_drive_type", 0, "shipment", "",
                "height", 0, "weight", 0, "entry_date", Dates.now()));
        return Reply.json(Json.obj("status", Reply.OK, "message", "注册成功"));
    }

    /** 登录：手机号 + 密码，给 token */
    private Reply login(Call call) {
        Map<String, Object> user = checkPassword(call, call.param("username", ""), call.param("password", ""));
        String[] tokens = call.state().issueTokens(State.str(user, "userid"));
        return Reply.json(Json.obj("status", Reply.OK, "code", "",
                "message", Json.obj("access_token", tokens[0], "refresh_token", tokens[1],
                        "token_type", "bearer", "expires_in", EXPIRES_IN)));
    }

    /** OAuth2 token：refresh_token 换新，或 password 方式登录 */
    private Reply token(Call call) {
        String grantType = call.param("grant_type", "");
        String userid;
        if (grantType.equals("refresh_token")) {
            userid = call.state().useRefreshToken(call.param("refresh_token", null));
            if (call.state().user(userid) == null) {
                throw new Refusal(400, "invalid_grant");
            }
        } else if (grantType.equals("password")) {
            userid = State.str(checkPassword(call, call.param("username", ""), call.param("password", "")), "userid");
        } else {
            throw new Refusal(400, "unsupported_grant_type");
        }
        String[] tokens = call.state().issueTokens(userid);
        return Reply.json(Json.obj("access_token", tokens[0], "refresh_token", tokens[1],
                "token_type", "bearer", "expires_in", EXPIRES_IN));
    }

    /** 当前用户：realname 就是资料里保存的名字（username），一人一个名字 */
    private Reply me(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        String userid = State.str(user, "userid");
        return Reply.json(Json.obj("status", Reply.OK, "code", "", "message", Json.obj(
                "userid", userid,
                "mobile", State.str(user, "mobile"),
                "realname", State.str(user, "username"),
                "email", State.str(user, "email"),
                "avatar", State.str(user, "avatar"),
                "car_bind_nums", call.state().filter("cars", "userid", userid).size())));
    }

    /** 找回密码：手机号 + 验证码 + 新密码 */
    private Reply resetPassword(Call call) {
        String mobile = call.param("mobile", "");
        String password = call.param("password", "");
        Map<String, Object> user = call.state().find("users", "mobile", mobile);
        if (user == null) {
            throw new Refusal(400, "该手机号未注册");
        }
        if (!call.state().checkSmsCode(mobile, call.param("code", ""))) {
            throw new Refusal(400, "验证码错误");
        }
        if (password.length() < 6) {
            throw new Refusal(400, "密码至少6位");
        }
        call.state().useSmsCode(mobile);
        user.put("password", password);
        return Reply.success("密码重置成功");
    }

    /** 修改密码：登录用户，原密码要对 */
    private Reply editPassword(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        if (!State.str(user, "mobile").equals(call.param("mobile", State.str(user, "mobile")))) {
            throw new Refusal(403, "无权修改");
        }
        if (!State.str(user, "password").equals(call.param("old_password", ""))) {
            throw new Refusal(400, "原密码错误");
        }
        String password = call.param("new_password", "");
        if (password.length() < 6) {
            throw new Refusal(400, "新密码至少6位");
        }
        user.put("password", password);
        return Reply.success("密码修改成功");
    }

    /** 修改用户资料：只改给出的字段 */
    private Reply update(Call call) {
        Map<String, Object> user = ownUser(call, call.param("userid", null));
        for (String key : Arrays.asList("province_id", "city_id", "zone_id")) {
            if (call.intParam(key, 0) != 0) {
                String list = key.equals("province_id") ? "provinces" : key.equals("city_id") ? "cities" : "zones";
                if (call.state().find(list, "id", call.intParam(key, 0)) == null) {
                    return Reply.unsuccessful("地区不存在");
                }
            }
        }
        String email = call.param("email", null);
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.unsuccessful("邮箱格式不正确");
        }
        for (String key : Arrays.asList("username", "email", "gender", "birth_date", "id_num", "area",
                "driver_type", "drive_age", "shipment")) {
            if (call.param(key) != null) {
                user.put(key, call.param(key).trim());
            }
        }
        for (String key : Arrays.asList("province_id", "city_id", "zone_id", "normal_drive_type")) {
            if (call.has(key)) {
                user.put(key, call.intParam(key, 0));
            }
        }
        return Reply.success("修改成功");
    }

    private Reply updateAvatar(Call call) {
        Map<String, Object> user = ownUser(call, call.param("userid", null));
        String avatar = call.param("avatar", "");
        if (avatar.isEmpty()) {
            throw new Refusal(400, "请选择头像");
        }
        user.put("avatar", avatar);
        return Reply.success("头像已更新");
    }

    /** 用户资料（含省市区名称） */
    private Reply userinfo(Call call) {
        call.requireTokenUser();
        Map<String, Object> user = call.state().user(call.pathParam("id"));
        if (user == null) {
            throw new Refusal(404, "用户不存在");
        }
        State state = call.state();
        return Reply.message(Json.obj(
                "userid", State.str(user, "userid"),
                "username", State.str(user, "username"),
                "avatar", State.str(user, "avatar"),
                "mobile", State.str(user, "mobile"),
                "email", State.str(user, "email"),
                "gender", State.str(user, "gender"),
                "birth_date", State.str(user, "birth_date"),
                "id_num", State.str(user, "id_num"),
                "province_id", State.num(user, "province_id"),
                "province_name", State.str(state.find("provinces", "id", user.get("province_id")), "name"),
                "city_id", State.num(user, "city_id"),
                "city_name", State.str(state.find("cities", "id", user.get("city_id")), "name"),
                "zone_id", State.num(user, "zone_id"),
                "zone_name", State.str(state.find("zones", "id", user.get("zone_id")), "name"),
                "area", State.str(user, "area"),
                "driver_type", State.str(user, "driver_type"),
                "drive_age", State.str(user, "drive_age"),
                "normal_drive_type", State.num(user, "normal_drive_type"),
                "shipment", State.str(user, "shipment")));
    }

    /** 意见反馈：不用登录，登录了记下是谁 */
    private Reply feedback(Call call) {
        String content = call.param("content", "");
        if (content.isEmpty()) {
            throw new Refusal(400, "请输入反馈内容");
        }
        Map<String, Object> user = call.tokenUser();
        call.state().add("feedback", Json.obj("userid", user == null ? "" : State.str(user, "userid"),
                "content", content, "entry_date", Dates.now()));
        return Reply.success("感谢您的反馈");
    }

    private Reply profile(Call call) {
        Map<String, Object> user = ownUser(call, call.pathParam("id"));
        return Reply.json(Json.obj("gender", State.str(user, "gender"), "birthDate", State.str(user, "birth_date"),
                "height", State.dbl(user, "height"), "weight", State.dbl(user, "weight")));
    }

    private Reply updateProfile(Call call) {
        Map<String, Object> user = ownUser(call, call.pathParam("id"));
        if (call.param("gender") != null) {
            user.put("gender", call.param("gender"));
        }
        if (call.param("birthDate") != null) {
            user.put("birth_date", call.param("birthDate"));
        }
        for (String key : Arrays.asList("height", "weight")) {
            if (call.has(key)) {
                double value = call.doubleParam(key, -1);
                if (value < 0) {
                    throw new Refusal(400, "身高体重不正确");
                }
                user.put(key, value);
            }
        }
        return Reply.json(Json.obj("code", 0, "message", "OK"));
    }

    private Reply profileBasic(Call call) {
        Map<String, Object> user = ownUser(call, call.pathParam("id"));
        return Reply.json(Json.obj("userId", State.str(user, "userid"), "nickname", State.str(user, "username"),
                "avatar", State.str(user, "avatar"), "gender", State.str(user, "gender"),
                "birthDate", State.str(user, "birth_date")));
    }

    /** 上传头像（multipart 的 file 部分）：存下，给出可访问的地址 */
    private Reply uploadAvatar(Call call) {
        Map<String, Object> user = ownUser(call, call.pathParam("id"));
        byte[] image = filePart(call);
        if (image == null || image.length == 0) {
            throw new Refusal(400, "请选择图片");
        }
        String path = "/images/avatar/" + State.str(user, "userid") + "-" + System.currentTimeMillis() + ".jpg";
        call.state().putFile(path, image);
        String url = "http://" + call.host() + path;
        user.put("avatar", url);
        return Reply.json(Json.obj("url", url));
    }

    /** 手机号和密码都对才给用户，否则拒绝（页面提示 error） */
    private static Map<String, Object> checkPassword(Call call, String mobile, String password) {
        Map<String, Object> user = call.state().find("users", "mobile", mobile);
        if (user == null || !State.str(user, "password").equals(password)) {
            throw new Refusal(400, "用户名或密码错误");
        }
        return user;
    }

    /** 登录用户本人（给出的 userid 不是本人则拒绝） */
    private static Map<String, Object> ownUser(Call call, String userid) {
        Map<String, Object> user = call.requireTokenUser();
        if (userid != null && !userid.isEmpty() && !userid.equals(State.str(user, "userid"))) {
            throw new Refusal(403, "无权操作");
        }
        return user;
    }

    /** multipart/form-data 里第一个文件部分的内容 */
    private static byte[] filePart(Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        int part = body.indexOf(boundary);
        while (part >= 0) {
            int headersEnd = body.indexOf("\r\n\r\n", part);
            int next = body.indexOf("\r\n" + boundary, headersEnd < 0 ? part : headersEnd);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            if (body.substring(part, headersEnd).contains("filename=")) {
                return Arrays.copyOfRange(call.body(), headersEnd + 4, next);
            }
            part = next + 2;
        }
        return null;
    }
}
