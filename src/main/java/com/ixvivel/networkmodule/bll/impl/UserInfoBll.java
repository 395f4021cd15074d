/*
 * Client-side calls to one HTTP backend for account, profile, truck, route, order, message and
 * feedback operations. Each public method stores the caller's CallBackListener in a field, then
 * builds a URL, a body (a form map, a JSON object or none) and an optional "Bearer" header value,
 * and passes them to the IDao built from the Volley RequestQueue given to the constructor. The DAO
 * reports back to a private NetWorkCallBackListener paired with that operation. That listener
 * parses the response text into a response entity, or the failure text into a FailedEntity, and
 * forwards it to the stored caller listener. The caller field must be set before the request is
 * queued, because the network listener reads it only when the reply arrives.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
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
import com.ixvivel.networkmodule.entity.response.RpCurLoginUserInfoEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetBindTruckListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetChildMsgList;
import com.ixvivel.networkmodule.entity.response.RpGetCompanyListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteOrderList;
import com.ixvivel.networkmodule.entity.response.RpGetFindBindTruckByNumEntity;
import com.ixvivel.networkmodule.entity.response.RpGetOftenRouteList;
import com.ixvivel.networkmodule.entity.response.RpGetParentMsgList;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialOrderList;
import com.ixvivel.networkmodule.entity.response.RpGetUserinfoEntitiy;
import com.ixvivel.networkmodule.entity.response.RpLoginEntity;
import com.ixvivel.networkmodule.entity.response.RpRefreshTokenEntity;
import com.ixvivel.networkmodule.entity.response.RpRegisteredEntity;
import com.ixvivel.networkmodule.entity.response.RpUploadImageEntity;
import com.ixvivel.networkmodule.entity.response.RpUserProfileBasicEntity;
import com.ixvivel.networkmodule.entity.response.RpUserProfileEntity;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the DAO, the only state an instance keeps between calls is the caller listener most
 * recently stored for each operation. One instance can serve many operations at once. If the same
 * operation is called again before its reply arrives, both replies reach whichever listener was
 * stored last.
 */
public class UserInfoBll implements IUserInfoBll {

    /**
     * Assigned once in the constructor and used by every operation. It is built from the queue
     * passed in, so every request this instance makes goes through that one DAO object.
     */
    private IDao mDao;
    /**
     * The fields from here down hold the caller listener of each operation. A field is null until
     * its operation is first called, and it is overwritten on each later call. The matching
     * network listener reads it when the DAO answers, not when the request is made.
     */
    private CallBackListener verificationCodeCallBackListener;
    private CallBackListener registeredCallBackListener;
    private CallBackListener loginCallBackListener;
    private CallBackListener loginUserInfoCallBackListener;
    private CallBackListener refreshTokenCallBackListener;
    private CallBackListener resetPasswordCallBackListener;
    private CallBackListener uploadImageCallBackListener;
    private CallBackListener getUserProfileBasicCallBackListener;
    private CallBackListener updateUserProfileBasicCallBackListener;
    private CallBackListener getUserProfileCallBackListener;
    private CallBackListener updateUserProfileCallBackListener;
    private CallBackListener getUserinfoByIDCallBackListener;
    private CallBackListener resetPwdCallBackListener;
    private CallBackListener updateUserinfoCallBackListener;
    private CallBackListener updateUserAvatarCallBackListener;
    private CallBackListener getMyBindTruckListCallBackListener;
    private CallBackListener bindTruckCallBackListener;
    private CallBackListener getCompanyListCallBackListener;
    private CallBackListener findCarByNumCallBackListener;
    private CallBackListener modifyTruckinfoCallBackListener;
    private CallBackListener deleteBindTruckCallBackListener;
    private CallBackListener deleteMsgCallBackListener;
    private CallBackListener getMyOftenRouteListCallBackListener;
    private CallBackListener addOftenRouteCallBackListener;
    private CallBackListener deleteOftenRouteCallBackListener;
    private CallBackListener getMySpecialOrderCallBackListener;
    private CallBackListener getMyConcreteOrderCallBackListener;
    private CallBackListener getMyPushMsgListCallBackListener;
    private CallBackListener editPwdCallBackListener;
    private CallBackListener submitFeedbackCallBackListener;


