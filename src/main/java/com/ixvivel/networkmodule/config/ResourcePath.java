/*
 * Collects the server's relative API paths, grouped by area: auth, user profile, shipping,
 * follows, messages, vehicles, finance, violations and truck buying. Many entries are
 * String.format templates: %s takes text such as user ids or plate numbers, %d takes integers such
 * as page and rows, and %f takes prices. Too few arguments, or a non-integer for %d or a non-float
 * for %f, makes String.format throw. For example, GET_MY_SPECIAL_ORDER_PATH with "42", 1, 20 gives
 * /shipper/specialOrder?userid=42&page=1&rows=20, and %f renders a price of 1.5 as 1.500000.
 * Values are inserted verbatim, since String.format does no URL encoding.
 */
package com.ixvivel.networkmodule.config;

/**
 * 网络请求资源路径
 */

public class ResourcePath {

    /**************用户认证相关********/
    //获取token
    public final static String TOKEN_PATH = "/oauth2/token";
    // 获取登陆用户信息
    public final static String LOGIN_USER_INFO_PATH = "/user/me";
    // 根据用户id获取用户信息 最后是userid
    public final static String GET_USERINFO_BY_ID_PATH = "/user/userid/%s";
    //注册
    public final static String REGISTERED_PATH = "/user/register";
    //登陆接口
    public final static String LOGIN_PATH = "/user/login";
    //短信发送获取验证码
    public final static String SENDCODE_PATH = "/sms/sendcode";
    // 修改密码
    public final static String RESET_PASSWORD_PATH = "/user/updatePassword";
    //更新用户基本信息
    public final static String UPDATE_USER_BASIC_INFO_PATH = "/user/update";
    //更新用户头像
    public final static String UPDATE_USER_AVATAR_PATH = "/user/updateAvatar";
    //更新用户密码
    public final static String EDIT_PASSWORD_PATH = "/user/editPassword";

    //用户资料
    public final static String PROFILE_PATH = "/users/%s/profile";
    //用户基本资料
    public final static String PROFILE_BASIC_PATH = "/users/%s/profile/basic";
    //上传用户头像
    public final static String UPLOAD_IMAGE_PATH = "/users/%s/avatar";
    //用户风险列表
    public final static String HEALTH_RISK_LIST_PATH = "/users/%s/risks";
    //用户风险详情
    public final static String HEALTH_RISK_INFO_PATH = "/users/%s/risks/%s";


    //检查app是否需要更新
    public final static String CHECK_APP_VERSION = "/common/app/check_version";
    //获取省会城市列表
    public final static String GET_PROVINCE_LIST = "/common/provinceInfo/listAll";
    //根据省份ID获城市列表
    public final static String GET_CITY_LIST_BY_PROVINCEID = "/common/cityInfo/listByPid?provinceId=%s";
    //根据城市名称获取城市信息
    public final static String GET_CITYINFO_BY_CITYNAME = "/common/cityInfo/findByCityname?city_name=%s";
    //获取所有城市列表
    public final static String GET_CITY_LIST = "/common/cityInfo/listAll";
    //获得车长列表
    public final static String GET_TRUCK_LENGTH_LIST = "/shipper/truckLength";
    //获取货主详情
    public final static String GET_GOOD_OWNER_DETIAL = "/shipper/shipperDetail?userid=%s";
    //大宗物流货物详情
    public final static String GET_SPECIAL_TRAFFIC_GOOD_DETIAL = "/shipper/shipmentDetail?id=%d";
    //砼运交易详情
    public final static String GET_CONCRETE_TRAFFIC_GOOD_DETIAL = "/shipper/betonDetail?id=%d";
    //大宗物流列表
    public final static String GET_SPECIAL_TRAFFIC_LIST = "/shipper/shipmentInfo";
    //大宗货物订单（我买的）
    public final static String GET_MY_SPECIAL_ORDER_PATH = "/shipper/specialOrder?userid=%s&page=%d&rows=%d";
    //砼运交易跟单（我买的）
    public final static String GET_MY_CONCRETE_ORDER_PATH = "/shipper/betonOrder?userid=%s&page=%d&rows=%d";
    //砼运交易列表
    public final static String GET_CONCRETE_TRAFFIC_LIST = "/shipper/betonInfo?page=%d&rows=%d&province_id=%d&city_id=%d&zone_id=%d&zq=%d";
    //大宗物流历史订单（卖家）
    public final static String GET_SPECIAL_HIS_LIST = "/shipper/specialHistory?userid=%s";
    // 砼运交易历史
    public final static String GET_CONCRETE_HIS_LIST = "/shipper/betonHistory?userid=%s";
    //地区列表
    public final static String GET_AREA_LIST = "/common/zoneInfo/listAll";
    //上传客户端地址
    public final static String SUBMIT_USER_POS = "/common/userPos";
    //货主订单
    public final static String SHIPPER_ORDER = "/shipper/shipperOader";

