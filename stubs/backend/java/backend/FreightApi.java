/*
 * Stand-in for the app's backend, which can't be had: its freight endpoints (the 运输 tab).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Special-line goods and concrete jobs of the shippers (lists with filters and paging, details),
 * shipper details and histories, truck lengths, taking an order (kept in "orders": userid, type
 * 0 special goods / 1 concrete job, infoid, entry_date) and follows of shippers (kept in
 * "follows": from_userid, to_userid, entry_date).
 */
public class FreightApi implements Api {

    @Override
    public void register(Router router) {
        router.post("/shipper/shipmentInfo", this::specialList);
        router.get("/shipper/shipmentDetail", this::specialDetail);
        router.get("/shipper/betonInfo", this::concreteList);
        router.get("/shipper/betonDetail", this::concreteDetail);
        router.get("/shipper/shipperDetail", this::shipperDetail);
        router.get("/shipper/specialHistory", this::specialHistory);
        router.get("/shipper/betonHistory", this::concreteHistory);
        router.get("/shipper/truckLength", this::truckLengths);
        router.post("/shipper/shipperOader", this::takeOrder);
        router.get("/shipper/listFollow", this::follows);
        router.post("/shipper/addFollow", this::addFollow);
        router.post("/shipper/delFollow", this::deleteFollow);
    }

