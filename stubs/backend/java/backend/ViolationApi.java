/*
 * Stand-in for the app's backend, which can't be had: its violation endpoints.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Violations: the query by plate (with the province's rules for the frame and engine numbers),
 * the rules, totals by plate and by user, the user's bound cars (list, delete), handling orders
 * (commit, list, detail) and the handling suppliers of a plate.
 *
 * Seed "violations": plate, car_type, status "0" 未处理, "1" 已处理, "2" 办理中. An order stays
 * unpaid (its Alipay order in "pay_orders", body = ddbh) and leaves its violations 未处理 until a
 * payment is made; the Alipay stand-in pays nothing, so none is.
 * Car types compare by value: "1" and "01" are the same type. The 查违章 page's search form sends
 * 0 for 小车 and 1 for 大车, so 0 is taken as the small-plate type 02.
 * The answers' processStatus: "1" 未处理 (the record list offers only these), "2" 办理中, "3" 已处理.
 * Seed "violation_cars": the cars bound to a user (a query with a userid binds the car).
 */
public class ViolationApi implements Api {

    /** 每条违章的代办服务费（元） */
    static final int SERVICE_FEE = 15;

    @Override
    public void register(Router router) {
        router.get("/car/queryVio/query", this::query);
        router.get("/car/queryVio/queryRules", this::rules);
        router.get("/car/queryVioById", this::queryOfUser);
        router.get("/car/queryVio/queryTotalByNumber", this::totalsByPlate);
        router.get("/car/queryTotalByUserid", this::totalsByUser);
        router.post("/car/delBindVioVeh", this::unbindByPlate);
        router.post("/car/queryWz", this::record);
        router.post("/car/delWz", this::unbindById);
        router.get("/car/findMyWzCarList", this::myCars);
        router.post("/car/commitOrder", this::commitOrder);
        router.get("/car/getOrderByid", this::orders);
        router.get("/car/getOrderDetailByid", this::orderDetail);
        router.get("/finance/trafficListByLpn", this::suppliersOfPlate);
    }

    /** 违章查询：校验省份与车架号/发动机号规则；带 userid 时把车辆绑定给该用户 */
    private Reply query(Call call) {
        String plate = call.param("platenumber", "");
        String type = call.param("cartype", "02");
        Map<String, Object> province = check(call, plate, type, call.param("vin", ""), call.param("engineNo", ""));
        bind(call, call.param("userid", null), plate, type, province, call.param("engineNo", ""), call.param("vin", ""));
        return Reply.message(vioList(violations(call, plate, type)));
    }