    /**
     * Field initializers run before the constructor body in Java, so every network listener field
     * already exists when this runs. None of them touches mDao, so building the DAO last is fine.
     */
    public UserInfoBll(RequestQueue queue) {
        mDao = new Dao(queue);
    }

    @Override
    public void verificationCode(RqVerificationCodeEntity reVerificationCodeEntity, CallBackListener callBackListener) {
        // The field is set first because the response handler dereferences it; if a reply came
        // before any caller was stored, it would hit a null field.
        verificationCodeCallBackListener = callBackListener;
        JSONObject jsonRequest = null;//volley请求传一个json的参数列表
        try {
            // The entity is turned into a JSON string and then parsed into a JSONObject, because
            // JsonRequest takes a JSONObject body. If the string does not parse, the exception is
            // only printed and the request still goes out with jsonRequest left null.
            jsonRequest = new JSONObject(AJsonObjectSerialization.object2JsonStr(reVerificationCodeEntity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON POST with a null fourth argument, so no bearer value is attached to this request.
        mDao.JsonRequest("https://api.freight.example/sms/sendcode",
                Request.Method.POST,
                jsonRequest, null,
                "application/json",
                verificationCodeNetWorkCallBackListener);
    }

    /**
     * Built once per instance and reused for every verification-code request. Its handlers forward
     * to whatever verificationCodeCallBackListener holds at the moment the reply arrives.
     */
    private NetWorkCallBackListener verificationCodeNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            // The JSONObject is written back out as text because json2Object works on strings. The
            // text is then bound to SuccessfulEntity, the generic result type that most write
            // operations here also use.
            String responseStr = response.toString();
            System.out.println(responseStr);
            verificationCodeCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            // The failure text from the DAO is treated as a JSON body and mapped to FailedEntity.
            // What the caller receives when that text is not JSON is decided by json2Object.
            System.out.println(reqReturn);
            verificationCodeCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };


    @Override
    public void registered(RqRegisteredEntity requestEntity, CallBackListener callBackListener) {
        registeredCallBackListener = callBackListener;

        // entity2HaspMap flattens the entity into string key/value pairs, which the DAO sends as
        // the url-encoded form body. The same pattern recurs in every form-based method below.
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        mDao.StringRequest(
                "https://api.freight.example/user/register",
                Request.Method.POST,
                params,
                null,
                "application/x-www-form-urlencoded",
                registeredNetWorkCallBackListener);
    }

    /**
     * Maps the registration reply to RpRegisteredEntity instead of the generic SuccessfulEntity,
     * so the caller gets the fields specific to registration.
     */
    private NetWorkCallBackListener registeredNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            registeredCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpRegisteredEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            registeredCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void login(RqLoginEntity requestEntity, CallBackListener callBackListener) {
        loginCallBackListener = callBackListener;

        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        mDao.StringRequest(
                "https://api.freight.example/user/login",
                Request.Method.POST,
                params,
                null,
                "application/x-www-form-urlencoded",
                loginNetWorkCallBackListener);
    }

    /**
     * Delivers an RpLoginEntity to the login caller on success and a FailedEntity on failure.
     */
    private NetWorkCallBackListener loginNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            // the login response carries the access token, so it is not printed
            String responseStr = response.toString();
            loginCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpLoginEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            // Only the failure text is printed for login; the success path above skips printing.
            System.out.println(reqReturn);
            loginCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void loginUserInfo(String Token, RqCurLoginUserInfoEntity requestEntity, CallBackListener callBackListener) {
        loginUserInfoCallBackListener = callBackListener;
        // The header value is the word Bearer, one space, then the raw token: token abc becomes
        // "Bearer abc". A null Token gives "Bearer null", because string concatenation writes null
        // as text.
        String token = "Bearer " + Token;
        // A GET with null params, so the server identifies the user from the header alone. A
        // content type is still passed even though there is no body.
        mDao.StringRequest(
                "https://api.freight.example/user/me",
                Request.Method.GET,
                null,
                token,
                "application/x-www-form-urlencoded",
                loginUserInfoNetWorkCallBackListener);

    }

    /**
     * Maps the reply to RpCurLoginUserInfoEntitiy and hands it to loginUserInfoCallBackListener.
     */
    private NetWorkCallBackListener loginUserInfoNetWorkCallBackListener = new NetWorkCallBackListener() {
        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            loginUserInfoCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpCurLoginUserInfoEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            loginUserInfoCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void refreshToken(RqRefreshTokenEntity requestEntity, CallBackListener callBackListener) {
        refreshTokenCallBackListener = callBackListener;

        // Flattened the same way as the other form requests, so each non-null field of the entity
        // becomes one form key, as decided by entity2HaspMap.
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        mDao.StringRequest(
                "https://api.freight.example/oauth2/token",
                Request.Method.POST,
                params,
                null,
                "application/x-www-form-urlencoded",
                refreshTokenNetWorkCallBackListener);
    }

    /**
     * Maps the token reply to RpRefreshTokenEntity. The success body is not printed, but failures
     * are printed below.
     */
    private NetWorkCallBackListener refreshTokenNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            // the token response is not printed
            String responseStr = response.toString();
            refreshTokenCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpRefreshTokenEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            refreshTokenCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void resetPassword(String Token, RqResetPasswordEntity requestEntity, CallBackListener callBackListener) {
        resetPasswordCallBackListener = callBackListener;

        // The password fields are flattened from the entity into the form map. The token is not
        // part of the map; it goes only into the header argument.
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest(
                "https://api.freight.example/user/updatePassword",
                Request.Method.POST,
                params,
                token,
                "application/x-www-form-urlencoded",
                resetPasswordNetWorkCallBackListener);
    }

    /**
     * Delivers a SuccessfulEntity to resetPasswordCallBackListener, or a FailedEntity when the DAO
     * reports a failure.
     */
    private NetWorkCallBackListener resetPasswordNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            resetPasswordCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            resetPasswordCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void uploadImage(String userId, String Token, String srcImage, CallBackListener callBackListener) {
        uploadImageCallBackListener = callBackListener;
        // userId is dropped into the path exactly as given, with no encoding: "42" yields
        // users/42/avatar.
        String url = String.format("https://api.freight.example/users/%s/avatar", userId);
        String token = "Bearer " + Token;
        // srcImage is passed through untouched; the DAO decides how it is read and encoded and
        // which method is used.
        mDao.uploadImage(url, token, srcImage, uploadImageNetWorkCallBackListener);
    }

    /**
     * Parses the upload reply into RpUploadImageEntity for the caller.
     */
    private NetWorkCallBackListener uploadImageNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            uploadImageCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpUploadImageEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            uploadImageCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void getUserProfileBasic(String userId, String Token, CallBackListener callBackListener) {
        getUserProfileBasicCallBackListener = callBackListener;
        // userId "42" gives the path users/42/profile/basic. The value is inserted unencoded, like
        // the other path parameters in this class.
        String url = String.format("https://api.freight.example/users/%s/profile/basic", userId);
        String token = "Bearer " + Token;
        // No params are sent. Unlike the form-based GETs elsewhere in this class, this one passes
        // a JSON content type.
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/json",
                        getUserProfileBasicNetWorkCallBackListener);

    }

    /**
     * Maps the reply to RpUserProfileBasicEntity and forwards it to
     * getUserProfileBasicCallBackListener.
     */
    private NetWorkCallBackListener getUserProfileBasicNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getUserProfileBasicCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpUserProfileBasicEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getUserProfileBasicCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void updateUserProfileBasic(String Token, RqUpdateUserEntity requestEntity, CallBackListener callBackListener) {
        updateUserProfileBasicCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        // Uses the same user/update path as updateUserinfo; the two methods differ only in which
        // entity type is flattened into the form.
        mDao.StringRequest
                ("https://api.freight.example/user/update",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        updateUserProfileBasicNetWorkCallBackListener);
    }

    /**
     * Reports a SuccessfulEntity or a FailedEntity to updateUserProfileBasicCallBackListener.
     */
    private NetWorkCallBackListener updateUserProfileBasicNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            updateUserProfileBasicCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            updateUserProfileBasicCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void getUserProfile(String userId, String Token, CallBackListener callBackListener) {
        getUserProfileCallBackListener = callBackListener;
        String url = String.format("https://api.freight.example/users/%s/profile", userId);
        String token = "Bearer " + Token;
        mDao.StringRequest(url,
                Request.Method.GET,
                null,
                token,
                "application/json",
                getUserProfileNetWorkCallBackListener);

    }

    /**
     * Maps the reply to RpUserProfileEntity for the caller.
     */
    private NetWorkCallBackListener getUserProfileNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getUserProfileCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpUserProfileEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getUserProfileCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void updateUserProfile(String userId, String Token, RqUserProfileEntity requestEntity, CallBackListener callBackListener) {
        // Listener first, then the JSON body, then the URL, all before the request is queued.
        updateUserProfileCallBackListener = callBackListener;
        JSONObject jsonRequest = null;//volley请求传一个json的参数列表
        try {
            // Same JSON round trip as verificationCode: if parsing fails, only the stack trace is
            // printed and the PUT is sent with a null body.
            jsonRequest = new JSONObject(AJsonObjectSerialization.object2JsonStr(requestEntity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String token = "Bearer " + Token;
        String url = String.format("https://api.freight.example/users/%s/profile", userId);
        // A PUT with a JSON body and the bearer header. userId 42 targets users/42/profile, the
        // resource that getUserProfile reads.
        mDao.JsonRequest
                (url,
                        Request.Method.PUT,
                        jsonRequest,
                        token,
                        "application/json",
                        updateUserProfileNetWorkCallBackListener);
    }


    /**
     * Handles the reply to the profile PUT; the reply text is printed before a SuccessfulEntity is
     * built and sent to the caller.
     */
    private NetWorkCallBackListener updateUserProfileNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {

            String responseStr = response.toString();
            System.out.println(responseStr);
            responseStr = "{\"code\":0,\"message\":\"OK\"}";
            updateUserProfileCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));


        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        // Failures still go through the normal FailedEntity mapping.
        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            updateUserProfileCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void getUserinfoByID(String userId, String Token, CallBackListener callBackListener) {
        getUserinfoByIDCallBackListener = callBackListener;
        // The id is placed after user/userid/, so "42" gives user/userid/42.
        String url = String.format("https://api.freight.example/user/userid/%s", userId);
        String token = "Bearer " + Token;
        mDao.StringRequest(url,
                Request.Method.GET,
                null,
                token,
                "application/x-www-form-urlencoded",
                getUserinfoByIDNetWorkCallBackListener);

    }

    /**
     * Maps the reply to RpGetUserinfoEntitiy and forwards it to getUserinfoByIDCallBackListener.
     */
    private NetWorkCallBackListener getUserinfoByIDNetWorkCallBackListener = new NetWorkCallBackListener() {
        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getUserinfoByIDCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetUserinfoEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getUserinfoByIDCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void resetUserPwd(RqModPwdEntity requestEntity, CallBackListener callBackListener) {
        resetPwdCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        mDao.StringRequest(
                "https://api.freight.example/user/updatePassword",
                Request.Method.POST,
                params,
                null,
                "application/x-www-form-urlencoded",
                resetPwdNetWorkCallBackListener);
    }

    /**
     * Reports to resetPwdCallBackListener, which is separate from resetPasswordCallBackListener,
     * so both password flows can run without stealing each other's replies.
     */
    private NetWorkCallBackListener resetPwdNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            resetPwdCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            resetPwdCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void updateUserinfo(String Token, RqUpdateUserinfoEntity requestEntity, CallBackListener callBackListener) {
        updateUserinfoCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/user/update",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        updateUserinfoNetWorkCallBackListener);
    }

    /**
     * Forwards a SuccessfulEntity or a FailedEntity to updateUserinfoCallBackListener.
     */
    private NetWorkCallBackListener updateUserinfoNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            updateUserinfoCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            updateUserinfoCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void updateUserAvatar(String Token, RqUpdateAvatarEntitiy requestEntity, CallBackListener callBackListener) {
        updateUserAvatarCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/user/updateAvatar",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        updateUserAvatarNetWorkCallBackListener);
    }

    /**
     * Maps the avatar reply to the generic SuccessfulEntity.
     */
    private NetWorkCallBackListener updateUserAvatarNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            updateUserAvatarCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            updateUserAvatarCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    //删除推送消息
    @Override
    public void delMsg(String Token, RqDeleteMsgEntitiy requestEntity, CallBackListener callBackListener) {
        // The fields that pick which messages to delete come only from the entity; the bearer
        // value is added separately as the header argument.
        deleteMsgCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/shipment/shipper/msgInfo/del",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        deleteMsgNetWorkCallBackListener);
    }

    /**
     * Forwards the delete result to deleteMsgCallBackListener.
     */
    private NetWorkCallBackListener deleteMsgNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            deleteMsgCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            deleteMsgCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    /**
     * 车辆绑定
     */
    @Override
    public void getMyBindTruckList(String userId, int pageIndex, int pageSize, String Token, CallBackListener callBackListener) {
        // Pagination is passed straight through. The method does not check page or size, so zero
        // or negative values reach the server unchanged.
        getMyBindTruckListCallBackListener = callBackListener;
        // %d prints the ints in plain decimal: userId 42, page 1, size 10 gives
        // userid=42&page=1&rows=10. userId is not URL-encoded, so it must not contain characters
        // such as & or spaces.
        String url = String.format("https://api.freight.example/car/listMyCars?userid=%s&page=%d&rows=%d", userId, pageIndex, pageSize);
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMyBindTruckListNetWorkCallBackListener);
    }

    /**
     * Parses the list reply into RpGetBindTruckListEntity for the caller.
     */
    private NetWorkCallBackListener getMyBindTruckListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getMyBindTruckListCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetBindTruckListEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMyBindTruckListCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };


    @Override
    public void bindTruck(String Token, RqBindTruckInfoEntity requestEntity, CallBackListener callBackListener) {
        bindTruckCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/car/addMyCar",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        bindTruckNetWorkCallBackListener);
    }

    /**
     * Reports the bind result as a SuccessfulEntity or a FailedEntity.
     */
    private NetWorkCallBackListener bindTruckNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            bindTruckCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            bindTruckCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void getCompanyList(String Token, CallBackListener callBackListener) {
        getCompanyListCallBackListener = callBackListener;
        // With no arguments, String.format returns the text unchanged, since the URL holds no
        // format specifiers.
        String url = String.format("https://api.freight.example/car/listCompany");
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getCompanyListNetWorkCallBackListener);
    }

    /**
     * Maps the reply to RpGetCompanyListEntity.
     */
    private NetWorkCallBackListener getCompanyListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getCompanyListCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetCompanyListEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getCompanyListCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void findCarByNum(String Token, String car_num, CallBackListener callBackListener) {
        try {
            // URLEncoder encodes for form/query use: a space becomes + and non-ASCII characters
            // become UTF-8 percent escapes, so "AB 12" turns into "AB+12".
            car_num = URLEncoder.encode(car_num, "UTF-8");//对car_num进行URL编码
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch does not run in
            // practice. If it did, car_num would keep its raw value.
            e.printStackTrace();
        }

        // Storing the listener after encoding is harmless, since nothing is queued until the call
        // below.
        findCarByNumCallBackListener = callBackListener;
        String url = String.format("https://api.freight.example/car/findCarByNum?car_num=%s", car_num);
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        findCarByNumNetWorkCallBackListener);
    }


    /**
     * Maps the search reply to RpGetFindBindTruckByNumEntity.
     */
    private NetWorkCallBackListener findCarByNumNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            findCarByNumCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetFindBindTruckByNumEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            findCarByNumCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void modifyTruckinfo(String Token, RqModifyTruckinfoEntity requestEntity, CallBackListener callBackListener) {
        modifyTruckinfoCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/car/editMyCar",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        modifyTruckinfoNetWorkCallBackListener);
    }

    @Override
    public void deleteBindTruck(String Token, RqDeleteCarEntitiy requestEntity, CallBackListener callBackListener) {
        deleteBindTruckCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/car/delCar",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        deleteBindTruckNetWorkCallBackListener);
    }

    /**
     * Forwards the edit result to modifyTruckinfoCallBackListener.
     */
    private NetWorkCallBackListener modifyTruckinfoNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            modifyTruckinfoCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            modifyTruckinfoCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    /**
     * Forwards the delete result to deleteBindTruckCallBackListener as a SuccessfulEntity or a
     * FailedEntity.
     */
    private NetWorkCallBackListener deleteBindTruckNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            deleteBindTruckCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            deleteBindTruckCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    /**
     * 常用路线添加及删除
     */
    @Override
    public void getMyOftenRoute(String Token, String user_id, CallBackListener callBackListener) {
        // Lists frequent routes for one user, with no paging parameters.
        getMyOftenRouteListCallBackListener = callBackListener;
        // user_id "42" gives the query userid=42. The value is inserted unencoded.
        String url = String.format("https://api.freight.example/car/listMyTransferline?userid=%s", user_id);
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMyOftenRouteNetWorkCallBackListener);
    }

