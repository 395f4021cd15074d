package com.ixvivel.networkmodule.bll.interfaces;

import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.request.RqAddOftenRouteEntity;
import com.ixvivel.networkmodule.entity.request.RqBindTruckInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqCurLoginUserInfoEntity;
import com.ixvivel.networkmodule.entity.request.RqDeleteCarEntitiy;
import com.ixvivel.networkmodule.entity.request.RqDeleteMsgEntitiy;
import com.ixvivel.networkmodule.entity.request.RqDeleteOftenRouteEntity;
import com.ixvivel.networkmodule.entity.request.RqEditPwdEntity;
import com.ixvivel.networkmodule.entity.request.RqLoginEntity;
import com.ixvivel.networkmodule.entity.request.RqModPwdEntity;
import com.ixvivel.networkmodule.entity.request.RqModifyTruckinfoEntity;
import com.ixvivel.networkmodule.entity.request.RqRefreshTokenEntity;
import com.ixvivel.networkmodule.entity.request.RqRegisteredEntity;
import com.ixvivel.networkmodule.entity.request.RqResetPasswordEntity;
import com.ixvivel.networkmodule.entity.request.RqSubmitFeedbackEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateAvatarEntitiy;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserinfoEntity;
import com.ixvivel.networkmodule.entity.request.RqUserProfileEntity;
import com.ixvivel.networkmodule.entity.request.RqVerificationCodeEntity;

/**
 * 功能：用户信息接口
 */
public interface IUserInfoBll {

    /**
     * 登录
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void login(RqLoginEntity entity, CallBackListener callbackListener);

    /**
     * 注册
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void registered(RqRegisteredEntity entity, CallBackListener callbackListener);

    /**
     * 获取验证码
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void verificationCode(RqVerificationCodeEntity entity, CallBackListener callbackListener);

    /**
     * 重置密码
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void resetPassword(String userId, RqResetPasswordEntity entity, CallBackListener callbackListener);

    /**
     * 修改密码
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void editPassword(String userId, RqEditPwdEntity entity, CallBackListener callbackListener);

    /**
     * 刷新token
     *
     * @param callbackListener 回调
     */
    void refreshToken(RqRefreshTokenEntity entity, CallBackListener callbackListener);

    /**
     * 意见反馈
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void submitFeedback(RqSubmitFeedbackEntity entity, CallBackListener callbackListener);

    /**
     * 车辆绑定
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void bindTruck(String userId, RqBindTruckInfoEntity entity, CallBackListener callbackListener);

    /**
     * 车辆绑定列表
     *
     * @param userid           用户ID
     * @param page             分页
     * @param pageSize         页数
     * @param callbackListener 回调
     */
    void getMyBindTruckList(String userid, int page, int pageSize, String token, CallBackListener callbackListener);

    /**
     * 车辆删除
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void deleteBindTruck(String userId, RqDeleteCarEntitiy entity, CallBackListener callbackListener);

    /**
     * 删除消息
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void delMsg(String userId, RqDeleteMsgEntitiy entity, CallBackListener callbackListener);

    /**
     * 获取基础用户资料
     *
     * @param userId           用户id
     * @param callbackListener 回调
     */
    void getUserProfileBasic(String userId, String token, CallBackListener callbackListener);

    /**
     * 更新用户资料
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void updateUserProfileBasic(String userId, RqUpdateUserEntity entity, CallBackListener callbackListener);

    /**
     * 根据用户id获取车辆信息
     *
     * @param id               Truck ID
     * @param callbackListener 回调
     */
    void getUserinfoByID(String id, String token, CallBackListener callbackListener);

    /**
     * 更新车辆信息
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void modifyTruckinfo(String userId, RqModifyTruckinfoEntity entity, CallBackListener callbackListener);

    /**
     * 获取用户信息
     *
     * @param userId           用户id
     * @param callbackListener 回调
     */
    void getUserProfile(String userId, String token, CallBackListener callbackListener);

    /**
     * 更新用户信息
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void updateUserProfile(String userId, String token, RqUserProfileEntity entity, CallBackListener callbackListener);

    /**
     * 添加常走线路
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void addOftenRoute(String userId, RqAddOftenRouteEntity entity, CallBackListener callbackListener);

    /**
     * 获取常走线路
     *
     * @param userId           用户id
     * @param callbackListener 回调
     */
    void getMyOftenRoute(String userId, String token, CallBackListener callbackListener);

    /**
     * 重置密码
     *
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void resetUserPwd(RqModPwdEntity entity, CallBackListener callbackListener);

    /**
     * 删除常走线路
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void deleteOftenRoute(String userId, RqDeleteOftenRouteEntity entity, CallBackListener callbackListener);

    /**
     * 获取进程部线上客户
     *
     * @param userId           用户id
     * @param callbackListener 回调
     */
    void getCompanyList(String userId, CallBackListener callbackListener);

    /**
     * 获取最新消息
     *
     * @param userId           用户id
     * @param page             分页
     * @param pageSize         页数
     * @param callbackListener 回调
     */
    void getMyPushMsgList(String userId, String token, int page, int pageSize, CallBackListener callbackListener);

    /**
     * 获取更多消息
     *
     * @param userId           用户id
     * @param parentId         ParentId
     * @param page             分页
     * @param pageSize         页数
     * @param callbackListener 回调
     */
    void getMyPushMsgListChild(String userId, String token, String parentId, int page, int pageSize, CallBackListener callbackListener);

    /**
     * 物流订单客户查询
     *
     * @param userid           用户ID
     * @param page             分页
     * @param pageSize         页数
     * @param callbackListener 回调
     */
    void getMySpecialOrderList(String userid, String token, int page, int pageSize, CallBackListener callbackListener);

    /**
     * 混凝土订单客户查询
     *
     * @param userid           用户ID
     * @param page             分页
     * @param pageSize         页数
     * @param callbackListener 回调
     */
    void getMyConcreteOrderList(String userid, String token, int page, int pageSize, CallBackListener callbackListener);


    /**
     * 更新用户所有信息
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void updateUserinfo(String userId, RqUpdateUserinfoEntity entity, CallBackListener callbackListener);

    /**
     * 上传头像
     *
     * @param userId           用户id
     * @param filePath         文件路径
     * @param callbackListener 回调
     */
    void uploadImage(String userId, String token, String filePath, CallBackListener callbackListener);

    /**
     * 系统登录后的用户信息
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void loginUserInfo(String userId, RqCurLoginUserInfoEntity entity, CallBackListener callbackListener);

    /**
     * 根据车牌号查询车辆
     *
     * @param type             车牌号
     * @param callbackListener 回调
     */
    void findCarByNum(String type, String token, CallBackListener callbackListener);

    /**
     * 站内-更新用户头像
     *
     * @param userId           用户id
     * @param entity           实体类
     * @param callbackListener 回调
     */
    void updateUserAvatar(String userId, RqUpdateAvatarEntitiy entity, CallBackListener callbackListener);

}
