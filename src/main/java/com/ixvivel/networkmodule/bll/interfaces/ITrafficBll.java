package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqGetSpecialTrafficListEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;

/**
 * Every method returns void, and results arrive only through the CallBackListener.
 * getConcreteTrafficList takes page, type, cityId, destinationCity, minPrice and maxPrice as six
 * ints in a row, so the compiler cannot catch a misplaced argument. getConcreteTrafficGoodDetail
 * and getSpecialTrafficGoodDetail have the same (String id, int cargoid) signature, so calling the
 * wrong one still compiles. The same holds for getSpecialHisList and getConcreteHisList, which
 * both take the user id before the token.
 */
public interface ITrafficBll {

    /**
     * 货源搜索
     *
     * @param page             分页
     * @param type             поducts Type
     * @param cityId           City ID
     * @param destinationCity  目的地城市ID
     * @param minPrice         最小价格
     * @param maxPrice         最大价格
     * @param callbackListener 回调
     */
    void getConcreteTrafficList(int page, int type, int cityId, int destinationCity, int minPrice, int maxPrice, CallBackListener callbackListener);

    /**
     * 货主详情
     *
     * @param id               货主ID
     * @param callbackListener 回调
     */
    void getGoodOwnerDetail(String id, String userid, CallBackListener callbackListener);

    /**
     * 搜索物流专线
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void getSpecialTrafficList(RqGetSpecialTrafficListEntity entity, CallBackListener callbackListener);

    /**
     * 获取车辆类型（物流专线）
     *
     * @param callbackListener 回调
     */
    void getTruckLengthList(CallBackListener callbackListener);

    /**
     * 司机执行物流货源-订单记录
     *
     * @param id               用户ID
     * @param callbackListener 回调
     */
    void getSpecialHisList(String id, String token, CallBackListener callbackListener);

    /**
     * 调度执行物流货源-订单记录
     *
     * @param id               用户ID
     * @param callbackListener 回调
     */
    void getConcreteHisList(String id, String token, CallBackListener callbackListener);

    /**
     * 二级城市（County）查询
     *
     * @param cityname         城市名称
     * @param callbackListener 回调
     */
    void getCityinfoByCityname(String cityname, CallBackListener callbackListener);

    /**
     * 新建物流订单
     *
     * @param userid           用户ID
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void shipperOrder(String userid, RqShipperOrderEntity entity, CallBackListener callbackListener);

    /**
     * 司机获取特定商品（物流专线）
     *
     * @param id               用户id
     * @param cargoid          专线ID
     * @param callbackListener 回调
     */
    void getConcreteTrafficGoodDetail(String id, int cargoid, CallBackListener callbackListener);

    /**
     * 调度获取特定商品（物流专线）
     *
     * @param id               用户id
     * @param cargoid          专线ID
     * @param callbackListener 回调
     */
    void getSpecialTrafficGoodDetail(String id, int cargoid, CallBackListener callbackListener);

}
