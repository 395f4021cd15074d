/*
 * Declares the service-side requests of the app: loan supply and truck records, credit card, car
 * insurance and loan applications, fee calculation, violation statistics, Alipay order creation
 * and violation orders. Every method returns void and takes a CallBackListener as its last
 * parameter, so each result or failure can reach the caller only through that listener. Most
 * methods identify the caller by a user id string, and several also need a token. Others pass
 * their data as a request entity or as separate string fields.
 */
package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqAddCreditEntitiy;
import com.ixvivel.networkmodule.entity.request.RqAddVioOrderEntity;
import com.ixvivel.networkmodule.entity.request.RqCalFeeEntity;
import com.ixvivel.networkmodule.entity.request.RqCreateOrderAliPayEntity;
import com.ixvivel.networkmodule.entity.request.RqDelMyViolationEntity;
import com.ixvivel.networkmodule.entity.request.RqGetViolationRecordEntity;

/**
 * Argument order differs between methods with the same string pair: getSupplyList, getChewuList,
 * getSupplyChewuList and getVioOrderList take the user id before the token, while getCreditScore,
 * getCreditPhotoList and getBaoXianLoanList take the token first. Both are Strings, so a swapped
 * call still compiles. Numeric values also differ in type: applyLoan takes supplyid, algoname and
 * paycount as int, whereas addBaoXianLoan passes paycount as a String and addChewu passes its
 * weight and prices as Strings, so callers convert those to text themselves.
 */
public interface IServiceBll {

    /**金易贷-获取货源*/
    void getSupplyList(String userid, String token, CallBackListener callbackListener);

    /**金易贷-获取车辆信息*/
    void getChewuList(String userid, String token, CallBackListener callbackListener);

    /**金易贷-根据供应商获取车辆信息*/
    void getSupplyChewuList(String userid, String token, String supplyId, CallBackListener callbackListener);

    /**金易贷-添加车辆信息*/
    void addChewu(String userid, String carnum, String loadweight, String vehiclenorms, String moddate, String operation, String costprice, String networkprice, CallBackListener callbackListener);

    /**金易贷-申请贷款*/
    void applyLoan(String userid, String truckid, int supplyid, int algoname, int paycount, String facpart, CallBackListener callbackListener);

    /**金易贷-删除车辆*/
    void delChewu(String truckid, CallBackListener callbackListener);

    /**金易贷-获取申请记录*/
    void getProTypeList(CallBackListener callbackListener);

    /**金易贷-删除申请*/
    void delApplyLoan(String loandid, CallBackListener callbackListener);

    /**金融超市-信用卡申请信息提交*/
    void addCreditPhoto(String userId, RqAddCreditEntitiy entity, CallBackListener callbackListener);

    /**金融超市-信用卡最新一条申请信誉分*/
    void getCreditScore(String token, String userid, CallBackListener callbackListener);

    /**金融超市-信用卡根据用户id获取申请记录*/
    void getCreditPhotoList(String token, String userid, CallBackListener callbackListener);

    /**金融超市-车险申请信息提交*/
    void addBaoXianLoan(String userid, String name, String phone, String idcard, String carnum, String paymode, String paycount, String facpart, CallBackListener callbackListener);

    /**金融超市-车险根据用户id获取申请记录*/
    void getBaoXianLoanList(String token, String userid, CallBackListener callbackListener);

    /**金融超市-重卡金银贷申请信息提交*/
    void addJinyinLoan(String userid, String name, String phone, String cardId, String memberId, String cartype, String capital, String periods, CallBackListener callbackListener);

    /**金融超市-重卡金银贷根据用户id获取申请记录*/
    void getSupplyListByCarnum(String id, CallBackListener callbackListener);

    /**金融超市-二手车金银贷信息提交*/
    void addBuycarLoan(String userName, String phone, String zipcode, String memberId, String carbrand, String creditamount, String mortgatetype, CallBackListener callbackListener);

    /**查询统计-计算规格费用*/
    void calFee(RqCalFeeEntity entity, CallBackListener callbackListener);

    /**根据车牌类型、车辆货源获取统计排行*/
    void getViolationTruckList(String userid, String cartype, int period, int state, CallBackListener callbackListener);

    /**获取违章统计违章信息列表*/
    void getViolationRecordList(RqGetViolationRecordEntity entity, CallBackListener callbackListener);

    /**支付宝支付创建订单*/
    void createAlipayOrder(String userid, RqCreateOrderAliPayEntity entity, CallBackListener callbackListener);

    /**违章查询-获取我的违章记录列表（App端本地数据）*/
    void getVioOrderList(String userid, String token, CallBackListener callbackListener);

    /**违章查询-添加违章订单*/
    void addVioOrder(String userid, RqAddVioOrderEntity entity, CallBackListener callbackListener);

    /**违章查询-获取违章统计-违章信息列表*/
    void getVioOrderDetail(String userid, String platenumber, CallBackListener callbackListener);

    /**删除我的违章*/
    void delMyViolationItem(String userid, RqDelMyViolationEntity entity, CallBackListener callbackListener);

}
