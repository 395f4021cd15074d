/*
 * Stand-in for the app's backend, which can't be had: its finance endpoints.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The 服务 tab's finance calls: suppliers by region and by traffic type, the three loans
 * (保险 BX = loanType 1, 经营 JY = 2, 购车 GC = 3) and the vehicle-affairs orders (年检上牌
 * orderType 1, 综合车务 2) with their lists and cancels, the loan application, product types and
 * the fee calculation, the pay order, the credit score and the credit photos; and the product
 * description page (http://api.vehicleinfo.example/proInfoView) built from the product types.
 *
 * Loans and orders carry the applicant as app_userid (no token); the loan application, the pay
 * order and the credit calls carry the Bearer token. A refusal is an HTTP error with
 * {"error": text}, which the screens toast ("invalid_token" sends them to login).
 */
public class FinanceApi implements Api {

    /** loanType 对应服务商的贷款种类 */
    private static final String[] LOAN_KINDS = {"", "BX", "JY", "GC"};

    @Override
    public void register(Router router) {
        router.get("/finance/getFinUsers", this::suppliers);
        router.get("/finance/trafficList", this::trafficSuppliers);
        router.get("/finance/addBXLoanInfo", call -> addLoan(call, 1));
        router.get("/finance/addJYLoanInfo", call -> addLoan(call, 2));
        router.get("/finance/addGCLoanInfo", call -> addLoan(call, 3));
        router.get("/finance/findLoanByUserId", this::loans);
        router.get("/finance/delLoanInfo", this::cancelLoan);
        router.post("/finance/trafficOrderAdd", this::addTrafficOrder);
        router.get("/finance/findOrderByUserId", this::trafficOrders);
        router.get("/finance/delOrderInfo", this::cancelTrafficOrder);
        router.get("/finance/addLoanInfo", this::applyLoan);
        router.get("/finance/cal_pro_type", this::productTypes);
        router.post("/finance/calFee", this::calFee);
        router.post("/finance/createOrder", this::createOrder);
        router.get("/finance/findUserCreditScore", this::creditScore);
        router.get("/finance/list", this::creditPhotos);
        router.post("/finance/addCredit", this::addCreditPhoto);
        router.get("/proInfoView", this::productPage);
    }