    /** 省份的查询规则：-1 全部，0 不需要，6 后6位 */
    private Reply rules(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> p : call.state().filter("violation_provinces", "province_id", call.param("provinceId", ""))) {
            answer.add(Json.obj("provinceId", State.str(p, "province_id"),
                    "engineNoLength", State.str(p, "engine_len"), "vinlength", State.str(p, "vin_len")));
        }
        return Reply.message(answer);
    }

    /** 登录用户查自己绑定车辆的违章 */
    private Reply queryOfUser(Call call) {
        String userid = owner(call);
        String plate = call.param("platenumber", "");
        String type = call.param("cartype", "");
        if (boundCar(call, userid, plate, type) == null) {
            throw new Refusal(404, "未绑定该车辆");
        }
        return Reply.message(vioList(violations(call, plate, type)));
    }

    /** 按车牌汇总（车牌以逗号分隔） */
    private Reply totalsByPlate(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (String plate : call.param("platenumber", "").split(",")) {
            if (!plate.trim().isEmpty()) {
                List<Map<String, Object>> list = violations(call, plate.trim(), null);
                answer.add(totals(plate.trim(), list.isEmpty() ? "" : State.str(list.get(0), "car_type"), list));
            }
        }
        return Reply.message(answer);
    }

    /** 按用户汇总：其绑定的每辆车 */
    private Reply totalsByUser(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> car : call.state().filter("violation_cars", "userid", owner(call))) {
            String plate = State.str(car, "car_num");
            String type = State.str(car, "car_num_type");
            answer.add(totals(plate, type, violations(call, plate, type)));
        }
        return Reply.message(answer);
    }

    private Reply unbindByPlate(Call call) {
        String userid = owner(call);
        Map<String, Object> car = boundCar(call, userid, call.param("platenumber", ""), call.param("cartype", ""));
        if (car == null) {
            throw new Refusal(404, "车辆不存在");
        }
        call.state().list("violation_cars").remove(car);
        return Reply.success("删除成功");
    }

    /** 违章记录：与查询同样校验，带 userid 时绑定车辆；合计按未处理的违章 */
    private Reply record(Call call) {
        String plate = call.param("car_num", "");
        String type = call.param("car_num_type", "02");
        Map<String, Object> province = check(call, plate, type, call.param("frame_num", ""), call.param("engine_num", ""));
        bind(call, call.param("userid", null), plate, type, province, call.param("engine_num", ""),
                call.param("frame_num", ""));
        List<Map<String, Object>> list = violations(call, plate, type);
        Map<String, Object> answer = carTotals(plate, list);
        answer.put("data", vioList(list));
        return Reply.message(answer);
    }

    private Reply unbindById(Call call) {
        String userid = owner(call);
        for (Map<String, Object> car : call.state().filter("violation_cars", "userid", userid)) {
            if (State.same(car.get("id"), call.param("id", ""))) {
                call.state().list("violation_cars").remove(car);
                return Reply.success("删除成功");
            }
        }
        throw new Refusal(404, "车辆不存在");
    }

    /** 我的违章车辆（分页） */
    private Reply myCars(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> car : call.page(call.state().filter("violation_cars", "userid", owner(call)))) {
            String plate = State.str(car, "car_num");
            Map<String, Object> item = carTotals(plate, violations(call, plate, State.str(car, "car_num_type")));
            item.put("id", State.num(car, "id"));
            item.put("car_num_type", State.num(car, "car_num_type"));
            item.put("engine_num", State.str(car, "engine_num"));
            item.put("frame_num", State.str(car, "frame_num"));
            answer.add(item);
        }
        return Reply.message(answer);
    }

    /**
     * 违章代办下单：请求只带条数与罚款、扣分合计，按这些从该车未处理的违章里找出所选的几条
     * （按顺序第一组相符的）；订单未支付，违章仍为未处理。
     */
    private Reply commitOrder(Call call) {
        String userid = owner(call);
        String plate = call.param("plateNumber", "");
        String type = call.param("carType", "");
        Map<String, Object> supplier = call.state().find("finance_suppliers", "userid", call.param("dbr", ""));
        if (supplier == null) {
            throw new Refusal(400, "请选择服务商");
        }
        List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : violations(call, plate, type)) {
            if ("0".equals(State.str(v, "status"))) {
                open.add(v);
            }
        }
        List<Map<String, Object>> picked = pick(open, call.intParam("count", 0),
                call.intParam("totalFine", -1), call.intParam("totalPoints", -1));
        if (picked == null) {
            throw new Refusal(400, "订单与未处理的违章不符");
        }
        List<Object> ids = new ArrayList<Object>();
        int fine = 0;
        int points = 0;
        for (Map<String, Object> v : picked) {
            ids.add(v.get("id"));
            fine += State.num(v, "fine");
            points += State.num(v, "point");
        }
        int id = call.state().nextId("violation_orders", "id");
        String now = Dates.now();
        int fee = SERVICE_FEE * picked.size();
        Map<String, Object> order = Json.obj("id", id, "plateNumber", plate, "carType", type,
                "totalFine", String.valueOf(fine), "totalPoints", String.valueOf(points),
                "count", String.valueOf(picked.size()), "userid", userid,
                "gxsj", now, "ddbh", "WZ" + now.replaceAll("\\D", "") + String.format("%04d", id),
                "code", "", "zfje", String.valueOf(fine + fee), "zffs", "0", "fwf", String.valueOf(fee),
                "dbr", State.str(supplier, "userid"), "dbrmc", State.str(supplier, "username"),
                "zt", "0", "dbrlxfs", State.str(supplier, "mobile"), "violation_ids", ids);
        call.state().add("violation_orders", order);
        return Reply.message(order(order));
    }

    /** 用户的违章代办订单，新的在前 */
    private Reply orders(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> order : call.state().filter("violation_orders", "userid", owner(call))) {
            answer.add(0, order(order));
        }
        return Reply.message(answer);
    }

    private Reply orderDetail(Call call) {
        String userid = State.str(call.requireTokenUser(), "userid");
        Map<String, Object> order = call.state().find("violation_orders", "id", call.param("orderid", ""));
        if (order == null || !userid.equals(State.str(order, "userid"))) {
            throw new Refusal(404, "订单不存在");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object id : State.values(order, "violation_ids")) {
            list.add(call.state().find("violations", "id", id));
        }
        Map<String, Object> answer = order(order);
        answer.put("vioInfoList", vioList(list));
        return Reply.message(answer);
    }

    /** 能代办该车牌的服务商：车牌以其前缀开头 */
    private Reply suppliersOfPlate(Call call) {
        String plate = call.param("plateId", "");
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> s : call.state().list("finance_suppliers")) {
            for (Object prefix : State.values(s, "plate_prefixes")) {
                if (!plate.isEmpty() && plate.startsWith(String.valueOf(prefix))) {
                    answer.add(Json.obj("userid", State.str(s, "userid"), "username", State.str(s, "username")));
                    break;
                }
            }
        }
        return Reply.message(answer);
    }

    /** 车牌、省份（按车牌首字与车牌类型）和该省要求的车架号、发动机号；返回该省 */
    private static Map<String, Object> check(Call call, String plate, String type, String vin, String engine) {
        if (plate.isEmpty()) {
            throw new Refusal(400, "请输入车牌号");
        }
        Map<String, Object> province = null;
        for (Map<String, Object> p : call.state().filter("violation_provinces", "prefix", plate.substring(0, 1))) {
            for (Object t : State.values(p, "car_types")) {
                if (sameType(t, type)) {
                    province = p;
                }
            }
        }
        if (province == null) {
            throw new Refusal(400, "暂不支持该省份车辆的违章查询");
        }
        List<Map<String, Object>> known = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> car : call.state().filter("violation_cars", "car_num", plate)) {
            if (sameType(car.get("car_num_type"), type)) {
                known.add(car);
            }
        }
        checkNumber(known, "frame_num", State.num(province, "vin_len"), vin, "车架号");
        checkNumber(known, "engine_num", State.num(province, "engine_len"), engine, "发动机号");
        return province;
    }

    /** length：-1 全部，0 不需要，n 后n位；已登记过的车辆须与登记的号码相符 */
    private static void checkNumber(List<Map<String, Object>> known, String key, int length, String value, String name) {
        if (length == 0) {
            return;
        }
        String wanted = length > 0 ? name + "后" + length + "位" : name;
        if (value.isEmpty() || (length > 0 && value.length() < length)) {
            throw new Refusal(400, "请输入" + wanted);
        }
        String given = length > 0 ? value.substring(value.length() - length) : value;
        for (Map<String, Object> car : known) {
            String number = State.str(car, key);
            if (!number.isEmpty() && !(length > 0 ? number.endsWith(given) : number.equals(given))) {
                throw new Refusal(400, wanted + "不正确");
            }
        }
    }

    /** 把车辆绑定给用户（已绑定则不变），只记该省要求的号码 */
    private static void bind(Call call, String userid, String plate, String type, Map<String, Object> province,
            String engine, String frame) {
        if (call.state().user(userid) == null || boundCar(call, userid, plate, type) != null) {
            return;
        }
        call.state().add("violation_cars", Json.obj("userid", userid, "car_num", plate, "car_num_type", type,
                "engine_num", State.num(province, "engine_len") == 0 ? "" : engine,
                "frame_num", State.num(province, "vin_len") == 0 ? "" : frame,
                "entry_date", Dates.now()));
    }

    private static Map<String, Object> boundCar(Call call, String userid, String plate, String type) {
        for (Map<String, Object> car : call.state().filter("violation_cars", "userid", userid)) {
            if (plate.equals(State.str(car, "car_num")) && sameType(car.get("car_num_type"), type)) {
                return car;
            }
        }
        return null;
    }

    /** 车牌类型按数值比较："1" 与 "01" 是同一类型；查违章页的 0（小车）即小型汽车 02 */
    private static boolean sameType(Object a, Object b) {
        return State.same(a, b) || (a != null && b != null && typeValue(a).equals(typeValue(b)));
    }

    private static String typeValue(Object type) {
        String value = String.valueOf(type).replaceFirst("^0+", "");
        return value.isEmpty() ? "2" : value;
    }

    /** 令牌的用户，须与参数 userid 一致 */
    private static String owner(Call call) {
        String userid = State.str(call.requireTokenUser(), "userid");
        if (!userid.equals(call.param("userid", userid))) {
            throw new Refusal(403, "无权操作");
        }
        return userid;
    }

    /** 该车牌（type 为 null 时不论类型）的违章，按时间新的在前 */
    private static List<Map<String, Object>> violations(Call call, String plate, String type) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> v : call.state().filter("violations", "plate", plate)) {
            if (type == null || sameType(v.get("car_type"), type)) {
                list.add(v);
            }
        }
        list.sort((a, b) -> State.str(b, "time").compareTo(State.str(a, "time")));
        return list;
    }

    /** 第一组条数、罚款、扣分都相符的违章（按顺序枚举），没有则 null */
    private static List<Map<String, Object>> pick(List<Map<String, Object>> open, int count, int fine, int points) {
        for (int mask = 1; mask < (1 << open.size()); mask++) {
            if (Integer.bitCount(mask) != count) {
                continue;
            }
            List<Map<String, Object>> picked = new ArrayList<Map<String, Object>>();
            int f = 0;
            int p = 0;
            for (int i = 0; i < open.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    picked.add(open.get(i));
                    f += State.num(open.get(i), "fine");
                    p += State.num(open.get(i), "point");
                }
            }
            if (f == fine && p == points) {
                return picked;
            }
        }
        return null;
    }

    private static List<Object> vioList(List<Map<String, Object>> list) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> v : list) {
            String status = State.str(v, "status");
            answer.add(Json.obj("id", State.str(v, "id"), "province", State.str(v, "province"),
                    "city", State.str(v, "city"), "address", State.str(v, "address"), "time", State.str(v, "time"),
                    "reason", State.str(v, "reason"), "fine", String.valueOf(State.num(v, "fine")),
                    "point", String.valueOf(State.num(v, "point")),
                    "processStatus", "0".equals(status) ? "1" : "2".equals(status) ? "2" : "3"));
        }
        return answer;
    }

    /** VioIndexByCarnumEntity：未处理违章的合计 */
    private static Map<String, Object> totals(String plate, String type, List<Map<String, Object>> list) {
        Map<String, Object> car = carTotals(plate, list);
        return Json.obj("plateNumber", plate, "carType", type, "totalFine", car.get("total_price"),
                "totalPoints", car.get("total_score"), "untreated", String.valueOf(car.get("total_count")));
    }

    private static Map<String, Object> carTotals(String plate, List<Map<String, Object>> list) {
        int count = 0;
        int fine = 0;
        int points = 0;
        for (Map<String, Object> v : list) {
            if ("0".equals(State.str(v, "status"))) {
                count++;
                fine += State.num(v, "fine");
                points += State.num(v, "point");
            }
        }
        return Json.obj("car_num", plate, "total_count", count, "total_price", String.valueOf(fine),
                "total_score", String.valueOf(points));
    }

    private static Map<String, Object> order(Map<String, Object> order) {
        Map<String, Object> answer = Json.obj();
        for (String key : new String[] {"plateNumber", "carType", "totalFine", "totalPoints", "count", "userid",
                "gxsj", "ddbh", "code", "zfje", "zffs", "fwf", "dbr", "dbrmc", "zt", "dbrlxfs"}) {
            answer.put(key, State.str(order, key));
        }
        answer.put("id", State.str(order, "id"));
        return answer;
    }
}
