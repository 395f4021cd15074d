/*
 * Stand-in for the app's backend, which can't be had: its buy-a-truck endpoints (the 买车 tab).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Brands (all, by first letter; recommended), a brand's series, the trucks of a brand and series,
 * the filter tags, the search by brand / tags / price range / type (count, and one page), a
 * truck's base info, parameters and photos, the dealers of a truck in a city, and asking for the
 * lowest price (kept in "inquiries": username, phone, s_city_id, t_city_id, buy_nums,
 * truck_info_id, buy_time, dealer_ids, entry_date). Prices are 万元.
 */
public class BuyCarApi implements Api {

    /** 车型的用途（type），与筛选页发送的一致 */
    private static final String[] TYPE_NAMES = {"", "牵引车", "载货车", "自卸车", "其他"};

    @Override
    public void register(Router router) {
        router.get("/buycar/listAllBrands", this::brands);
        router.get("/buycar/listRecommendedBrands", this::recommendedBrands);
        router.get("/buycar/listSeriesByBrand", this::seriesOfBrand);
        router.get("/buycar/listTruckByBrand", this::trucksOfSeries);
        router.get("/buycar/truckTagsInfo", this::tags);
        router.get("/buycar/searchTruckNumsByCond", this::searchCount);
        router.get("/buycar/searchTruckByCond", this::search);
        router.get("/buycar/truckBaseInfo", this::overview);
        router.get("/buycar/truckParamInfo", this::params);
        router.get("/buycar/truckImageInfo", this::photos);
        router.get("/buycar/truckDealerInfo", this::dealers);
        router.post("/buycar/addInquiryInfo", this::addInquiry);
    }

