/*
 * Stand-in for the app's backend, which can't be had: the user center's endpoints.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's trucks (bind, list, edit, delete, find by plate, companies), often-run
 * routes, the freight orders taken (shipper/shipperOader, kept in "orders": userid, type 0 special
 * goods / 1 concrete job, infoid, entry_date) and push messages.
 */
public class UserCenterApi implements Api {

    /** 消息类型：页面用 "0" 公告、"1" 通知，数据里记作 gonggao / notice */
    private static final String[] MSG_TYPES = {"gonggao", "notice"};

    @Override
    public void register(Router router) {
        router.post("/car/addMyCar", this::bindCar);
        router.get("/car/listMyCars", this::myCars);
        router.post("/car/delCar", this::deleteCar);
        router.post("/car/editMyCar", this::editCar);
        router.get("/car/findCarByNum", this::findCar);
        router.get("/car/listCompany", this::companies);
        router.get("/car/listMyTransferline", this::routes);
        router.post("/car/addTransferline", this::addRoute);
        router.post("/car/delTransferline", this::deleteRoute);
        router.get("/shipper/specialOrder", this::specialOrders);
        router.get("/shipper/betonOrder", this::concreteOrders);
        router.get("/shipment/shipper/msgInfo/list", this::messages);
        router.get("/shipment/shipper/msgInfo/sublist", this::subMessages);
        router.post("/shipment/shipper/msgInfo/del", this::deleteMessage);
    }

    /** 绑定车辆：车牌已登记且未绑定的就绑给当前用户，没登记的新建；已被别人绑定的拒绝 */
    private Reply bindCar(Call call) {
        String userid = ownUser(call);
        String carNum = call.param("car_num", null);
        if (carNum == null) {
            throw new Refusal(400, "请填写车牌号");
        }
        if (!call.has("car_type_value")) {
            throw new Refusal(400, "请填写完整信息");
        }
        Map<String, Object> car = call.state().find("cars", "car_num", carNum);
        if (car != null && !State.str(car, "userid").isEmpty()) {
            throw new Refusal(400, "车牌号：" + carNum + " 已被绑定");
        }
        if (car == null) {
            car = call.state().add("cars", Json.obj("car_num", carNum, "car_load", "",
                    "c_username", "", "c_id_num", "", "entry_date", Dates.now()));
        }
        car.put("userid", userid);
        car.put("status", 1);
        car.put("bind_date", Dates.now().substring(0, 10));
        car.put("car_num_type", call.intParam("car_num_type", 0));
        writeCar(call, car, call.intParam("company_id", 0));
        return Reply.success("绑定成功");
    }

