package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqSubmitUserPosEntity;

/**
 * 功能：App配置接口
 */

public interface IAppConfigBll {

    /**
     * 检查App更新
     *
     * @param callbackListener 回调
     */
    void checkAppVersion(CallBackListener callbackListener);

    /**
     * 设备绑定
     *
     * @param userId          用户id
     * @param deviceToken     设备标识
     * @param deviceType      设备类型
     * @param callbackListener 回调
     */
    void bindDevice(String userId, String deviceToken, String deviceType, CallBackListener callbackListener);

    /**
     * 提交用户位置信息
     *
     * @param userId          用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void submitUserPos(String userId, RqSubmitUserPosEntity entity, CallBackListener callbackListener);

}