    /*************关注模块********************/
    //添加关注
    public final static String FOLLOW_ADD_PATH = "/shipper/addFollow";
    //取消关注
    public final static String FOLLOW_DEL_PATH = "/shipper/delFollow";
    //获取关注列表(我关注的)
    public final static String FOLLOW_GETLIST_PATH = "/shipper/listFollow?from_userid=%s";


    /*************消息中心********************/
    //获得我的消息列表(父列表)
    public final static String GET_MY_MSG_LIST_PATH = "/shipment/shipper/msgInfo/list?userid=%s";
    //获得我的消息列表(子列表)
    public final static String GET_MY_MSG_LIST_CHILD_PATH = "/shipment/shipper/msgInfo/sublist?userid=%s&type=%s";
    //获得我的消息列表(删除)
    public final static String DEL_MSG_PATH = "/shipment/shipper/msgInfo/del";

    //添加我的关注线路
    public final static String ADD_MY_OFTEN_ROUTE_PATH = "/car/addTransferline";
    //删除我的关注线路
    public final static String DELETE_MY_OFTEN_ROUTE_PATH = "/car/delTransferline";
    //获取我的关注线路
    public final static String GET_MY_OFTEN_ROUTE_PATH = "/car/listMyTransferline?userid=%s";

    //根据车牌号查询车辆
    public final static String FIND_CAR_BY_NUM_PATH = "/car/findCarByNum?car_num=%s";
    //绑定车辆信息
    public final static String BIND_TRUCK_PATH = "/car/addMyCar";
    //获取我关注车辆列表
    public final static String GET_BIND_TRUCK_LIST_PATH = "/car/listMyCars?userid=%s&page=%d&rows=%d";
    //删除我的关注车辆
    public final static String DELETE_BIND_TRUCK_PATH = "/car/delCar";
    //修改车辆信息
    public final static String MODIFY_TRUCK_INFO_PATH = "/car/editMyCar";
    //获取运输公司列表
    public final static String GET_COMPANY_LIST_PATH = "/car/listCompany";
    //获取用户信用分
    public final static String GET_CREDIT_SCORE_PATH = "/finance/findUserCreditScore?userid=%s";
    //获取违章车辆列表
    public final static String GET_VIOLATION_TRUCK_LIST_PATH = "/car/findMyWzCarList?userid=%s&page=%d&rows=%d";
    //获取证件列表
    public final static String GET_CREDIT_PHOTO_LIST_PATH = "/finance/list?userid=%s";
    //获取押金试算
    public final static String CAL_FEE_PATH = "/finance/calFee";
    //获取金融产品类型列表
    public final static String GET_FINANCE_PRO_TYPE_LIST = "/finance/cal_pro_type";
    //申请贷款
    public final static String APPLY_LOAN_PATH = "/finance/addLoanInfo?total=%d&pre_money=%d&divide=%d&useway=%s&userid=%s";
    //获取金融客服列表
    public final static String GET_SUPPLY_LIST_PATH = "/finance/getFinUsers?province_id=%s&city_id=%s";
    //删除我的贷款申请列表
    public final static String DEL_APPLY_LOAN_LIST_PATH = "/finance/delLoanInfo?productId=%s";
    //获取我的贷款申请列表
    public final static String GET_BAOXIAN_LOAN_LIST_PATH = "/finance/findLoanByUserId?app_userid=%s&loanType=%s";
    //添加保险申请信息
    public final static String ADD_BAOXIAN_LOAN_PATH = "/finance/addBXLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&repay_method=%s&app_userid=%s";
    //添加买车贷款申请信息
    public final static String ADD_BUYCAR_LOAN_PATH = "/finance/addGCLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&app_userid=%s";
    //添加精营贷款申请信息
    public final static String ADD_JINGYIN_LOAN_PATH = "/finance/addJYLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&repay_method=%s&app_userid=%s";
    //根据车牌号获取供应商列表
    public final static String GET_SUPPLY_LIST_BY_CARNUM_PATH = "/finance/trafficListByLpn?plateId=%s";
    //提交app反馈信息
    public final static String SUBMIT_FEEDBACK_PATH = "/common/fqInfo/add";
    //删除车务申请记录
    public final static String DEL_CHEWU_LIST_PATH = "/finance/delOrderInfo?productId=%s";
    //获得车务申请记录
    public final static String GET_CHEWU_LIST_PATH = "/finance/findOrderByUserId?app_userid=%s&orderType=%s";
    //添加车务申请记录
    public final static String ADD_CHEWU_PATH = "/finance/trafficOrderAdd?orderType=%s&province_id=%s&city_id=%s&userid=%s&car_type=%s&traffic_type=%s&plateId=%s&app_userid=%s";
    //获取车务匹配数据
    public final static String GET_SUPPLY_CHEWU_LIST_PATH = "/finance/trafficList?province_id=%s&city_id=%s&trafficType=%s";