    /** 我的车辆：按 page/rows 分页 */
    private Reply myCars(Call call) {
        String userid = ownUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> car : call.page(call.state().filter("cars", "userid", userid))) {
            answer.add(Json.obj(
                    "id", State.num(car, "id"),
                    "userid", userid,
                    "car_num", State.str(car, "car_num"),
                    "car_num_type", State.num(car, "car_num_type"),
                    "car_type", State.num(car, "car_type"),
                    "car_type_value", State.str(car, "car_type_value"),
                    "checkin_date", State.str(car, "checkin_date"),
                    "insurance_date", State.str(car, "insurance_date"),
                    "frame_num", State.str(car, "frame_num"),
                    "engine_num", State.str(car, "engine_num"),
                    "car_load", State.str(car, "car_load"),
                    "company_id", State.num(car, "company_id"),
                    "company_name", companyName(call, car),
                    "custom_company_name", State.str(car, "custom_company_name")));
        }
        return Reply.message(answer);
    }

    /** 删除车辆：只能删自己绑定的 */
    private Reply deleteCar(Call call) {
        String userid = ownUser(call);
        Map<String, Object> car = call.state().find("cars", "car_num", call.param("car_num", ""));
        if (car == null || !userid.equals(State.str(car, "userid"))) {
            throw new Refusal(404, "没有这辆车");
        }
        call.state().list("cars").remove(car);
        return Reply.success("删除成功");
    }

    /** 修改车辆信息：按 id，只能改自己的 */
    private Reply editCar(Call call) {
        String userid = ownUser(call);
        Map<String, Object> car = call.state().find("cars", "id", call.param("id", ""));
        if (car == null || !userid.equals(State.str(car, "userid"))) {
            throw new Refusal(404, "没有这辆车");
        }
        if (!call.has("car_type_value")) {
            throw new Refusal(400, "请填写完整信息");
        }
        car.put("car_num_type", call.intParam("car_num_type", 0));
        writeCar(call, car, 0);
        return Reply.success("修改成功");
    }

    /** 按车牌查车：没有时 message 为 null；日期按页面要求给毫秒数 */
    private Reply findCar(Call call) {
        call.requireTokenUser();
        String carNum = call.param("car_num", null);
        if (carNum == null) {
            throw new Refusal(400, "请输入车牌号");
        }
        Map<String, Object> car = call.state().find("cars", "car_num", carNum);
        if (car == null) {
            return Reply.message(null);
        }
        return Reply.message(Json.obj(
                "id", State.num(car, "id"),
                "userid", State.str(car, "userid"),
                "car_num", carNum,
                "car_num_type", State.num(car, "car_num_type"),
                "car_type", State.num(car, "car_type"),
                "car_type_value", State.str(car, "car_type_value"),
                "checkin_date", millis(State.str(car, "checkin_date")),
                "insurance_date", millis(State.str(car, "insurance_date")),
                "frame_num", State.str(car, "frame_num"),
                "engine_num", State.str(car, "engine_num"),
                "car_load", State.str(car, "car_load"),
                "status", State.num(car, "status"),
                "c_username", State.str(car, "c_username"),
                "c_id_num", State.str(car, "c_id_num"),
                "bind_date", State.str(car, "bind_date"),
                "entry_date", State.str(car, "entry_date"),
                "company_name", companyName(call, car),
                "company_id", State.num(car, "company_id"),
                "custom_company_name", State.str(car, "custom_company_name")));
    }

    /** 挂靠公司列表 */
    private Reply companies(Call call) {
        call.requireTokenUser();
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> company : call.state().list("companies")) {
            answer.add(Json.obj("id", State.num(company, "id"), "name", State.str(company, "name")));
        }
        return Reply.message(answer);
    }

    /** 我的常跑路线 */
    private Reply routes(Call call) {
        String userid = ownUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> route : call.state().filter("routes", "userid", userid)) {
            answer.add(Json.obj(
                    "id", State.num(route, "id"),
                    "origin_province_id", State.num(route, "origin_province_id"),
                    "origin_city_id", State.num(route, "origin_city_id"),
                    "origin_zone_id", State.num(route, "origin_zone_id"),
                    "dest_province_id", State.num(route, "dest_province_id"),
                    "dest_city_id", State.num(route, "dest_city_id"),
                    "dest_zone_id", State.num(route, "dest_zone_id"),
                    "userid", userid,
                    "entry_date", State.str(route, "entry_date"),
                    "msg", place(call, route, "origin_", false) + "-" + place(call, route, "dest_", false)));
        }
        return Reply.message(answer);
    }

    /** 添加常跑路线：始发地、目的地至少要到省 */
    private Reply addRoute(Call call) {
        String userid = ownUser(call);
        int originProvince = call.intParam("origin_province_id", 0);
        int destProvince = call.intParam("dest_province_id", 0);
        if (call.state().find("provinces", "id", originProvince) == null
                || call.state().find("provinces", "id", destProvince) == null) {
            throw new Refusal(400, "请选择始发地和目的地");
        }
        call.state().add("routes", Json.obj(
                "userid", userid,
                "origin_province_id", originProvince,
                "origin_city_id", call.intParam("origin_city_id", 0),
                "origin_zone_id", call.intParam("origin_zone_id", 0),
                "dest_province_id", destProvince,
                "dest_city_id", call.intParam("dest_city_id", 0),
                "dest_zone_id", call.intParam("dest_zone_id", 0),
                "entry_date", Dates.now()));
        return Reply.success("添加成功");
    }

    /** 删除常跑路线：只能删自己的 */
    private Reply deleteRoute(Call call) {
        String userid = ownUser(call);
        Map<String, Object> route = call.state().find("routes", "id", call.param("id", ""));
        if (route == null || !userid.equals(State.str(route, "userid"))) {
            throw new Refusal(404, "没有这条路线");
        }
        call.state().list("routes").remove(route);
        return Reply.success("删除成功");
    }

    /** 我的专线运单：接过的专线货源（orders 里 type 0），新的在前，分页 */
    private Reply specialOrders(Call call) {
        String userid = ownUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> order : call.page(orders(call, userid, 0, "special_goods"))) {
            Map<String, Object> goods = call.state().find("special_goods", "id", order.get("infoid"));
            Map<String, Object> shipper = call.state().find("shippers", "userid", State.str(goods, "userid"));
            Map<String, Object> truckType = call.state().find("truck_types", "id", goods.get("truck_type"));
            answer.add(Json.obj(
                    "id", State.num(order, "id"),
                    "logo", State.str(shipper, "logo"),
                    "origin_address", place(call, goods, "origin_", true),
                    "dest_address", place(call, goods, "dest_", true),
                    "truck_length", State.str(goods, "truck_length"),
                    "truck_type_name", State.str(truckType, "name"),
                    // 页面在载重后面自己加“吨”
                    "truck_load", State.str(goods, "truck_load").replace("吨", ""),
                    "name", State.str(goods, "name"),
                    "username", State.str(shipper, "username"),
                    "mobile", State.str(shipper, "mobile"),
                    "userid", State.str(goods, "userid"),
                    "entry_date", State.str(order, "entry_date")));
        }
        return Reply.message(answer);
    }

    /** 我的混凝土运单：接过的砼运用车（orders 里 type 1），新的在前，分页 */
    private Reply concreteOrders(Call call) {
        String userid = ownUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> order : call.page(orders(call, userid, 1, "concrete_jobs"))) {
            Map<String, Object> job = call.state().find("concrete_jobs", "id", order.get("infoid"));
            Map<String, Object> shipper = call.state().find("shippers", "userid", State.str(job, "userid"));
            answer.add(Json.obj(
                    "id", State.num(order, "id"),
                    "start_time", minutes(State.str(job, "start_time")),
                    "end_time", minutes(State.str(job, "end_time")),
                    "address", State.str(job, "address"),
                    "logo", State.str(shipper, "logo"),
                    "username", State.str(shipper, "username"),
                    "mobile", State.str(shipper, "mobile"),
                    "mixer_num", State.num(job, "mixer_num"),
                    "pump_num", State.num(job, "pump_num"),
                    "userid", State.str(job, "userid"),
                    "entry_date", State.str(order, "entry_date")));
        }
        return Reply.message(answer);
    }

    /** 我的消息：最新的一条公告、一条通知，未读数，以及全部消息（新的在前） */
    private Reply messages(Call call) {
        String userid = ownUser(call);
        List<Map<String, Object>> mine = myMessages(call, userid, null);
        Map<String, Object> gonggao = null;
        Map<String, Object> notice = null;
        int unreadGonggao = 0;
        int unreadNotice = 0;
        List<Object> infos = new ArrayList<Object>();
        for (Map<String, Object> message : mine) {
            boolean isGonggao = MSG_TYPES[0].equals(State.str(message, "type"));
            boolean unread = !Boolean.TRUE.equals(message.get("read"));
            if (isGonggao) {
                gonggao = gonggao == null ? message : gonggao;
                unreadGonggao += unread ? 1 : 0;
            } else {
                notice = notice == null ? message : notice;
                unreadNotice += unread ? 1 : 0;
            }
            infos.add(message(message));
        }
        return Reply.message(Json.obj(
                "gonggao", message(gonggao),
                "notice", message(notice),
                "msgInfos", infos,
                "unReadGonggao", String.valueOf(unreadGonggao),
                "unReadNotice", String.valueOf(unreadNotice)));
    }

    /** 某类消息：type "0" 公告、"1" 通知；看过即为已读 */
    private Reply subMessages(Call call) {
        String userid = ownUser(call);
        int type = call.intParam("type", -1);
        if (type < 0 || type >= MSG_TYPES.length) {
            throw new Refusal(400, "消息类型不正确");
        }
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> message : call.page(myMessages(call, userid, MSG_TYPES[type]))) {
            answer.add(message(message));
            message.put("read", true);
        }
        return Reply.message(answer);
    }

    /** 删除消息：自己的删掉；发给所有人的只对自己隐藏 */
    private Reply deleteMessage(Call call) {
        String userid = ownUser(call);
        Map<String, Object> message = call.state().find("messages", "id", call.param("id", ""));
        if (message == null || !myMessages(call, userid, null).contains(message)) {
            throw new Refusal(404, "没有这条消息");
        }
        if (State.str(message, "userid").isEmpty()) {
            List<Object> hidden = State.values(message, "hidden_for");
            hidden.add(userid);
            message.put("hidden_for", hidden);
        } else {
            call.state().list("messages").remove(message);
        }
        return Reply.success("删除成功");
    }

    /** 登录用户（Bearer）；请求里给了 userid 的，须是本人 */
    private static String ownUser(Call call) {
        String userid = State.str(call.requireTokenUser(), "userid");
        String asked = call.param("userid", null);
        if (asked != null && !asked.equals(userid)) {
            throw new Refusal(403, "无权操作");
        }
        return userid;
    }

    /** 车型、车厢长度/方量/吨位、号码、日期、挂靠公司：公司名与某家挂靠公司同名即挂靠它，否则记为自填公司 */
    private static void writeCar(Call call, Map<String, Object> car, int companyId) {
        car.put("car_type", call.intParam("car_type", 1));
        // 只存数：页面显示时自己加“米”“吨”“立方米”
        car.put("car_type_value", call.param("car_type_value", "").replaceAll("(立方米|方|米|吨)$", ""));
        car.put("engine_num", call.param("engine_num", ""));
        car.put("frame_num", call.param("frame_num", ""));
        car.put("checkin_date", call.param("checkin_date", ""));
        car.put("insurance_date", call.param("insurance_date", ""));
        String companyName = call.param("custom_company_name", "");
        Map<String, Object> company = companyId > 0
                ? call.state().find("companies", "id", companyId)
                : call.state().find("companies", "name", companyName);
        car.put("company_id", company == null ? 0 : State.num(company, "id"));
        car.put("custom_company_name", company == null ? companyName : "");
    }

    private static String companyName(Call call, Map<String, Object> car) {
        return State.str(call.state().find("companies", "id", car.get("company_id")), "name");
    }

    /** 用户接过的某类运单（货源还在的），新的在前 */
    private static List<Map<String, Object>> orders(Call call, String userid, int type, String infoList) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : call.state().filter("orders", "userid", userid)) {
            if (State.num(order, "type") == type
                    && call.state().find(infoList, "id", order.get("infoid")) != null) {
                found.add(0, order);
            }
        }
        return found;
    }

    /** 用户看得到的消息（自己的和发给所有人的，没删过的），某类或全部，新的在前 */
    private static List<Map<String, Object>> myMessages(Call call, String userid, String type) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> message : call.state().list("messages")) {
            String owner = State.str(message, "userid");
            if ((owner.isEmpty() || owner.equals(userid))
                    && !State.values(message, "hidden_for").contains(userid)
                    && (type == null || type.equals(State.str(message, "type")))) {
                found.add(message);
            }
        }
        found.sort((a, b) -> State.str(b, "entry_date").compareTo(State.str(a, "entry_date")));
        return found;
    }

    /** PushMsgInfoEntity；没有这条时各项为空 */
    private static Map<String, Object> message(Map<String, Object> message) {
        String type = State.str(message, "type");
        return Json.obj(
                "id", State.num(message, "id"),
                "title", State.str(message, "title"),
                "content", State.str(message, "content"),
                "type", message == null ? "" : MSG_TYPES[0].equals(type) ? "0" : "1",
                "entry_date", millis(State.str(message, "entry_date")));
    }

    /** 地名：省市区（full），或市区（没有市时为省） */
    private static String place(Call call, Map<String, Object> item, String prefix, boolean full) {
        Map<String, Object> province = call.state().find("provinces", "id", item.get(prefix + "province_id"));
        Map<String, Object> city = call.state().find("cities", "id", item.get(prefix + "city_id"));
        Map<String, Object> zone = call.state().find("zones", "id", item.get(prefix + "zone_id"));
        String name = State.str(city, "name") + State.str(zone, "name");
        return full || city == null ? State.str(province, "name") + name : name;
    }

    /** "2017-07-15" 或 "2017-07-15 10:00:00" → 毫秒数文本；空或不认得的给 "" */
    private static String millis(String date) {
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** 页面按 "yyyy-MM-dd HH:mm" 读起止时间：只有日期的补 00:00 */
    private static String minutes(String date) {
        return date.length() == 10 ? date + " 00:00" : date;
    }
}
