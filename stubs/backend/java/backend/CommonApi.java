/*
 * Stand-in for the app's backend, which can't be had: its common endpoints.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Regions (provinces, cities, zones, violation-supported provinces), the app version and its
 * download, device binding, user position, health risks, and images.
 */
public class CommonApi implements Api {

    @Override
    public void register(Router router) {
        router.get("/common/provinceInfo/listAll", this::provinces);
        router.get("/common/cityInfo/listAll", this::cities);
        router.get("/common/cityInfo/listByPid", this::citiesOfProvince);
        router.get("/common/cityInfo/findByCityname", this::cityByName);
        router.get("/common/zoneInfo/listAll", this::zones);
        router.get("/car/queryVio/queryProvince", this::violationProvinces);
        router.get("/common/app/check_version", this::version);
        router.get("/download/{file}", this::download);
        router.any("/common/bindDevice", this::bindDevice);
        router.post("/common/userPos", this::userPosition);
        router.get("/users/{id}/risks", this::risks);
        router.get("/users/{id}/risks/{name}", this::risk);
        router.get("/images/**", this::image);
        router.suffix(".png", this::image);
        router.suffix(".jpg", this::image);
        router.suffix(".jpeg", this::image);
    }

    /** 省份列表：按拼音首字母分组 */
    private Reply provinces(Call call) {
        Map<String, List<Object>> groups = new TreeMap<String, List<Object>>();
        for (Map<String, Object> province : call.state().list("provinces")) {
            String letter = State.str(province, "letter");
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<Object>());
            }
            groups.get(letter).add(province(province));
        }
        List<Object> answer = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            answer.add(Json.obj("prefix", group.getKey(), "data", group.getValue()));
        }
        return Reply.message(answer);
    }

    private Reply cities(Call call) {
        return Reply.message(cityList(call.state().list("cities")));
    }

    private Reply citiesOfProvince(Call call) {
        String province = call.param("provinceId", null);
        if (province == null) {
            throw new Refusal(400, "请选择省份");
        }
        return Reply.message(cityList(call.state().filter("cities", "province_id", province)));
    }

    /** 按城市名找城市：“成都”“成都市”都可 */
    private Reply cityByName(Call call) {
        String name = call.param("city_name", "");
        for (Map<String, Object> city : call.state().list("cities")) {
            String cityName = State.str(city, "name");
            if (!cityName.isEmpty() && (name.equals(cityName) || name.startsWith(cityName))) {
                return Reply.message(city(city));
            }
        }
        throw new Refusal(404, "未找到城市：" + name);
    }

    private Reply zones(Call call) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> zone : call.state().list("zones")) {
            answer.add(Json.obj("zone_id", State.num(zone, "id"), "zone_name", State.str(zone, "name"),
                    "city_id", State.num(zone, "city_id")));
        }
        return Reply.message(answer);
    }

    /** 开通违章查询的省份：cartype 01 大型汽车 02 小型汽车，不给则全部 */
    private Reply violationProvinces(Call call) {
        String carType = call.param("cartype", null);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> province : call.state().list("violation_provinces")) {
            if (carType == null || State.values(province, "car_types").contains(carType)) {
                answer.add(Json.obj("provinceId", State.str(province, "province_id"),
                        "provincePrefix", State.str(province, "prefix")));
            }
        }
        return Reply.message(answer);
    }

    private Reply version(Call call) {
        Map<String, Object> version = call.state().object("app_version");
        return Reply.message(Json.obj("version_id", State.num(version, "version_code"),
                "url", State.str(version, "url")));
    }

    /** 新版本安装包：只有版本信息里给出的那个文件 */
    private Reply download(Call call) throws IOException {
        Map<String, Object> version = call.state().object("app_version");
        String url = State.str(version, "url");
        String file = call.pathParam("file");
        if (!url.endsWith("/" + file)) {
            throw new Refusal(404, "文件不存在");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(("versionCode=" + State.num(version, "version_code") + "\nversionName="
                + State.str(version, "version_name") + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** 推送设备绑定：登录用户（Bearer）与推送通道 */
    private Reply bindDevice(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        String channel = call.param("channelid", "");
        String userid = State.str(user, "userid");
        if (!userid.equals(call.param("userid", userid))) {
            throw new Refusal(403, "无权绑定");
        }
        call.state().remove("devices", "userid", userid);
        call.state().add("devices", Json.obj("userid", userid, "channelid", channel));
        return Reply.success("绑定成功");
    }

    /** 上传用户位置 */
    private Reply userPosition(Call call) {
        Map<String, Object> user = call.requireUser();
        if (!call.has("lng") || !call.has("lat")) {
            throw new Refusal(400, "缺少位置");
        }
        String userid = State.str(user, "userid");
        call.state().remove("positions", "userid", userid);
        call.state().add("positions", Json.obj("userid", userid, "lng", call.doubleParam("lng", 0),
                "lat", call.doubleParam("lat", 0), "address", call.param("address", "")));
        return Reply.success("上传成功");
    }

    /** 健康风险列表（JSON 数组）：每项的预警次数 */
    private Reply risks(Call call) {
        String userid = riskUser(call);
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> risk : call.state().filter("health_risks", "userid", userid)) {
            answer.add(Json.obj("name", State.str(risk, "name"), "nameChs", State.str(risk, "nameChs"),
                    "numOfWarnings", warnings(risk)));
        }
        return Reply.json(answer);
    }

    /** 健康风险详情（JSON 数组，一项）：该项的全部采样 */
    private Reply risk(Call call) {
        String userid = riskUser(call);
        String name = call.pathParam("name");
        for (Map<String, Object> risk : call.state().filter("health_risks", "userid", userid)) {
            if (name.equals(State.str(risk, "name")) || name.equals(State.str(risk, "nameChs"))) {
                List<Object> samples = new ArrayList<Object>();
                for (Map<String, Object> sample : State.records(risk, "samples")) {
                    samples.add(sample(risk, sample));
                }
                List<Object> answer = new ArrayList<Object>();
                answer.add(Json.obj("name", State.str(risk, "name"), "nameChs", State.str(risk, "nameChs"),
                        "numOfWarnings", warnings(risk), "samples", samples));
                return Reply.json(answer);
            }
        }
        throw new Refusal(404, "没有这项风险：" + name);
    }

    /** 图片：上传过的原样返回，其余按路径生成一张 PNG */
    private Reply image(Call call) {
        byte[] uploaded = call.state().file(call.path());
        if (uploaded != null) {
            boolean png = uploaded.length > 1 && uploaded[0] == (byte) 0x89 && uploaded[1] == 'P';
            return Reply.bytes(png ? "image/png" : "image/jpeg", uploaded);
        }
        return Reply.bytes("image/png", Images.png(call.path()));
    }

    /** 只能看自己的健康风险 */
    private static String riskUser(Call call) {
        Map<String, Object> user = call.requireTokenUser();
        String userid = State.str(user, "userid");
        if (!userid.equals(call.pathParam("id"))) {
            throw new Refusal(403, "无权查看");
        }
        return userid;
    }

    private static int warnings(Map<String, Object> risk) {
        int count = 0;
        for (Map<String, Object> sample : State.records(risk, "samples")) {
            if (State.num(sample, "riskWarning") > 0) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> sample(Map<String, Object> risk, Map<String, Object> sample) {
        String unit = State.str(sample, "unit");
        String refRange = State.str(sample, "refRange");
        return Json.obj(
                "sampleId", State.num(sample, "sampleId"),
                "userId", State.num(sample, "userId"),
                "sampleTypeId", State.num(sample, "sampleTypeId"),
                "refRange", refRange,
                "value", State.dbl(sample, "value"),
                "data", String.valueOf(sample.get("value")),
                "unit", unit,
                "startTime", State.str(sample, "startTime"),
                "endTime", State.str(sample, "endTime"),
                "riskWarning", State.num(sample, "riskWarning"),
                "riskPct", State.num(sample, "riskPct"),
                "riskTip", State.str(sample, "riskTip"),
                "metadata", Json.obj(),
                "correlationId", 0,
                "createdAt", State.str(sample, "createdAt"),
                "updatedAt", State.str(sample, "updatedAt"),
                "deletedAt", "",
                "riskLevel", State.str(sample, "riskLevel"),
                "riskIdeal", 0.0,
                "riskIdealPct", 0,
                "name", State.str(risk, "name"),
                "nameAlts", "",
                "nameChs", State.str(risk, "nameChs"),
                "nameChsAlts", "",
                "dataType", "number",
                "toFixed", 1,
                "allowedDataRange", "",
                "defaultRefRange", refRange,
                "unitAlts", "",
                "cat1", "健康",
                "cat2", State.str(risk, "nameChs"),
                "publisher", "",
                "description", State.str(risk, "description"),
                "isComputed", 0,
                "priority", 0);
    }

    static Map<String, Object> province(Map<String, Object> province) {
        return Json.obj("province_id", State.num(province, "id"), "province_name", State.str(province, "name"));
    }

    static Map<String, Object> city(Map<String, Object> city) {
        return Json.obj("city_id", State.num(city, "id"), "city_name", State.str(city, "name"),
                "province_id", State.num(city, "province_id"));
    }

    private static List<Object> cityList(List<Map<String, Object>> cities) {
        List<Object> answer = new ArrayList<Object>();
        for (Map<String, Object> city : cities) {
            answer.add(city(city));
        }
        return answer;
    }
}