    /** 某省某市的金融服务商 */
    private Reply suppliers(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> supplier : inRegion(call)) {
            answer.add(supplier(supplier));
        }
        return Reply.message(answer);
    }

    /** 某省某市办理这类车务的服务商 */
    private Reply trafficSuppliers(Call call) {
        String type = call.param("trafficType", "");
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> supplier : inRegion(call)) {
            if (contains(State.values(supplier, "traffic_types"), type)) {
                answer.add(supplier(supplier));
            }
        }
        return Reply.message(answer);
    }

    /** 提交贷款申请：地区、服务商（须办理这类贷款）、金额、车型、期限 */
    private Reply addLoan(Call call, int loanType) {
        Map<String, Object> user = applicant(call);
        Map<String, Object> city = region(call);
        Map<String, Object> supplier = chosenSupplier(call, city);
        if (!contains(State.values(supplier, "loan_types"), LOAN_KINDS[loanType])) {
            throw new Refusal(400, "该服务商不办理此类贷款");
        }
        double amount = call.doubleParam("total_money", 0);
        if (amount <= 0) {
            throw new Refusal(400, "请输入正确的贷款金额");
        }
        int term = call.intParam("term", 0);
        if (term != 6 && term != 12 && term != 18 && term != 24) {
            throw new Refusal(400, "请选择期限");
        }
        Map<String, Object> loan = Json.obj(
                "userid", State.str(user, "userid"),
                "loan_type", loanType,
                "supplier_id", State.str(supplier, "userid"),
                "province_id", State.num(city, "province_id"),
                "city_id", State.num(city, "id"),
                // 申请填的是万元，存为十万元（列表乘10显示万元）
                "total_money", amount / 10,
                "car_type", call.intParam("car_type", 0),
                "term", term,
                "repay_method", call.param("repay_method", ""),
                "create_time", Dates.millis(),
                "status", "0");
        loan.put("id", call.state().nextId("loans", "id"));
        call.state().add("loans", loan);
        return Reply.success("提交成功");
    }

    /** 我的某类贷款申请，新的在前 */
    private Reply loans(Call call) {
        Map<String, Object> user = applicant(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> loan : newestFirst(call.state().filter("loans", "userid", State.str(user, "userid")))) {
            if (State.same(loan.get("loan_type"), call.param("loanType", ""))) {
                answer.add(Json.obj(
                        "id", State.str(loan, "id"),
                        "province_name", provinceName(call, loan),
                        "city_name", cityName(call, loan),
                        "total_money", String.valueOf(State.dbl(loan, "total_money")),
                        "create_time", State.str(loan, "create_time"),
                        "status", State.str(loan, "status")));
            }
        }
        return Reply.message(answer);
    }

    private Reply cancelLoan(Call call) {
        cancel(call, "loans");
        return Reply.success("取消成功");
    }

    /** 提交车务（年检上牌 1 / 综合车务 2）：地区、服务商（须办理车务）、业务类型、车牌 */
    private Reply addTrafficOrder(Call call) {
        Map<String, Object> user = applicant(call);
        int orderType = call.intParam("orderType", 0);
        if (orderType != 1 && orderType != 2) {
            throw new Refusal(400, "未知的车务类型");
        }
        Map<String, Object> city = region(call);
        Map<String, Object> supplier = chosenSupplier(call, city);
        if (State.values(supplier, "traffic_types").isEmpty()) {
            throw new Refusal(400, "该服务商不办理车务");
        }
        String business = call.param("traffic_type", "");
        String plate = call.param("plateId", "");
        if (business.isEmpty()) {
            throw new Refusal(400, "请输入业务类型");
        }
        if (plate.length() < 3) {
            throw new Refusal(400, "请输入正确的车牌号");
        }
        Map<String, Object> order = Json.obj(
                "userid", State.str(user, "userid"),
                "order_type", orderType,
                "supplier_id", State.str(supplier, "userid"),
                "province_id", State.num(city, "province_id"),
                "city_id", State.num(city, "id"),
                "car_type", call.intParam("car_type", 0),
                "traffic_type", business,
                "plateId", plate.toUpperCase(Locale.ROOT),
                "create_time", Dates.millis(),
                "status", "0");
        order.put("id", call.state().nextId("traffic_orders", "id"));
        call.state().add("traffic_orders", order);
        return Reply.success("提交成功");
    }

    private Reply trafficOrders(Call call) {
        Map<String, Object> user = applicant(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> order : newestFirst(call.state().filter("traffic_orders", "userid", State.str(user, "userid")))) {
            if (State.same(order.get("order_type"), call.param("orderType", ""))) {
                answer.add(Json.obj(
                        "id", State.str(order, "id"),
                        "province_name", provinceName(call, order),
                        "city_name", cityName(call, order),
                        "plateId", State.str(order, "plateId"),
                        "traffic_type", State.str(order, "traffic_type"),
                        "create_time", State.str(order, "create_time"),
                        "status", State.str(order, "status")));
            }
        }
        return Reply.message(answer);
    }

    private Reply cancelTrafficOrder(Call call) {
        cancel(call, "traffic_orders");
        return Reply.success("取消成功");
    }

    /** 申请贷款：购车价5万至100万，期限6、12、18或24个月，首付5%至30% */
    private Reply applyLoan(Call call) {
        Map<String, Object> user = tokenUser(call);
        int total = call.intParam("total", 0);
        int ratio = call.intParam("pre_money", 0);
        int divide = call.intParam("divide", 0);
        if (total < 50000 || total > 1000000) {
            throw new Refusal(400, "请输入购车价格为5万至100万");
        }
        if (divide <= 0 || divide > 24 || divide % 6 != 0) {
            throw new Refusal(400, "请选择贷款期限");
        }
        if (ratio < 5 || ratio > 30) {
            throw new Refusal(400, "请选择首付比例");
        }
        Map<String, Object> loan = Json.obj(
                "userid", State.str(user, "userid"),
                "loan_type", 0,
                "total", total,
                "pre_percent", ratio,
                "divide", divide,
                "useway", call.param("useway", ""),
                "create_time", Dates.millis(),
                "status", "0");
        loan.put("id", call.state().nextId("loans", "id"));
        call.state().add("loans", loan);
        return Reply.success("申请已提交");
    }

    /** 分期产品：月利率、保证金比例（百分数文字）、最低首付百分比 */
    private Reply productTypes(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> type : call.state().list("finance_product_types")) {
            answer.add(Json.obj(
                    "id", State.num(type, "id"),
                    "name", State.str(type, "name"),
                    "monthly_pay", percent(State.dbl(type, "monthly_rate")),
                    "bond", percent(State.dbl(type, "bond_rate")),
                    "pre_percent", String.valueOf(State.num(type, "pre_percent"))));
        }
        return Reply.message(answer);
    }

    /**
     * 费用计算：首付 = 车价 × 首付百分比；贷款额 = 车价 − 首付；月供 = 贷款额 × (1 + 月利率 × 期数) / 期数；
     * 保证金 = 车价 × 保证金比例。
     */
    private Reply calFee(Call call) {
        Map<String, Object> type = call.state().find("finance_product_types", "id", call.param("cal_fee_id", ""));
        if (type == null) {
            throw new Refusal(400, "请选择产品类型");
        }
        int money = call.intParam("money", 0);
        int divide = call.intParam("divide", 0);
        int prePercent = call.intParam("pre_percent", 0);
        if (money < 50000 || money > 1000000) {
            throw new Refusal(400, "请输入金额为5万至100万");
        }
        if (divide <= 0) {
            throw new Refusal(400, "请选择期限");
        }
        if (prePercent < State.num(type, "pre_percent") || prePercent >= 100) {
            throw new Refusal(400, State.str(type, "name") + "首付不低于" + State.num(type, "pre_percent") + "%");
        }
        double preMoney = money * prePercent / 100.0;
        double loan = money - preMoney;
        double monthly = loan * (1 + State.dbl(type, "monthly_rate") * divide) / divide;
        double bond = money * State.dbl(type, "bond_rate");
        return Reply.message(Json.obj(
                "monthly_pay", yuan(monthly),
                "pre_money", yuan(preMoney),
                "divide", String.valueOf(divide),
                "bond", yuan(bond)));
    }

    /** 支付宝下单：记下未支付的订单，回给支付SDK的订单串 */
    private Reply createOrder(Call call) {
        Map<String, Object> user = tokenUser(call);
        double money = call.doubleParam("money", 0);
        if (money <= 0) {
            throw new Refusal(400, "金额不能为零");
        }
        String subject = call.param("subject", "");
        int id = call.state().nextId("pay_orders", "id");
        String tradeNo = String.format("%d%06d", System.currentTimeMillis(), id);
        Map<String, Object> order = Json.obj(
                "id", id,
                "out_trade_no", tradeNo,
                "userid", State.str(user, "userid"),
                "subject", subject,
                "body", call.param("body", ""),
                "money", money,
                "fq_id", call.intParam("fq_id", 0),
                "type", call.intParam("type", 0),
                "status", "unpaid");
        call.state().add("pay_orders", order);
        String result = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&body=\""
                + State.str(order, "body") + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", money) + "\"";
        return Reply.message(Json.obj("result", result));
    }

    /** 车主信用分（没有评分的用户为空） */
    private Reply creditScore(Call call) {
        Map<String, Object> user = tokenUser(call);
        Map<String, Object> score = call.state().find("credit_scores", "userid", State.str(user, "userid"));
        return Reply.message(Json.obj("score", score == null ? "" : String.valueOf(State.num(score, "score"))));
    }

    private Reply creditPhotos(Call call) {
        Map<String, Object> user = tokenUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> photo : call.state().filter("credit_photos", "userid", State.str(user, "userid"))) {
            answer.add(Json.obj("id", State.num(photo, "id"), "img", State.str(photo, "img")));
        }
        return Reply.message(answer);
    }

    /** 上传信用资料图片（JPEG/PNG 的 Base64），存下后列表里给图片地址 */
    private Reply addCreditPhoto(Call call) {
        Map<String, Object> user = tokenUser(call);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(call.param("img", "").getBytes(StandardCharsets.ISO_8859_1));
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "图片格式错误");
        }
        if (!isImage(image)) {
            throw new Refusal(400, "请上传图片");
        }
        String userid = State.str(user, "userid");
        int id = call.state().nextId("credit_photos", "id");
        String path = "/images/credit/" + userid + "-" + id + ".jpg";
        call.state().putFile(path, image);
        call.state().add("credit_photos", Json.obj(
                "id", id,
                "userid", userid,
                "img", "http://api.truck.example" + path,
                "entry_date", Dates.now()));
        return Reply.success("上传成功");
    }

    /** 产品说明页：各分期产品的月利率、保证金比例和最低首付 */
    private Reply productPage(Call call) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>产品说明</title></head><body>");
        for (Map<String, Object> type : call.state().list("finance_product_types")) {
            html.append("<h3>").append(State.str(type, "name")).append("</h3><p>月利率 ")
                    .append(percent(State.dbl(type, "monthly_rate"))).append("，保证金比例 ")
                    .append(percent(State.dbl(type, "bond_rate"))).append("，最低首付 ")
                    .append(State.num(type, "pre_percent")).append("%</p>");
        }
        html.append("</body></html>");
        return Reply.bytes("text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** 贷款和车务以 app_userid 标明申请人；不认识的用户按登录失效处理 */
    private static Map<String, Object> applicant(Call call) {
        Map<String, Object> user = call.state().user(call.param("app_userid", null));
        if (user == null) {
            throw new Refusal(401, "invalid_token");
        }
        return user;
    }

    /** token 的用户；带了 userid 的须是本人 */
    private static Map<String, Object> tokenUser(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        String userid = call.param("userid", "");
        if (!userid.isEmpty() && !userid.equals(State.str(user, "userid"))) {
            throw new Refusal(403, "无权操作");
        }
        return user;
    }

    private static List<Map<String, Object>> inRegion(Call call) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> supplier : call.state().list("finance_suppliers")) {
            if (State.same(supplier.get("province_id"), call.param("province_id", ""))
                    && State.same(supplier.get("city_id"), call.param("city_id", ""))) {
                found.add(supplier);
            }
        }
        return found;
    }

    /** 请求里的省市：市须属于该省 */
    private static Map<String, Object> region(Call call) {
        Map<String, Object> city = call.state().find("cities", "id", call.param("city_id", ""));
        if (city == null || !State.same(city.get("province_id"), call.param("province_id", ""))) {
            throw new Refusal(400, "请选择地区");
        }
        return city;
    }

    /** 请求里 userid 指的服务商，须在该地区 */
    private static Map<String, Object> chosenSupplier(Call call, Map<String, Object> city) {
        Map<String, Object> supplier = call.state().find("finance_suppliers", "userid", call.param("userid", ""));
        if (supplier == null) {
            throw new Refusal(400, "请选择服务商");
        }
        if (!State.same(supplier.get("city_id"), city.get("id"))) {
            throw new Refusal(400, "该服务商不在所选地区");
        }
        return supplier;
    }

    /** 取消申请：只能取消等待审核的 */
    private static void cancel(Call call, String list) {
        Map<String, Object> item = call.state().find(list, "id", call.param("productId", ""));
        if (item == null) {
            throw new Refusal(404, "申请不存在");
        }
        if (!"0".equals(State.str(item, "status"))) {
            throw new Refusal(400, "审核完成的申请不能取消");
        }
        call.state().list(list).remove(item);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(items);
        sorted.sort((a, b) -> Integer.compare(State.num(b, "id"), State.num(a, "id")));
        return sorted;
    }

    private static Map<String, Object> supplier(Map<String, Object> supplier) {
        return Json.obj("userid", State.str(supplier, "userid"), "username", State.str(supplier, "username"));
    }

    private static String provinceName(Call call, Map<String, Object> item) {
        return State.str(call.state().find("provinces", "id", item.get("province_id")), "name");
    }

    private static String cityName(Call call, Map<String, Object> item) {
        return State.str(call.state().find("cities", "id", item.get("city_id")), "name");
    }

    private static boolean contains(List<Object> values, String value) {
        for (Object item : values) {
            if (State.same(item, value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isImage(byte[] data) {
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return jpeg || png;
    }

    private static String percent(double rate) {
        return String.format(Locale.ROOT, "%.2f%%", rate * 100);
    }

    private static String yuan(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