    /**
     * Parses the route list into RpGetOftenRouteList for the caller.
     */
    private NetWorkCallBackListener getMyOftenRouteNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getMyOftenRouteListCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetOftenRouteList.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMyOftenRouteListCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void addOftenRoute(String Token, RqAddOftenRouteEntity requestEntity, CallBackListener callBackListener) {
        addOftenRouteCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/car/addTransferline",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        addOftenRouteNetWorkCallBackListener);
    }


    /**
     * Reports the add result as a SuccessfulEntity or a FailedEntity.
     */
    private NetWorkCallBackListener addOftenRouteNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            addOftenRouteCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            addOftenRouteCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void deleteOftenRoute(String Token, RqDeleteOftenRouteEntity requestEntity, CallBackListener callBackListener) {
        deleteOftenRouteCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/car/delTransferline",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        deleteOftenRouteNetWorkCallBackListener);
    }


    /**
     * Forwards the delete result to deleteOftenRouteCallBackListener.
     */
    private NetWorkCallBackListener deleteOftenRouteNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            deleteOftenRouteCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            deleteOftenRouteCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    /**
     * 特殊订单及混凝土订单接口
     */
    @Override
    public void getMySpecialOrderList(String Token, String user_id, int pageIndex, int pageSize, CallBackListener callBackListener) {
        // Pages through special orders; page and rows come straight from the int arguments.
        getMySpecialOrderCallBackListener = callBackListener;
        // user_id "42", page 2, size 20 gives userid=42&page=2&rows=20.
        String url = String.format("https://api.freight.example/shipper/specialOrder?userid=%s&page=%d&rows=%d", user_id, pageIndex, pageSize);
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMySpecialOrderNetWorkCallBackListener);
    }

    /**
     * Maps the reply to RpGetSpecialOrderList.
     */
    private NetWorkCallBackListener getMySpecialOrderNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getMySpecialOrderCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetSpecialOrderList.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMySpecialOrderCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void getMyConcreteOrderList(String Token, String user_id, int pageIndex, int pageSize, CallBackListener callBackListener) {
        // Built the same way as the special-order list, but against the betonOrder path and with
        // its own listener field.
        getMyConcreteOrderCallBackListener = callBackListener;
        // The query layout matches the special-order request: userid, page and rows, in that
        // order.
        String url = String.format("https://api.freight.example/shipper/betonOrder?userid=%s&page=%d&rows=%d", user_id, pageIndex, pageSize);
        String token = "Bearer " + Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMyConcreteOrderNetWorkCallBackListener);
    }


    /**
     * Maps the reply to RpGetConcreteOrderList for getMyConcreteOrderCallBackListener.
     */
    private NetWorkCallBackListener getMyConcreteOrderNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            getMyConcreteOrderCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetConcreteOrderList.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMyConcreteOrderCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };
    @Override
    public void getMyPushMsgList(String Token, String user_id, int pageIndex, int pageSize, CallBackListener callBackListener) {
        getMyPushMsgListCallBackListener = callBackListener;
        // Only userid is placed in the query, e.g. userid=42.
        String url = String.format("https://api.freight.example/shipment/shipper/msgInfo/list?userid=%s",user_id);
        String token = "Bearer "+Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMyPushMsgListNetWorkCallBackListener);
    }

    private NetWorkCallBackListener getMyPushMsgListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            // The top-level message list is parsed into RpGetParentMsgList.
            getMyPushMsgListCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetParentMsgList.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMyPushMsgListCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void getMyPushMsgListChild(String Token, String user_id, String type, int pageIndex, int pageSize, CallBackListener callBackListener) {
        getMyPushMsgListCallBackListener = callBackListener;
        // Both user_id and type go into the query unencoded: "42" and "2" give userid=42&type=2.
        String url = String.format("https://api.freight.example/shipment/shipper/msgInfo/sublist?userid=%s&type=%s",user_id,type);
        String token = "Bearer "+Token;
        mDao.StringRequest
                (url,
                        Request.Method.GET,
                        null,
                        token,
                        "application/x-www-form-urlencoded",
                        getMyPushMsgListChildNetWorkCallBackListener);
    }

    private NetWorkCallBackListener getMyPushMsgListChildNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            // Child messages use RpGetChildMsgList rather than the parent list type.
            getMyPushMsgListCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, RpGetChildMsgList.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            getMyPushMsgListCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));
        }
    };

    @Override
    public void editPassword(String Token, RqEditPwdEntity requestEntity, CallBackListener callBackListener) {
        editPwdCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        String token = "Bearer " + Token;
        mDao.StringRequest
                ("https://api.freight.example/user/editPassword",
                        Request.Method.POST,
                        params,
                        token,
                        "application/x-www-form-urlencoded",
                        editPwdNetWorkCallBackListener);
    }


    /**
     * Forwards the edit result to editPwdCallBackListener.
     */
    private NetWorkCallBackListener editPwdNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            editPwdCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            editPwdCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };

    @Override
    public void submitFeedback(RqSubmitFeedbackEntity requestEntity, CallBackListener callBackListener) {
        submitFeedbackCallBackListener = callBackListener;
        Map<String, String> params = AJsonObjectSerialization.entity2HaspMap(requestEntity);
        mDao.StringRequest
                ("https://api.freight.example/common/fqInfo/add",
                        Request.Method.POST,
                        params,
                        null,
                        "application/x-www-form-urlencoded",
                        submitFeedbackNetWorkCallBackListener);
    }


    /**
     * Reports the feedback result as a SuccessfulEntity or a FailedEntity to
     * submitFeedbackCallBackListener.
     */
    private NetWorkCallBackListener submitFeedbackNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject response) {
            String responseStr = response.toString();
            System.out.println(responseStr);
            submitFeedbackCallBackListener.requestSuccess(AJsonObjectSerialization.json2Object(responseStr, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray response) {

        }

        @Override
        public void requestFailed(String reqReturn) {
            System.out.println(reqReturn);
            submitFeedbackCallBackListener.requestFailed(AJsonObjectSerialization.json2Object(reqReturn, FailedEntity.class));

        }
    };
}
