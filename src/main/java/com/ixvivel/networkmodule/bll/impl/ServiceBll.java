/*
 * Sends each service call as one HTTP request through a single IDao built on the caller's Volley
 * RequestQueue, and hands the parsed reply back to the caller's CallBackListener. Every public
 * method does three things: it stores the caller's listener in a field kept only for that call, it
 * builds a URL (and, for some POST calls, a form map from a request entity via
 * AJsonObjectSerialization), and it passes a matching NetWorkCallBackListener to
 * mDao.StringRequest. When the reply arrives, that network listener reads the stored field and
 * prints the raw text. It then maps a JSON object into a response entity class, or maps the error
 * text into FailedEntity, and forwards the result. The stored listener is read only at reply time,
 * so if the same method is called again before the first reply, both replies go to the newer
 * listener.
 */
package com.ixvivel.networkmodule.bll.impl;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.callbacklistener.NetWorkCallBackListener;
import com.ixvivel.networkmodule.dao.impl.Dao;
import com.ixvivel.networkmodule.dao.interfaces.IDao;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqAddCreditEntitiy;
import com.ixvivel.networkmodule.entity.request.RqAddVioOrderEntity;
import com.ixvivel.networkmodule.entity.request.RqCalFeeEntity;
import com.ixvivel.networkmodule.entity.request.RqCreateOrderAliPayEntity;
import com.ixvivel.networkmodule.entity.request.RqDelMyViolationEntity;
import com.ixvivel.networkmodule.entity.request.RqGetViolationRecordEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAlipayOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCalFeeEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCreditPhotoList;
import com.ixvivel.networkmodule.entity.response.RpGetCreditScoreEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFinanceProTypeList;
import com.ixvivel.networkmodule.entity.response.RpGetServiceBaoxianLoanListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetServiceChewuListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetServiceSupplyListEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetVioDealDetailEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioOrderListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetViolationRecordList;
import com.ixvivel.networkmodule.entity.response.RpGetViolationTruckList;
import com.ixvivel.networkmodule.utils.AJsonObjectSerialization;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides mDao, each call owns a pair of fields. One is the caller's listener, overwritten on
 * every call. The other is a network listener created once with the instance and reused for every
 * request of that call.
 */
public class ServiceBll implements IServiceBll {
    /**
     * Shared by all calls and assigned only in the constructor, so every request goes onto the
     * queue given to the constructor.
     */
    private IDao mDao;

    /**
     * Wraps the given queue in a Dao. The network-listener fields below are already set when this
     * body runs, because Java runs field initializers before the constructor body.
     */
    public ServiceBll(RequestQueue mQueue) {
        mDao = new Dao(mQueue);
    }

    // 获取违章记录 接口（寄查）
    private CallBackListener getViolationRecordCallBackListener;

