package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqSubmitMinPriceEntity;

/**
 * 功能：车商接口
 */
public interface IBuyCarBll {

    /**
     * 获取城市列表 国内新车标签信息
     *
     * @param callbackListener 回调
     */
    void getTruckTagsInfo(CallBackListener callbackListener);

    /**
     * 获取推荐品牌
     *
     * @param callbackListener 回调
     */
    void getRecommandBrands(CallBackListener callbackListener);

    /**
     * 获取品牌下车系列表
     *
     * @param id               Brand Id
     * @param callbackListener 回调
     */
    void getBrandcarsList(int id, int year, CallBackListener callbackListener);

    /**
     * 根据品牌id获取车系列表
     *
     * @param id               Brand Id
     * @param callbackListener 回调
     */
    void getBrandseriesList(int id, CallBackListener callbackListener);

    /**
     * 品牌查询列表
     *
     * @param callbackListener 回调
     */
    void getBrandsList(CallBackListener callbackListener);

    /**
     * 车型概览
     *
     * @param id               TypeId
     * @param callbackListener 回调
     */
    void getTruckinfoOverview(int id, CallBackListener callbackListener);

    /**
     * 车型参数
     *
     * @param id               Corresponds ID
     * @param callbackListener 回调
     */
    void getTruckinfoParams(int id, CallBackListener callbackListener);

    /**
     * 车型相册
     *
     * @param id               TypeId
     * @param callbackListener 回调
     */
    void getTruckinfoPhotos(int id, CallBackListener callbackListener);

    /**
     * 询底价
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void submitAskMinPriceInfo(RqSubmitMinPriceEntity entity, CallBackListener callbackListener);

    /**
     * 门店列表
     *
     * @param cityId           City ID
     * @param userid           当前登录用户ID
     * @param callbackListener 回调
     */
    void getDealerList(int cityId, String userid, CallBackListener callbackListener);

    /**
     * 门店搜索
     *
     * @param type             类型
     * @param keyword          关键字
     * @param latitude         纬度
     * @param longitude        经度
     * @param radius           范围
     * @param sort             排序参数
     * @param cityid           城市ID
     * @param callbackListener 回调
     */
    void getSearchTruckList(int type, String keyword, double latitude, double longitude, int radius, int sort, int cityid, CallBackListener callbackListener);

    /**
     * 门店搜索数量
     *
     * @param type             类型
     * @param keyword          关键字
     * @param latitude         纬度
     * @param longitude        经度
     * @param radius           范围
     * @param callbackListener 回调
     */
    void getFilterTruckNums(int type, String keyword, double latitude, double longitude, int radius, CallBackListener callbackListener);

    /**
     * 邮编城市
     *
     * @param callbackListener 回调
     */
    void getCityList(CallBackListener callbackListener);

    /**
     * 列出所有城市
     *
     * @param callbackListener 回调
     */
    void getCityListAll(CallBackListener callbackListener);

    /**
     * 邮编省份
     *
     * @param callbackListener 回调
     */
    void getProvinceList(CallBackListener callbackListener);

    /**
     * 邮编城区
     *
     * @param callbackListener 回调
     */
    void getAreaList(CallBackListener callbackListener);

    /**
     * 邮编县域
     *
     * @param callbackListener 回调
     */
    void getAreaListAll(CallBackListener callbackListener);

    /**
     * 邮编该省市
     *
     * @param pareaid          省ID
     * @param callbackListener 回调
     */
    void getCityListByProid(String pareaid, CallBackListener callbackListener);

    /**
     * 获取违章查询车辆列表（我的车辆）
     *
     * @param userId           用户id
     * @param license          车牌号
     * @param carType          车牌类型
     * @param carEngineNo      车架号
     * @param carDrivingCode   行驶证编号
     * @param carCityCode      车牌城市
     * @param callbackListener 回调
     */
    void getVioCarList(String userId, String license, String carType, String carEngineNo, String carDrivingCode, String carCityCode, CallBackListener callbackListener);

    /**
     * 获取违章查询记录条目明细
     *
     * @param userid           用户ID
     * @param carlicense       车牌号
     * @param licenseType      车牌号
     * @param reqdatetime      查询时间
     * @param callbackListener 回调
     */
    void getVioDetailByUseridList(String userid, String carlicense, String licenseType, String reqdatetime, CallBackListener callbackListener);

    /**
     * 获取违章查询车辆列表（我的车辆,从设备）
     *
     * @param token
     * @param callbackListener 回调
     */
    void getVioIndexListByUserId(String userId, String token, CallBackListener callbackListener);

    /**
     * 获取违章查询记录列表（从服务器）
     *
     * @param platenumber      车牌号
     * @param callbackListener 回调
     */
    void getVioIndexListByPlatenumber(String platenumber, CallBackListener callbackListener);

    /**
     * 获取违章查询支持的省列表
     *
     * @param token            类型
     * @param callbackListener 回调
     */
    void getVioSupportProvinceList(String token, CallBackListener callbackListener);

    /**
     * 获取违章查询省规则列表
     *
     * @param platecity        City Code
     * @param callbackListener 回调
     */
    void getVioRulesList(String platecity, CallBackListener callbackListener);

    /**
     * 取消违章自动更新，并删除车辆
     *
     * @param userId           用户id
     * @param platenumber      车牌号
     * @param type             车牌类型
     * @param retain           接口id
     * @param callbackListener 回调
     */
    void delVioCar(String userId, String platenumber, String type, String retain, CallBackListener callbackListener);

}