    /** 专线货源：未成交的，按起止地（省市区，0 为不限）、车长（不限）、车型（0 为不限）筛选，新的在前，分页 */
    private Reply specialList(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> goods : call.state().list("special_goods")) {
            if (State.num(goods, "status") == 0
                    && matches(call, goods, "origin_province_id")
                    && matches(call, goods, "origin_city_id")
                    && matches(call, goods, "origin_zone_id")
                    && matches(call, goods, "dest_province_id")
                    && matches(call, goods, "dest_city_id")
                    && matches(call, goods, "dest_zone_id")
                    && matches(call, goods, "truck_type")
                    && sameLength(call.param("truck_length", "不限"), State.str(goods, "truck_length"))) {
                found.add(goods);
            }
        }
        newestFirst(found);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> goods : call.page(found)) {
            Map<String, Object> shipper = shipper(call, goods);
            answer.add(Json.obj(
                    "id", State.num(goods, "id"),
                    "logo", State.str(shipper, "logo"),
                    "username", State.str(shipper, "username"),
                    "userid", State.str(goods, "userid"),
                    "mobile", State.str(shipper, "mobile"),
                    "origin_address", place(call, goods, "origin_"),
                    "dest_address", place(call, goods, "dest_"),
                    "truck_length", State.str(goods, "truck_length"),
                    "truck_type_name", truckTypeName(call, goods),
                    "name", State.str(goods, "name"),
                    "truck_load", load(goods)));
        }
        return Reply.message(answer);
    }

    /** 专线货源详情（要登录） */
    private Reply specialDetail(Call call) {
        call.requireTokenUser();
        Map<String, Object> goods = call.state().find("special_goods", "id", call.param("id", ""));
        if (goods == null) {
            throw new Refusal(404, "货源不存在");
        }
        Map<String, Object> shipper = shipper(call, goods);
        return Reply.message(Json.obj(
                "id", State.num(goods, "id"),
                "logo", State.str(shipper, "logo"),
                "origin_address", place(call, goods, "origin_"),
                "dest_address", place(call, goods, "dest_"),
                "truck_length", State.str(goods, "truck_length"),
                "truck_type_name", truckTypeName(call, goods),
                "truck_load", load(goods),
                "name", State.str(goods, "name"),
                "username", State.str(shipper, "username"),
                "mobile", State.str(shipper, "mobile"),
                "userid", State.str(goods, "userid"),
                "company_name", State.str(shipper, "company_name"),
                "company_address", State.str(shipper, "company_address"),
                "start_time", State.str(goods, "start_time"),
                "zx_type", State.num(goods, "zx_type"),
                "pay_type", State.str(goods, "pay_type"),
                "price", State.str(goods, "price"),
                "bz", State.str(goods, "bz"),
                "v_username", "",
                "v_mobile", ""));
    }

    /** 混凝土运输用车：未成交的，按省市区（0 为不限）和租期 zq（0 为不限）筛选，新的在前，分页 */
    private Reply concreteList(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> job : call.state().list("concrete_jobs")) {
            if (State.num(job, "status") == 0
                    && matches(call, job, "province_id")
                    && matches(call, job, "city_id")
                    && matches(call, job, "zone_id")
                    && matches(call, job, "zq")) {
                found.add(job);
            }
        }
        newestFirst(found);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> job : call.page(found)) {
            Map<String, Object> shipper = shipper(call, job);
            answer.add(Json.obj(
                    "id", State.num(job, "id"),
                    "start_time", State.str(job, "start_time"),
                    "end_time", State.str(job, "end_time"),
                    "address", State.str(job, "address"),
                    "logo", State.str(shipper, "logo"),
                    "username", State.str(shipper, "username"),
                    "mobile", State.str(shipper, "mobile"),
                    "mixer_num", State.num(job, "mixer_num"),
                    "pump_num", State.num(job, "pump_num"),
                    "userid", State.str(job, "userid")));
        }
        return Reply.message(answer);
    }

    /** 混凝土运输用车详情（要登录） */
    private Reply concreteDetail(Call call) {
        call.requireTokenUser();
        Map<String, Object> job = call.state().find("concrete_jobs", "id", call.param("id", ""));
        if (job == null) {
            throw new Refusal(404, "货源不存在");
        }
        Map<String, Object> shipper = shipper(call, job);
        return Reply.message(Json.obj(
                "id", State.num(job, "id"),
                "start_time", State.str(job, "start_time"),
                "end_time", State.str(job, "end_time"),
                "address", State.str(job, "address"),
                "logo", State.str(shipper, "logo"),
                "username", State.str(shipper, "username"),
                "mobile", State.str(shipper, "mobile"),
                "company_name", State.str(shipper, "company_name"),
                "company_address", State.str(shipper, "company_address"),
                "mixer_num", State.num(job, "mixer_num"),
                "pump_num", State.num(job, "pump_num"),
                "zq", State.num(job, "zq"),
                "volume", State.num(job, "volume"),
                "pay_type", State.num(job, "pay_type"),
                "v_mobile", "",
                "userid", State.str(job, "userid"),
                "v_username", ""));
    }

    /** 货主简介（要登录）：发货量为其全部货源数，成交量为其货源被接的单数，is_follow 对当前用户 */
    private Reply shipperDetail(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        Map<String, Object> shipper = call.state().find("shippers", "userid", call.param("userid", ""));
        if (shipper == null) {
            throw new Refusal(404, "货主不存在");
        }
        String userid = State.str(shipper, "userid");
        int deals = 0;
        for (Map<String, Object> order : call.state().list("orders")) {
            Map<String, Object> info = info(call, order);
            if (info != null && userid.equals(State.str(info, "userid"))) {
                deals++;
            }
        }
        boolean followed = follow(call, State.str(user, "userid"), userid) != null;
        return Reply.message(Json.obj(
                "userid", userid,
                "username", State.str(shipper, "username"),
                "logo", State.str(shipper, "logo"),
                "mobile", State.str(shipper, "mobile"),
                "company_name", State.str(shipper, "company_name"),
                "company_address", State.str(shipper, "company_address"),
                "entry_date", State.str(shipper, "entry_date"),
                "add_nums", call.state().filter("special_goods", "userid", userid).size()
                        + call.state().filter("concrete_jobs", "userid", userid).size(),
                "deal_nums", deals,
                "is_follow", followed ? "1" : "0"));
    }

    /** 货主发过的专线货源（要登录），新的在前 */
    private Reply specialHistory(Call call) {
        call.requireTokenUser();
        List<Map<String, Object>> found = call.state().filter("special_goods", "userid", call.param("userid", ""));
        newestFirst(found);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> goods : found) {
            answer.add(Json.obj(
                    "id", State.num(goods, "id"),
                    "origin_address", place(call, goods, "origin_"),
                    "dest_address", place(call, goods, "dest_"),
                    "truck_length", State.str(goods, "truck_length"),
                    "truck_type_name", truckTypeName(call, goods),
                    "truck_load", load(goods),
                    "name", State.str(goods, "name"),
                    "entry_date", State.str(goods, "entry_date")));
        }
        return Reply.message(answer);
    }

    /** 货主发过的混凝土运输用车（要登录），新的在前 */
    private Reply concreteHistory(Call call) {
        call.requireTokenUser();
        List<Map<String, Object>> found = call.state().filter("concrete_jobs", "userid", call.param("userid", ""));
        newestFirst(found);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> job : found) {
            answer.add(Json.obj(
                    "id", State.num(job, "id"),
                    "address", State.str(job, "address"),
                    "start_time", minutes(State.str(job, "start_time")),
                    "end_time", minutes(State.str(job, "end_time")),
                    "mixer_num", State.num(job, "mixer_num"),
                    "pump_num", State.num(job, "pump_num"),
                    "entry_date", State.str(job, "entry_date")));
        }
        return Reply.message(answer);
    }

    private Reply truckLengths(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> length : call.state().list("truck_lengths")) {
            answer.add(Json.obj("id", State.num(length, "id"), "name", State.str(length, "name")));
        }
        return Reply.message(answer);
    }

    /** 接单（要登录）：type 0 专线货源、1 混凝土用车；同一用户同一货源只记一次 */
    private Reply takeOrder(Call call) {
        String userid = ownUser(call, "userid");
        int type = call.intParam("type", -1);
        if (type != 0 && type != 1) {
            throw new Refusal(400, "运单类型不正确");
        }
        Map<String, Object> order = Json.obj("userid", userid, "type", type, "infoid", call.intParam("infoid", 0));
        Map<String, Object> info = info(call, order);
        if (info == null) {
            throw new Refusal(404, "货源不存在");
        }
        for (Map<String, Object> taken : call.state().filter("orders", "userid", userid)) {
            if (State.num(taken, "type") == type && State.same(taken.get("infoid"), order.get("infoid"))) {
                return Reply.success("接单成功");
            }
        }
        order.put("entry_date", Dates.now());
        call.state().add("orders", order);
        return Reply.success("接单成功");
    }

    /** 我关注的货主（要登录），新关注的在前 */
    private Reply follows(Call call) {
        String userid = ownUser(call, "from_userid");
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> follow : call.state().filter("follows", "from_userid", userid)) {
            Map<String, Object> shipper = call.state().find("shippers", "userid", follow.get("to_userid"));
            if (shipper != null) {
                answer.add(0, Json.obj("userid", State.str(shipper, "userid"),
                        "username", State.str(shipper, "username"), "logo", State.str(shipper, "logo")));
            }
        }
        return Reply.message(answer);
    }

    /** 关注货主（要登录）；已关注的不重复记 */
    private Reply addFollow(Call call) {
        String userid = ownUser(call, "from_userid");
        String to = call.param("to_userid", "");
        if (call.state().find("shippers", "userid", to) == null) {
            throw new Refusal(404, "货主不存在");
        }
        if (follow(call, userid, to) == null) {
            call.state().add("follows", Json.obj("from_userid", userid, "to_userid", to, "entry_date", Dates.now()));
        }
        return Reply.success("关注成功");
    }

    /** 取消关注（要登录） */
    private Reply deleteFollow(Call call) {
        String userid = ownUser(call, "from_userid");
        Map<String, Object> follow = follow(call, userid, call.param("to_userid", ""));
        if (follow == null) {
            throw new Refusal(404, "未关注该货主");
        }
        call.state().list("follows").remove(follow);
        return Reply.success("取消关注成功");
    }

    /** Bearer 的用户；参数里给了别的用户时拒绝 */
    private static String ownUser(Call call, String param) {
        String userid = State.str(call.requireTokenUser(), "userid");
        if (!userid.equals(call.param(param, userid))) {
            throw new Refusal(403, "无权操作");
        }
        return userid;
    }

    /** 筛选条件：请求里没有或为 0 时不限 */
    private static boolean matches(Call call, Map<String, Object> item, String key) {
        String wanted = call.param(key, "0");
        return State.same(wanted, "0") || State.same(item.get(key), wanted);
    }

    private static boolean sameLength(String wanted, String length) {
        return wanted.equals("不限") || wanted.equals(length);
    }

    private static void newestFirst(List<Map<String, Object>> items) {
        items.sort((a, b) -> State.str(b, "entry_date").compareTo(State.str(a, "entry_date")));
    }

    private static Map<String, Object> shipper(Call call, Map<String, Object> item) {
        return call.state().find("shippers", "userid", State.str(item, "userid"));
    }

    /** 运单对应的货源或用车，已不存在时为 null */
    private static Map<String, Object> info(Call call, Map<String, Object> order) {
        String list = State.num(order, "type") == 0 ? "special_goods" : "concrete_jobs";
        return call.state().find(list, "id", order.get("infoid"));
    }

    private static Map<String, Object> follow(Call call, String from, String to) {
        for (Map<String, Object> follow : call.state().filter("follows", "from_userid", from)) {
            if (to.equals(State.str(follow, "to_userid"))) {
                return follow;
            }
        }
        return null;
    }

    private static String truckTypeName(Call call, Map<String, Object> goods) {
        return State.str(call.state().find("truck_types", "id", goods.get("truck_type")), "name");
    }

    /** 载重：页面在后面自己加“吨” */
    private static String load(Map<String, Object> goods) {
        return State.str(goods, "truck_load").replace("吨", "");
    }

    /** 地名：省市区 */
    private static String place(Call call, Map<String, Object> item, String prefix) {
        Map<String, Object> province = call.state().find("provinces", "id", item.get(prefix + "province_id"));
        Map<String, Object> city = call.state().find("cities", "id", item.get(prefix + "city_id"));
        Map<String, Object> zone = call.state().find("zones", "id", item.get(prefix + "zone_id"));
        return State.str(province, "name") + State.str(city, "name") + State.str(zone, "name");
    }

    /** 页面按 "yyyy-MM-dd HH:mm" 读起止时间：只有日期的补 00:00 */
    private static String minutes(String date) {
        return date.length() == 10 ? date + " 00:00" : date;
    }
}