    /** 全部品牌：按首字母分组，字母顺序 */
    private Reply brands(Call call) {
        Map<String, List<Object>> groups = new TreeMap<String, List<Object>>();
        for (Map<String, Object> brand : call.state().list("brands")) {
            String letter = State.str(brand, "letter");
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<Object>());
            }
            groups.get(letter).add(brand(brand));
        }
        List<Object> answer = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            answer.add(Json.obj("prefix", group.getKey(), "data", group.getValue()));
        }
        return Reply.message(answer);
    }

    private Reply recommendedBrands(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> brand : call.state().list("brands")) {
            if (Boolean.TRUE.equals(brand.get("recommended"))) {
                answer.add(brand(brand));
            }
        }
        return Reply.message(answer);
    }

    /** 品牌的车系：一组（品牌名），每个车系带图片和它各车型的价格区间；没有车型的车系不列 */
    private Reply seriesOfBrand(Call call) {
        Map<String, Object> brand = requireBrand(call, "brandid");
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> series : call.state().filter("series", "brand_id", brand.get("id"))) {
            List<Map<String, Object>> trucks = call.state().filter("trucks", "series_id", series.get("id"));
            if (trucks.isEmpty()) {
                continue;
            }
            double low = Double.MAX_VALUE;
            double high = 0;
            for (Map<String, Object> truck : trucks) {
                low = Math.min(low, State.dbl(truck, "low_price"));
                high = Math.max(high, State.dbl(truck, "high_price"));
            }
            data.add(Json.obj(
                    "id", State.num(series, "id"),
                    "brand_id", State.num(brand, "id"),
                    "name", State.str(series, "name"),
                    "logo", State.str(trucks.get(0), "logo"),
                    "low_price", price(low),
                    "high_price", price(high),
                    "tags", trucks.size() + "款车型"));
        }
        List<Object> answer = new ArrayList<Object>();
        answer.add(Json.obj("name", State.str(brand, "name"), "data", data));
        return Reply.message(answer);
    }

    /** 品牌某车系的车型：按用途分组（series_id 为 0 时品牌的全部车型） */
    private Reply trucksOfSeries(Call call) {
        Map<String, Object> brand = requireBrand(call, "brandid");
        int seriesId = call.intParam("series_id", 0);
        if (seriesId != 0) {
            Map<String, Object> series = call.state().find("series", "id", seriesId);
            if (series == null || !State.same(series.get("brand_id"), brand.get("id"))) {
                throw new Refusal(404, "该品牌没有这个车系");
            }
        }
        Map<String, List<Object>> groups = new LinkedHashMap<String, List<Object>>();
        for (int type = 1; type < TYPE_NAMES.length; type++) {
            groups.put(TYPE_NAMES[type], new ArrayList<Object>());
        }
        for (Map<String, Object> truck : call.state().filter("trucks", "brand_id", brand.get("id"))) {
            if (seriesId == 0 || State.num(truck, "series_id") == seriesId) {
                groups.get(typeName(truck)).add(truckInfo(call, truck));
            }
        }
        List<Object> answer = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            if (!group.getValue().isEmpty()) {
                answer.add(Json.obj("name", group.getKey(), "data", group.getValue()));
            }
        }
        return Reply.message(answer);
    }

    private Reply tags(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> group : call.state().list("tag_groups")) {
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> tag : State.records(group, "tags")) {
                data.add(Json.obj("id", State.num(tag, "id"), "name", State.str(tag, "name")));
            }
            answer.add(Json.obj("name", State.str(group, "name"), "data", data));
        }
        return Reply.message(answer);
    }

    private Reply searchCount(Call call) {
        return Reply.message(Json.obj("result", matching(call).size()));
    }

    private Reply search(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> truck : call.page(matching(call))) {
            answer.add(truckInfo(call, truck));
        }
        return Reply.message(answer);
    }

    /**
     * 按条件找车型：brand_id（0 不限）、tagid（逗号分隔，车型须有每个标签）、type（0 不限）、
     * 价格区间 low_price..high_price（最低价落在区间内，含下限不含上限；上限 0 为不封顶，两者都为 0 不限）
     */
    private static List<Map<String, Object>> matching(Call call) {
        int brandId = call.intParam("brand_id", 0);
        int type = call.intParam("type", 0);
        double low = call.doubleParam("low_price", 0);
        double high = call.doubleParam("high_price", 0);
        List<String> tagIds = new ArrayList<String>();
        for (String id : call.param("tagid", "").split(",")) {
            if (!id.trim().isEmpty()) {
                tagIds.add(id.trim());
            }
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> truck : call.state().list("trucks")) {
            double price = State.dbl(truck, "low_price");
            if (brandId != 0 && State.num(truck, "brand_id") != brandId) {
                continue;
            }
            if (type != 0 && State.num(truck, "type") != type) {
                continue;
            }
            if ((low != 0 || high != 0) && (price < low || (high != 0 && price >= high))) {
                continue;
            }
            if (!hasTags(truck, tagIds)) {
                continue;
            }
            found.add(truck);
        }
        return found;
    }

    /** 车型综述：主要参数（参数里标了 top 的）和车型信息 */
    private Reply overview(Call call) {
        Map<String, Object> truck = requireTruck(call, "truck_info_id");
        List<Object> top = new ArrayList<Object>();
        for (Map<String, Object> group : State.records(truck, "params")) {
            for (Map<String, Object> item : State.records(group, "items")) {
                if (Boolean.TRUE.equals(item.get("top"))) {
                    top.add(Json.obj("param_name", State.str(item, "name"), "param_value", State.str(item, "value")));
                }
            }
        }
        return Reply.message(Json.obj("indexParam", top, "truckInfo", truckInfo(call, truck)));
    }

    /** 车型配置：全部参数，各带分组名 */
    private Reply params(Call call) {
        Map<String, Object> truck = requireTruck(call, "truck_info_id");
        List<Object> params = new ArrayList<Object>();
        for (Map<String, Object> group : State.records(truck, "params")) {
            for (Map<String, Object> item : State.records(group, "items")) {
                params.add(Json.obj("group_name", State.str(group, "group"),
                        "param_name", State.str(item, "name"), "param_value", State.str(item, "value")));
            }
        }
        return Reply.message(Json.obj("params", params, "truckInfo", truckInfo(call, truck)));
    }

    /** 车型图片：按部位分组的图片地址 */
    private Reply photos(Call call) {
        Map<String, Object> truck = requireTruck(call, "truck_info_id");
        List<Object> imgs = new ArrayList<Object>();
        for (Map<String, Object> group : State.records(truck, "photos")) {
            List<Object> urls = new ArrayList<Object>();
            for (Object url : State.values(group, "urls")) {
                urls.add(String.valueOf(url));
            }
            imgs.add(Json.obj("group_name", State.str(group, "group"), "group_values", urls));
        }
        return Reply.message(Json.obj("imgs", imgs, "truckInfo", truckInfo(call, truck)));
    }

    /** 卖这款车的经销商（带这款车的报价）：city_name 为城市名（“成都”“成都市”都可），空为全部城市 */
    private Reply dealers(Call call) {
        Map<String, Object> truck = requireTruck(call, "truckid");
        String cityName = call.param("city_name", "");
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> dealer : call.state().list("dealers")) {
            Map<String, Object> offer = offer(dealer, truck.get("id"));
            String city = State.str(dealer, "city");
            if (offer != null && (cityName.isEmpty() || cityName.equals(city) || cityName.startsWith(city))) {
                answer.add(Json.obj(
                        "id", State.num(dealer, "id"),
                        "company_name", State.str(dealer, "company_name"),
                        "address", State.str(dealer, "address"),
                        "phone", State.str(dealer, "phone"),
                        "gddh", State.str(dealer, "gddh"),
                        "price", price(State.dbl(offer, "price")),
                        "province", State.str(dealer, "province"),
                        "city", city,
                        "brand_name", State.str(dealer, "brand_name")));
            }
        }
        return Reply.message(answer);
    }

    /** 询底价：姓名、11位手机号、车型、上牌和提车城市、数量至少1；选的经销商须卖这款车 */
    private Reply addInquiry(Call call) {
        String username = call.param("username", "");
        String phone = call.param("phone", "");
        if (username.isEmpty() || phone.isEmpty()) {
            throw new Refusal(400, "请填写姓名和手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        Map<String, Object> truck = requireTruck(call, "truck_info_id");
        int signCity = call.intParam("s_city_id", 0);
        int putCity = call.intParam("t_city_id", 0);
        if (call.state().find("cities", "id", signCity) == null || call.state().find("cities", "id", putCity) == null) {
            throw new Refusal(400, "请选择上牌城市和提车城市");
        }
        int nums = call.intParam("buy_nums", 0);
        if (nums < 1) {
            throw new Refusal(400, "购车数量至少为1");
        }
        List<Object> dealerIds = new ArrayList<Object>();
        for (String id : call.param("dealerid", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> dealer = call.state().find("dealers", "id", id.trim());
            if (dealer == null || offer(dealer, truck.get("id")) == null) {
                throw new Refusal(400, "经销商不经营这款车型");
            }
            dealerIds.add(State.num(dealer, "id"));
        }
        call.state().add("inquiries", Json.obj(
                "username", username,
                "phone", phone,
                "s_city_id", signCity,
                "t_city_id", putCity,
                "buy_nums", nums,
                "truck_info_id", State.num(truck, "id"),
                "buy_time", call.intParam("buy_time", 0),
                "dealer_ids", dealerIds,
                "entry_date", Dates.now()));
        return Reply.success("询价已提交，经销商会尽快与您联系");
    }

    private static Map<String, Object> requireBrand(Call call, String param) {
        if (!call.has(param)) {
            throw new Refusal(400, "请选择品牌");
        }
        Map<String, Object> brand = call.state().find("brands", "id", call.param(param, ""));
        if (brand == null) {
            throw new Refusal(404, "品牌不存在");
        }
        return brand;
    }

    private static Map<String, Object> requireTruck(Call call, String param) {
        Map<String, Object> truck = call.state().find("trucks", "id", call.param(param, ""));
        if (truck == null) {
            throw new Refusal(404, "车型不存在");
        }
        return truck;
    }

    /** 经销商对这款车的报价，不卖这款车为 null */
    private static Map<String, Object> offer(Map<String, Object> dealer, Object truckId) {
        for (Map<String, Object> offer : State.records(dealer, "prices")) {
            if (State.same(offer.get("truck_id"), truckId)) {
                return offer;
            }
        }
        return null;
    }

    private static boolean hasTags(Map<String, Object> truck, List<String> tagIds) {
        for (String id : tagIds) {
            boolean has = false;
            for (Object own : State.values(truck, "tag_ids")) {
                has |= State.same(own, id);
            }
            if (!has) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> brand(Map<String, Object> brand) {
        return Json.obj("id", State.num(brand, "id"), "name", State.str(brand, "name"), "logo", State.str(brand, "logo"));
    }

    /** 列表里的车型（BrandCarListInfo）：tags 为它各标签的名称 */
    private static Map<String, Object> truckInfo(Call call, Map<String, Object> truck) {
        StringBuilder tags = new StringBuilder();
        for (Object id : State.values(truck, "tag_ids")) {
            for (Map<String, Object> group : call.state().list("tag_groups")) {
                for (Map<String, Object> tag : State.records(group, "tags")) {
                    if (State.same(tag.get("id"), id)) {
                        tags.append(tags.length() > 0 ? " " : "").append(State.str(tag, "name"));
                    }
                }
            }
        }
        return Json.obj(
                "id", State.num(truck, "id"),
                "brand_id", State.num(truck, "brand_id"),
                "name", State.str(truck, "name"),
                "logo", State.str(truck, "logo"),
                "low_price", price(State.dbl(truck, "low_price")),
                "high_price", price(State.dbl(truck, "high_price")),
                "tags", tags.toString());
    }

    private static String typeName(Map<String, Object> truck) {
        int type = State.num(truck, "type");
        return type >= 1 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : TYPE_NAMES[4];
    }

    /** 价格文字：38.5 为 "38.5"，36.0 为 "36" */
    private static String price(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