    /**
     * Posts the request entity as a form map and passes no bearer header. The caller receives
     * RpGetViolationRecordList on success and FailedEntity on failure.
     */
    @Override
    public void getViolationRecordList(RqGetViolationRecordEntity rqGetViolationRecordEntity,
            final CallBackListener callBackListener) {
        // Stored before the request is queued so that the reply handler can find it. The handler
        // reads this field when the reply arrives; the listener is not captured now.
        getViolationRecordCallBackListener = callBackListener;
        // Converts the entity's fields into string pairs, which become the form body of the POST.
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqGetViolationRecordEntity);
        // Passes null in the header slot, where the token-taking calls pass a Bearer value. The
        // last argument decides which handler receives the reply.
        mDao.StringRequest("http://api.truck.example/car/queryWz", Request.Method.POST, mapRequest, null,
                "application/x-www-form-urlencoded", getViolationRecordNetWorkCallBackListener);
    }

    /**
     * Built once per ServiceBll and reused for every getViolationRecordList request. It forwards
     * to whichever listener the field holds when the reply comes back.
     */
    private NetWorkCallBackListener getViolationRecordNetWorkCallBackListener = new NetWorkCallBackListener() {
        @Override
        public void requestSuccess(JSONObject jsonObject) {
            // Turns the JSONObject back into text, because json2Object takes a string plus the
            // target class.
            String strJson = jsonObject.toString();
            // Writes the raw reply to standard output before it is mapped.
            System.out.println(strJson);
            // Maps the text into RpGetViolationRecordList and passes it on. The cast relies on
            // json2Object returning an instance of the class it was given.
            getViolationRecordCallBackListener.requestSuccess((RpGetViolationRecordList) AJsonObjectSerialization
                    .json2Object(strJson, RpGetViolationRecordList.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        // Treats the failure message as JSON and maps it into FailedEntity, so the caller gets an
        // entity instead of the raw string.
        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getViolationRecordCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取车辆列表，接口
    private CallBackListener getViolationTruckListCallBackListener;

    /**
     * Gets a paged list. It puts userid, page and rows in the query string and sends a Bearer
     * header built from token.
     */
    @Override
    public void getViolationTruckList(String token, String userid, int page, int rows,
            final CallBackListener callBackListener) {
        getViolationTruckListCallBackListener = callBackListener;
        // Worked example: userid "u7", page 2 and rows 10 give userid=u7&page=2&rows=10. %d takes
        // the ints as they are, and a null userid is formatted as the text null.
        String url = String.format("https://api.truck.example/car/findMyWzCarList?userid=%s&page=%d&rows=%d",
                userid, page, rows);
        // Token "abc" gives "Bearer abc". A null token gives "Bearer null", because Java string
        // concatenation turns null into that text.
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead, "application/x-www-form-urlencoded",
                getViolationTruckListNetWorkCallBackListener);
    }

    /**
     * Same flow as the other network listeners. It reads getViolationTruckListCallBackListener and
     * maps the reply to RpGetViolationTruckList.
     */
    private NetWorkCallBackListener getViolationTruckListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getViolationTruckListCallBackListener.requestSuccess((RpGetViolationTruckList) AJsonObjectSerialization
                    .json2Object(strJson, RpGetViolationTruckList.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            // The raw failure text is printed first, then mapped into FailedEntity for the caller.
            System.out.println(errorMsg);
            getViolationTruckListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 删除违章记录，接口
    private CallBackListener delViolationItemCallBackListener;

    /**
     * Posts the delete entity as a form map with a Bearer header. Success is reported as the
     * generic SuccessfulEntity, not a dedicated response type.
     */
    @Override
    public void delMyViolationItem(String token, RqDelMyViolationEntity rqDelMyViolationEntity,
            final CallBackListener callBackListener) {
        delViolationItemCallBackListener = callBackListener;
        // The entity's fields become the form body, and the token travels only in the header.
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqDelMyViolationEntity);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest("https://api.truck.example/car/delWz", Request.Method.POST, mapRequest, tokenHead,
                "application/x-www-form-urlencoded", delViolationItemNetWorkCallBackListener);
    }

    /**
     * Neither branch checks delViolationItemCallBackListener for null. A null listener passed to
     * delMyViolationItem is first dereferenced here when the reply arrives, which throws
     * NullPointerException.
     */
    private NetWorkCallBackListener delViolationItemNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            delViolationItemCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            delViolationItemCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 查询信用积分，接口
    private CallBackListener getCreditScoreCallBackListener;

    /**
     * Gets one user's credit score. Only userid goes in the query; the token goes in the Bearer
     * header.
     */
    @Override
    public void getCreditScore(String token, String userid, final CallBackListener callBackListener) {
        getCreditScoreCallBackListener = callBackListener;
        // For example, userid "u1" gives the query userid=u1. No other field is sent in the URL.
        String url = String.format("https://api.truck.example/finance/findUserCreditScore?userid=%s", userid);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead, "application/x-www-form-urlencoded",
                getCreditScoreNetWorkCallBackListener);
    }

    /**
     * Maps a reply object into RpGetCreditScoreEntity for the listener that getCreditScore stored
     * most recently.
     */
    private NetWorkCallBackListener getCreditScoreNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getCreditScoreCallBackListener.requestSuccess((RpGetCreditScoreEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetCreditScoreEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getCreditScoreCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 查询交易明细列表，接口
    private CallBackListener getVioOrderListCallBackListener;

    /**
     * Unlike getViolationTruckList, this call takes no paging arguments. Its query carries only
     * userid, and it still sends the Bearer header.
     */
    @Override
    public void getVioOrderList(String token, String userid, final CallBackListener callBackListener) {
        getVioOrderListCallBackListener = callBackListener;
        String url = String.format("https://api.truck.example/car/getOrderByid?userid=%s", userid);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead, "application/x-www-form-urlencoded",
                getVioOrderListNetWorkCallBackListener);
    }

    /**
     * Success becomes RpGetVioOrderListEntity, and failure becomes FailedEntity, for
     * getVioOrderListCallBackListener.
     */
    private NetWorkCallBackListener getVioOrderListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getVioOrderListCallBackListener.requestSuccess((RpGetVioOrderListEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetVioOrderListEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getVioOrderListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 查询交易明细详情，接口
    private CallBackListener getVioOrderDetailCallBackListener;

    /**
     * Gets one order by orderid. The id string goes into the query unchanged, so "o42" gives
     * orderid=o42.
     */
    @Override
    public void getVioOrderDetail(String token, String orderid, final CallBackListener callBackListener) {
        getVioOrderDetailCallBackListener = callBackListener;
        String url = String.format("https://api.truck.example/car/getOrderDetailByid?orderid=%s", orderid);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead, "application/x-www-form-urlencoded",
                getVioOrderDetailNetWorkCallBackListener);
    }

    /**
     * Maps the reply into RpGetVioDealDetailEntity. Note that the listener field and the entity
     * class use different words for the same call.
     */
    private NetWorkCallBackListener getVioOrderDetailNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getVioOrderDetailCallBackListener.requestSuccess((RpGetVioDealDetailEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetVioDealDetailEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getVioOrderDetailCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 添加信用资料图片，接口
    private CallBackListener addCrditPhotoCallBackListener;

    /**
     * Posts the RqAddCreditEntitiy fields as a form with a Bearer header. The field is spelled
     * addCrditPhotoCallBackListener, and the network listener reads that same spelling, so a
     * rename must change both.
     */
    @Override
    public void addCreditPhoto(String token, RqAddCreditEntitiy rqAddCreditEntitiy,
            final CallBackListener callBackListener) {
        addCrditPhotoCallBackListener = callBackListener;
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqAddCreditEntitiy);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest("https://api.truck.example/finance/addCredit", Request.Method.POST, mapRequest, tokenHead,
                "application/x-www-form-urlencoded", addCreditPhotoNetWorkCallBackListener);
    }

    /**
     * Maps success into SuccessfulEntity, so the caller learns only the generic outcome and gets
     * no photo data.
     */
    private NetWorkCallBackListener addCreditPhotoNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addCrditPhotoCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));

        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addCrditPhotoCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取信用资料图片列表，接口
    private CallBackListener getCrditPhotoListCallBackListener;

    /**
     * Gets the credit photo list for userid, with the Bearer header. The reply maps to
     * RpGetCreditPhotoList.
     */
    @Override
    public void getCreditPhotoList(String token, String userid, final CallBackListener callBackListener) {
        getCrditPhotoListCallBackListener = callBackListener;
        String url = String.format("https://api.truck.example/finance/list?userid=%s", userid);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead, "application/x-www-form-urlencoded",
                getCreditPhotoListNetWorkCallBackListener);
    }

    /**
     * Reads getCrditPhotoListCallBackListener, spelled without the e, just as getCreditPhotoList
     * writes it.
     */
    private NetWorkCallBackListener getCreditPhotoListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getCrditPhotoListCallBackListener.requestSuccess((RpGetCreditPhotoList) AJsonObjectSerialization
                    .json2Object(strJson, RpGetCreditPhotoList.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getCrditPhotoListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 信息录入&提交申请，接口
    private CallBackListener applyLoanCallBackListener;

    /**
     * Sends the loan figures in a GET query, not in a form body, and attaches the Bearer header.
     */
    @Override
    public void applyLoan(String token, String userid, int total, int total_recive, int divide,
            String useway, final CallBackListener callBackListener) {
        applyLoanCallBackListener = callBackListener;
        // The query order differs from the parameter order, and total_recive is sent as pre_money.
        // For example, total 100000, total_recive 30000, divide 12, useway "x" and userid "u1"
        // give total=100000&pre_money=30000&divide=12&useway=x&userid=u1.
        String url = String
                .format("https://api.truck.example/finance/addLoanInfo?total=%d&pre_money=%d&divide=%d&useway=%s&userid=%s",
                        total, total_recive, divide, useway, userid);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest(url, Request.Method.GET, null, tokenHead,
                "application/x-www-form-urlencoded", applyLoanNetWorkCallBackListener);
    }

    /**
     * Success is reported as SuccessfulEntity. The server's reply fields beyond what that entity
     * maps are not passed on.
     */
    private NetWorkCallBackListener applyLoanNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            applyLoanCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            applyLoanCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取分期产品类型，接口
    private CallBackListener getProTypeListCallBackListener;

    /**
     * Takes no input. It uses a fixed URL with no body and no header, so only the listener changes
     * from call to call.
     */
    @Override
    public void getProTypeList(final CallBackListener callBackListener) {
        getProTypeListCallBackListener = callBackListener;
        mDao.StringRequest("http://api.truck.example/finance/cal_pro_type", Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getProTypeListNetWorkCallBackListener);
    }

    /**
     * Maps the reply into RpGetFinanceProTypeList for getProTypeListCallBackListener.
     */
    private NetWorkCallBackListener getProTypeListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getProTypeListCallBackListener.requestSuccess((RpGetFinanceProTypeList) AJsonObjectSerialization
                    .json2Object(strJson, RpGetFinanceProTypeList.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getProTypeListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 料金结算计算，接口
    private CallBackListener calFeeCallBackListener;

    /**
     * Posts the RqCalFeeEntity fields as a form with null in the header slot. The reply maps to
     * RpGetCalFeeEntity.
     */
    @Override
    public void calFee(RqCalFeeEntity rqCalFeeEntity, final CallBackListener callBackListener) {
        calFeeCallBackListener = callBackListener;
        // Only the entity's fields are sent, and no token is added to them.
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqCalFeeEntity);
        mDao.StringRequest("http://api.truck.example/finance/calFee", Request.Method.POST, mapRequest, null,
                "application/x-www-form-urlencoded", calFeeNetWorkCallBackListener);
    }

    /**
     * Each calFee reply is delivered to the listener stored by the latest calFee call.
     */
    private NetWorkCallBackListener calFeeNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            calFeeCallBackListener.requestSuccess((RpGetCalFeeEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetCalFeeEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            calFeeCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 生成支付宝的订单字符串
    private CallBackListener createAlipayOrderCallBackListener;

    /**
     * Posts the order entity with the Bearer header. The reply is mapped to RpGetAlipayOrderEntity
     * and handed on without further processing.
     */
    @Override
    public void createAlipayOrder(String token, RqCreateOrderAliPayEntity rqCreateOrderAliPayEntity,
            final CallBackListener callBackListener) {
        createAlipayOrderCallBackListener = callBackListener;
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqCreateOrderAliPayEntity);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest("https://api.truck.example/finance/createOrder", Request.Method.POST, mapRequest,
                tokenHead, "application/x-www-form-urlencoded", createAlipayOrderNetWorkCallBackListener);
    }

    /**
     * Mapping and logging only. Any use of the order data is left to the caller's listener.
     */
    private NetWorkCallBackListener createAlipayOrderNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            createAlipayOrderCallBackListener.requestSuccess((RpGetAlipayOrderEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetAlipayOrderEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            createAlipayOrderCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 提交违章保存订单
    private CallBackListener addVioOrderCallBackListener;

    /**
     * Posts the order entity with the Bearer header. Unlike most add calls here, success maps to
     * RpGetVioOrderEntity rather than SuccessfulEntity.
     */
    @Override
    public void addVioOrder(String token, RqAddVioOrderEntity rqAddVioOrderEntity,
            final CallBackListener callBackListener) {
        addVioOrderCallBackListener = callBackListener;
        Map<String, String> mapRequest = AJsonObjectSerialization.entity2HaspMap(rqAddVioOrderEntity);
        String tokenHead = "Bearer " + token;
        mDao.StringRequest("https://api.truck.example/car/commitOrder", Request.Method.POST, mapRequest, tokenHead,
                "application/x-www-form-urlencoded", addVioOrderNetWorkCallBackListener);
    }

    /**
     * Forwards RpGetVioOrderEntity on success and FailedEntity on failure to
     * addVioOrderCallBackListener.
     */
    private NetWorkCallBackListener addVioOrderNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addVioOrderCallBackListener.requestSuccess((RpGetVioOrderEntity) AJsonObjectSerialization
                    .json2Object(strJson, RpGetVioOrderEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addVioOrderCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取包险贷项目列表接口
    private CallBackListener getBaoxianLoanListCallBackListener;

    /**
     * Sends user_id under the query name app_userid, together with loanType. No token is passed.
     */
    @Override
    public void getBaoXianLoanList(String user_id, String loanType, final CallBackListener callBackListener) {
        getBaoxianLoanListCallBackListener = callBackListener;
        // Worked example: user_id "9" and loanType "2" give app_userid=9&loanType=2.
        String url = String.format("http://api.truck.example/finance/findLoanByUserId?app_userid=%s&loanType=%s",
                user_id, loanType);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getBaoxianLoanListNetWorkCallBackListener);
    }

    /**
     * Maps the reply into RpGetServiceBaoxianLoanListEntitiy for the listener stored by
     * getBaoXianLoanList.
     */
    private NetWorkCallBackListener getBaoxianLoanListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getBaoxianLoanListCallBackListener.requestSuccess((RpGetServiceBaoxianLoanListEntitiy) AJsonObjectSerialization
                    .json2Object(strJson, RpGetServiceBaoxianLoanListEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getBaoxianLoanListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取车务列表接口
    private CallBackListener getChewuListCallBackListener;

    /**
     * Same shape as getBaoXianLoanList, with orderType in place of loanType. user_id is again sent
     * as app_userid.
     */
    @Override
    public void getChewuList(String user_id, String orderType, final CallBackListener callBackListener) {
        getChewuListCallBackListener = callBackListener;
        String url = String.format("http://api.truck.example/finance/findOrderByUserId?app_userid=%s&orderType=%s",
                user_id, orderType);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getChewuListNetWorkCallBackListener);
    }

    /**
     * The reply maps to RpGetServiceChewuListEntitiy.
     */
    private NetWorkCallBackListener getChewuListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getChewuListCallBackListener.requestSuccess((RpGetServiceChewuListEntitiy) AJsonObjectSerialization
                    .json2Object(strJson, RpGetServiceChewuListEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getChewuListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 删除我申请的包险贷接口
    private CallBackListener delApplyLoanCallBackListener;

    /**
     * Deletes through a GET. The id argument is sent under the query name productId, and no token
     * is passed.
     */
    @Override
    public void delApplyLoan(String id, final CallBackListener callBackListener) {
        delApplyLoanCallBackListener = callBackListener;
        // For example, id "15" gives productId=15. The value goes in unchanged.
        String url = String.format("http://api.truck.example/finance/delLoanInfo?productId=%s", id);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", delApplyLoanNetWorkCallBackListener);
    }

    /**
     * Success is reported as the generic SuccessfulEntity.
     */
    private NetWorkCallBackListener delApplyLoanNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            delApplyLoanCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            delApplyLoanCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 删除我申请的车务接口
    private CallBackListener delChewuCallBackListener;

    /**
     * Like delApplyLoan, but it uses its own path and its own listener pair. id is again sent as
     * productId.
     */
    @Override
    public void delChewu(String id, final CallBackListener callBackListener) {
        delChewuCallBackListener = callBackListener;
        String url = String.format("http://api.truck.example/finance/delOrderInfo?productId=%s", id);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", delChewuNetWorkCallBackListener);
    }

    /**
     * Reads delChewuCallBackListener, which is separate from delApplyLoanCallBackListener, so both
     * deletes can be in flight without overwriting each other's listener.
     */
    private NetWorkCallBackListener delChewuNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            delChewuCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            delChewuCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 添加包险贷贷款接口
    private CallBackListener addBaoxianLoanCallBackListener;

    /**
     * Sends eight String values in a GET query, with no token and no form body.
     */
    @Override
    public void addBaoXianLoan(String province_id, String city_id, String userid, String total_money,
            String car_type, String term, String repay_method, String app_userid,
            final CallBackListener callBackListener) {
        addBaoxianLoanCallBackListener = callBackListener;
        // Values fill the placeholders in parameter order, and all of them are Strings, so two
        // swapped arguments still compile. total_money is a String here, while applyLoan's total
        // is an int formatted with %d.
        String url = String
                .format("http://api.truck.example/finance/addBXLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&repay_method=%s&app_userid=%s",
                        province_id, city_id, userid, total_money, car_type, term, repay_method, app_userid);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", addBaoxianLoanNetWorkCallBackListener);
    }

    /**
     * Reports success as SuccessfulEntity to addBaoxianLoanCallBackListener.
     */
    private NetWorkCallBackListener addBaoxianLoanNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addBaoxianLoanCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addBaoxianLoanCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 添加车务申请接口
    private CallBackListener addChewuCallBackListener;

    /**
     * Uses POST but passes null for the form map, so all eight values travel in the query string.
     * No token is passed.
     */
    @Override
    public void addChewu(String orderType, String province_id, String city_id, String userid,
            String car_type, String traffic_type, String plateId, String app_userid,
            final CallBackListener callBackListener) {
        addChewuCallBackListener = callBackListener;
        // The query order follows the parameter order. For example, orderType "1" is sent as
        // orderType=1 first, and app_userid is sent last.
        String url = String.format("http://api.truck.example/finance/trafficOrderAdd?orderType=%s&province_id=%s&city_id=%s&userid=%s&car_type=%s&traffic_type=%s&plateId=%s&app_userid=%s",
                orderType, province_id, city_id, userid, car_type, traffic_type, plateId, app_userid);
        mDao.StringRequest(url, Request.Method.POST, null, null,
                "application/x-www-form-urlencoded", addChewuNetWorkCallBackListener);
    }

    /**
     * Maps success into SuccessfulEntity for addChewuCallBackListener.
     */
    private NetWorkCallBackListener addChewuNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addChewuCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addChewuCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 添加购车贷贷款接口
    private CallBackListener addBuycarLoanCallBackListener;

    /**
     * Same shape as addBaoXianLoan but without repay_method, so seven String values are formatted
     * into the query.
     */
    @Override
    public void addBuycarLoan(String province_id, String city_id, String userid, String total_money,
            String car_type, String term, String app_userid, final CallBackListener callBackListener) {
        addBuycarLoanCallBackListener = callBackListener;
        // app_userid comes last, and userid sits third, between city_id and total_money.
        String url = String
                .format("http://api.truck.example/finance/addGCLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&app_userid=%s",
                        province_id, city_id, userid, total_money, car_type, term, app_userid);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", addBuycarLoanNetWorkCallBackListener);
    }

    /**
     * Reports success as SuccessfulEntity to addBuycarLoanCallBackListener.
     */
    private NetWorkCallBackListener addBuycarLoanNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addBuycarLoanCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addBuycarLoanCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 添加经营贷贷款接口
    private CallBackListener addJingyinLoanCallBackListener;

    /**
     * Sends the same eight query fields as addBaoXianLoan; only the path differs. The stored field
     * is spelled addJingyinLoanCallBackListener, while the method is addJinyinLoan.
     */
    @Override
    public void addJinyinLoan(String province_id, String city_id, String userid, String total_money,
            String car_type, String term, String repay_method, String app_userid,
            final CallBackListener callBackListener) {
        addJingyinLoanCallBackListener = callBackListener;
        String url = String
                .format("http://api.truck.example/finance/addJYLoanInfo?province_id=%s&city_id=%s&userid=%s&total_money=%s&car_type=%s&term=%s&repay_method=%s&app_userid=%s",
                        province_id, city_id, userid, total_money, car_type, term, repay_method, app_userid);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", addJingyinLoanNetWorkCallBackListener);
    }

    /**
     * Reads addJingyinLoanCallBackListener with the g, matching the field that addJinyinLoan
     * writes.
     */
    private NetWorkCallBackListener addJingyinLoanNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            addJingyinLoanCallBackListener.requestSuccess((SuccessfulEntity) AJsonObjectSerialization
                    .json2Object(strJson, SuccessfulEntity.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            addJingyinLoanCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取供应商列表接口
    private CallBackListener getSupplyListCallBackListener;

    /**
     * Sends provinceid and cityid under the query names province_id and city_id. No token is
     * passed.
     */
    @Override
    public void getSupplyList(String provinceid, String cityid, final CallBackListener callBackListener) {
        getSupplyListCallBackListener = callBackListener;
        // Worked example: provinceid "11" and cityid "1101" give province_id=11&city_id=1101.
        String url = String.format("http://api.truck.example/finance/getFinUsers?province_id=%s&city_id=%s",
                provinceid, cityid);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getSupplyListNetWorkCallBackListener);
    }

    /**
     * Maps the reply to RpGetServiceSupplyListEntitiy. getSupplyListByCarnum and
     * getSupplyChewuList map to the same type, so their results can be handled alike.
     */
    private NetWorkCallBackListener getSupplyListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getSupplyListCallBackListener.requestSuccess((RpGetServiceSupplyListEntitiy) AJsonObjectSerialization
                    .json2Object(strJson, RpGetServiceSupplyListEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getSupplyListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 根据车牌号获取供应商列表接口
    private CallBackListener getSupplyListByCarnumCallBackListener;

    /**
     * Sends carnum under the query name plateId, unchanged, with no token.
     */
    @Override
    public void getSupplyListByCarnum(String carnum, final CallBackListener callBackListener) {
        getSupplyListByCarnumCallBackListener = callBackListener;
        String url = String.format("http://api.truck.example/finance/trafficListByLpn?plateId=%s", carnum);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getSupplyListByCarnumNetWorkCallBackListener);
    }

    /**
     * Uses its own listener field, so a getSupplyList reply in flight still reaches its own
     * caller.
     */
    private NetWorkCallBackListener getSupplyListByCarnumNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getSupplyListByCarnumCallBackListener.requestSuccess((RpGetServiceSupplyListEntitiy) AJsonObjectSerialization
                    .json2Object(strJson, RpGetServiceSupplyListEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getSupplyListByCarnumCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };

    // 获取车务供应商列表接口
    private CallBackListener getSupplyChewuListCallBackListener;
    /**
     * Adds trafficType to the province and city filters that getSupplyList uses, in the order
     * province_id, city_id, trafficType.
     */
    @Override
    public void getSupplyChewuList(String provinceid, String cityid, String trafficType,
            final CallBackListener callBackListener) {
        getSupplyChewuListCallBackListener = callBackListener;
        String url = String.format("http://api.truck.example/finance/trafficList?province_id=%s&city_id=%s&trafficType=%s",
                provinceid, cityid, trafficType);
        mDao.StringRequest(url, Request.Method.GET, null, null,
                "application/x-www-form-urlencoded", getSupplyChewuListNetWorkCallBackListener);
    }

    /**
     * Delivers RpGetServiceSupplyListEntitiy to getSupplyChewuListCallBackListener, using the same
     * mapping as the other two supply calls.
     */
    private NetWorkCallBackListener getSupplyChewuListNetWorkCallBackListener = new NetWorkCallBackListener() {

        @Override
        public void requestSuccess(JSONObject jsonObject) {
            String strJson = jsonObject.toString();
            System.out.println(strJson);
            getSupplyChewuListCallBackListener.requestSuccess((RpGetServiceSupplyListEntitiy) AJsonObjectSerialization
                    .json2Object(strJson, RpGetServiceSupplyListEntitiy.class));
        }

        @Override
        public void requestSuccess(JSONArray jsonArray) {

        }

        // Prints the failure text, then maps it into FailedEntity for the stored listener, as
        // every handler in this class does.
        @Override
        public void requestFailed(String errorMsg) {
            System.out.println(errorMsg);
            getSupplyChewuListCallBackListener.requestFailed((FailedEntity) AJsonObjectSerialization
                    .json2Object(errorMsg, FailedEntity.class));
        }
    };
}