    /**
     * Has no format slots, so it can be used as it stands; any order data has to be sent outside
     * this path.
     */
    public final static String CREATE_ALIPAY_ORDER = "/finance/createOrder";//支付宝充值订单

    //添加证件照片
    public final static String ADD_CREDIT_PHOTO = "/finance/addCredit";

    //绑定设备
    public final static String GET_BIND_DEVICE_PATH = "/common/bindDevice?userid=%s&channelid=%s";

    //我的消息
    public final static String GET_MY_PUSH_MSG_LIST_PATH = "/user/myMsg?userid=%s&page=%d&rows=%d";

    //验证码
    public final static String SMS_SEND_PATH = "/common/sms/sendCode?mobile=%s";

    //验证验证码
    public final static String SMS_CHECK_PATH = "/common/sms/checkCode?mobile=%s&code=%s";

    //获取违章车辆列表
    public final static String GET_VI0_CAR_LIST = "/car/queryVio/query?cartype=%s&platenumber=%s&vin=%s&engineNo=%s&sjhm=%s&userid=%s";

    //查询违章车辆详细列表
    public final static String GET_VI0_DETAIL_LIST_USERID = "/car/queryVioById?cartype=%s&platenumber=%s&userid=%s";

    //查询违章车辆详细列表（根据车牌号）
    public final static String GET_VI0_INDEX_LIST_BY_CARNUM = "/car/queryVio/queryTotalByNumber?platenumber=%s";

    //查询违章车辆详细列表（根据userid）
    public final static String GET_VI0_INDEX_LIST_BY_USERID = "/car/queryTotalByUserid?userid=%s";

    //删除绑定的违章车辆
    public final static String DEL_VI0_CAR = "/car/delBindVioVeh";

    //违章开户支持的省份
    public final static String GET_VIP_SUPPORT_PROVINCE_LIST = "/car/queryVio/queryProvince?cartype=%s";

    //违章支持的规则
    public final static String GET_VIP_RULES_LIST = "/car/queryVio/queryRules?provinceId=%s";

    //下单
    public final static String Add_VIO_ORDER = "/car/commitOrder";

    //获得违章订单列表
    public final static String GET_VIO_ORDER_LIST = "/car/getOrderByid?userid=%s";

    //违章订单详情
    public final static String GET_VIO_ORDER_DETAIL = "/car/getOrderDetailByid?orderid=%s";

    //违章记录列表
    public final static String GET_VIOLATION_RECORD_LIST = "/car/queryWz";

    //删除违章记录
    public final static String DEL_VIOLATION_ITEM = "/car/delWz";

    //获取汽车品牌列表
    public final static String GET_BRANDS_LIST = "/buycar/listAllBrands";

    //获取品牌下面的车型
    public final static String GET_BRAND_LIST = "/buycar/listTruckByBrand?brandid=%d&series_id=%d";

    //获取推荐品牌
    public final static String GET_RECOMMAND_BRANDS = "/buycar/listRecommendedBrands";

    //获取品牌下的车型系列
    public final static String GET_BRAND_SERIES_LIST = "/buycar/listSeriesByBrand?brandid=%d";

    //获取品牌车型搜索结果
    public final static String GET_SEARCH_TRUCK_LIST = "/buycar/searchTruckByCond?brand_id=%d&tagid=%s&low_price=%f&high_price=%f&page=%d&rows=%d&type=%d";

    //获取车型数量
    public final static String GET_FILTER_TRUCK_NUMS = "/buycar/searchTruckNumsByCond?brand_id=%d&tagid=%s&low_price=%f&high_price=%f&type=%d";

    //获取经销商信息
    public final static String GET_DEALER_LIST = "/buycar/truckDealerInfo?truckid=%d&city_name=%s";

    //提交询底信息
    public final static String SUBMIT_ASK_MIN_PRICE_INFO = "/buycar/addInquiryInfo";

    //获取汽车标签列表，如冷藏、牵引车等
    public final static String GET_TRUCK_FILTER_TAGS = "/buycar/truckTagsInfo";

    //获取汽车基本参数列表
    public final static String GET_TRUCK_INFO_OVERVIEW = "/buycar/truckBaseInfo?truck_info_id=%d";

    //获取汽车所有参数列表
    public final static String GET_TRUCK_INFO_PARAMS = "/buycar/truckParamInfo?truck_info_id=%d";

    //获取汽车图片
    public final static String GET_TRUCK_INFO_PHOTOS = "/buycar/truckImageInfo?truck_info_id=%d";


}
