/*
 * Collects a payment amount and a channel choice, then runs the Alipay checkout. Clicks on the two
 * channel images set mPayChannel, and the submit button checks the amount before asking the
 * server, through serviceBll, for a signed Alipay order. The network callback posts the result to
 * mHandler. The handler starts PayTask on a worker thread, and that thread posts the SDK result
 * back to the same handler, which opens the success or failure screen. initData must run before
 * any submit, because it fills token, userID and serviceBll.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvivel.networkmodule.bll.impl.ServiceBll;
import com.ixvivel.networkmodule.bll.interfaces.IServiceBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqCreateOrderAliPayEntity;
import com.ixvivel.networkmodule.entity.response.RltGetPayParamEntity;
import com.ixvivel.networkmodule.entity.response.RpGetAlipayOrderEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.pay.PayFailActivity;
import com.brivelin.xichangtruck.pay.PayResult;
import com.brivelin.xichangtruck.pay.PaySuccessActivity;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.HashMap;

public class FinanceReceivableActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener
{
    private EditText etMoney;
    private EditText etMark;
    private ImageView imgAlipay;
    private ImageView imgWeixinPay;
    private Button btnSubmit;

    private NavigationTitleView navigation_title;
    /**
     * Selected channel. Only the literal "AliPay" leads to a server order on submit; clicking the
     * WeChat image stores "WXPay", which submit answers with a toast.
     */
    private String mPayChannel="AliPay";
    private String mOrderID="";

    private String token = "";
    private String userID = "";
    private IServiceBll serviceBll;
    private BrivelinApplication app;

    /**
     * Message codes read by mHandler. They must stay distinct from SDK_PAY_FLAG (4), because all
     * of them share one switch.
     */
    public final int GET_ALI_PAY_PARAM_SUCCESS = 2;
    public final int GET_ALI_PAY_PARAM_FAILED = 3;
    public final int GET_WEIXIN_PAY_PARAM_SUCCESS = 5;
    public final int GET_WEIXIN_PAY_PARAM_FAILED = 6;

    /*-------------------阿里、微信支付--------------------*/
    private static final int SDK_PAY_FLAG = 4;
    /**
     * Created while the activity is constructed, which happens on the main thread, so
     * handleMessage runs there and may show toasts and start activities. Both the network callback
     * and the Alipay worker thread report through it.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {

                case SDK_PAY_FLAG:
                {
                    // msg.obj is the raw string returned by PayTask.pay, which PayResult splits
                    // into status, result and memo.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo=payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // On success the activity finishes, so pressing back from the success page
                        // does not return to the filled-in form.
                        Intent intent = new Intent(FinanceReceivableActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                        FinanceReceivableActivity.this.finish();
                    }
                    else
                    {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000"))
                        {
                            Toast.makeText(FinanceReceivableActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_SHORT).show();

                        }
                        else
                        {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(FinanceReceivableActivity.this, resultMemo, Toast.LENGTH_SHORT).show();

                            // 交易失败页面
                            Intent intent = new Intent(FinanceReceivableActivity.this, PayFailActivity.class);
                            // On failure the activity stays open, so returning from the failure
                            // page lets the user submit again.
                            startActivity(intent);
                        }
                    }
                }
                break;

                case GET_ALI_PAY_PARAM_SUCCESS:
                {
                    // The cast relies on mGetAlipayOrderCallBackListener being the only sender of
                    // this code.
                    final RpGetAlipayOrderEntity alipayOrderEntity = (RpGetAlipayOrderEntity) msg.obj;
                    // The server-built order string is handed to the SDK unchanged. Nothing on the
                    // client adds to it or signs it.
                    final String orderStr = alipayOrderEntity.getAlipayOrderEntity().getResult();
                    Runnable payRunnable = new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(FinanceReceivableActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(orderStr, true);

                            // The SDK result has to go back through the handler, because this runs
                            // on payThread and the UI reactions in the SDK_PAY_FLAG case need the
                            // main thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;

                case GET_WEIXIN_PAY_PARAM_SUCCESS:
                {
                    //生成IWx对象
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(FinanceReceivableActivity.this, "YOUR_WECHAT_APP_ID");
                    // 将该app注册到微信
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");

                    RltGetPayParamEntity rltGetPayParamEntity = (RltGetPayParamEntity)msg.obj;
                    // Every PayReq field comes from this server map. String.valueOf turns a
                    // missing key into the text "null" instead of throwing.
                    HashMap<String, Object> wx_map= (HashMap<String, Object>) rltGetPayParamEntity.getmParam();
                    String partnerid = String.valueOf(wx_map.get("partnerid"));
                    String prepayid = String.valueOf(wx_map.get("prepayid"));
                    String package_wx = String.valueOf(wx_map.get("package"));
                    String noncestr =String.valueOf(wx_map.get("noncestr"));
                    String timestamp =String.valueOf(wx_map.get("timestamp"));
                    String sign =String.valueOf(wx_map.get("sign"));

                    try
                    {

                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = partnerid;
                        req.prepayId = prepayid;
                        req.nonceStr = noncestr;
                        req.timeStamp = timestamp;
                        req.packageValue = package_wx;
                        req.sign = sign;
                        Toast.makeText(FinanceReceivableActivity.this, "去微信支付", Toast.LENGTH_SHORT).show();
                        msgApi.sendReq(req);
                        // The activity finishes right after handing off to WeChat, so this screen
                        // never sees that payment's outcome.
                        FinanceReceivableActivity.this.finish();

                    }
                    catch (Exception e)
                    {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        Toast.makeText(FinanceReceivableActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                }
                break;

                case GET_ALI_PAY_PARAM_FAILED:
                {
                    // Only a toast is shown. The FailedEntity placed in msg.obj is not read here.
                    Toast.makeText(FinanceReceivableActivity.this, "创建订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    };

    /**
     * Turns the order-creation result into handler messages, so the later steps never run on the
     * callback's own thread.
     */
    private CallBackListener mGetAlipayOrderCallBackListener = new CallBackListener()
    {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetAlipayOrderEntity alipayOrderEntity = (RpGetAlipayOrderEntity) entity;
            Message msg = new Message();
            msg.what = GET_ALI_PAY_PARAM_SUCCESS;
            msg.obj = alipayOrderEntity;
            mHandler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = GET_ALI_PAY_PARAM_FAILED;
            msg.obj = failedEntity;
            mHandler.sendMessage(msg);
        }
    };

    //创建支付宝订单
    private void createAlipayOrder(String token, String subject, String body, double money, String user_id, int fq_id, int type)
    {
        // Wraps the order details in the request entity. The token goes separately to
        // serviceBll.createAlipayOrder, which answers through mGetAlipayOrderCallBackListener.
        RqCreateOrderAliPayEntity entity = new RqCreateOrderAliPayEntity(subject, body, money, user_id, fq_id, type);
        serviceBll.createAlipayOrder(token, entity, mGetAlipayOrderCallBackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks its widgets up by id.
        setContentView(R.layout.activity_finance_receivables);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name used here matches the one in onPause, so the analytics library can pair
        // the start and end of each visit.
        MobclickAgent.onPageStart("付款页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("付款页面");
        MobclickAgent.onPause(this);
    }

    private void initView() {
        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setTitle("付款");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        etMoney=(EditText)findViewById(R.id.etMoney);
        etMark=(EditText)findViewById(R.id.etMark);
        imgAlipay=(ImageView)findViewById(R.id.imgAlipaySel);
        imgWeixinPay=(ImageView)findViewById(R.id.imgWeixinSel);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);

        // All three widgets share one listener, which branches on the view id.
        imgAlipay.setOnClickListener(onclick_handler);
        imgWeixinPay.setOnClickListener(onclick_handler);
        btnSubmit.setOnClickListener(onclick_handler);
    }

    private void initData() {
        // The stored token and user id are read once per onCreate. A later login while this screen
        // stays open is not picked up.
        app = (BrivelinApplication) getApplication();
        token = app.getStringValue("access_token");
        userID = app.getStringValue("user_id");
        serviceBll = new ServiceBll(BrivelinApplication.requestQueue);
    }

    @Override
    public void onTitleLeftButtonClick()
    {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick()
    {}

    /**
     * A field initializer, so it already exists when onCreate calls initView and registers it.
     */
    View.OnClickListener onclick_handler=new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
           switch (view.getId())
           {
               case R.id.btnSubmit:
                   // Trace of the checks: empty input shows "请输入金额"; "abc" fails to parse; "0" or
                   // "-3" shows "金额不能为零"; "12.5" with Alipay selected creates an order for 12.5.
                   if (StringUtils.isNotEmpty(etMoney.getText().toString().trim()))
                   {
                       double money;
                       try
                       {
                           money=Double.valueOf(etMoney.getText().toString().trim());
                       }
                       catch (NumberFormatException e)
                       {
                           Toast.makeText(FinanceReceivableActivity.this,"请输入正确的金额",Toast.LENGTH_SHORT).show();
                           // Leaves the switch early, so no order is created for text that cannot
                           // be parsed.
                           break;
                       }
                       if (money>0)
                       {
                           if(mPayChannel.equals("AliPay"))//ali
                           {
                                String alipay_subject=getString(R.string.alipay_subject);
                                // Body text, fq_id and type are fixed ("body", 0, 0). Only the
                                // subject string resource and the amount vary.
                                createAlipayOrder(token, alipay_subject, "body", money,userID, 0, 0);
                           }
                           else //weixin
                           {
                               Toast.makeText(FinanceReceivableActivity.this, "正在开发，敬请期待", Toast.LENGTH_SHORT).show();
                           }

                       }
                       else
                       {
                           Toast.makeText(FinanceReceivableActivity.this,"金额不能为零",Toast.LENGTH_SHORT).show();
                       }

                   }
                   else
                   {
                       Toast.makeText(FinanceReceivableActivity.this,"请输入金额",Toast.LENGTH_SHORT).show();
                   }

               break;

               case R.id.imgAlipaySel:
               {
                   // The selection exists only in mPayChannel and the two swapped backgrounds.
                   // Nothing is saved across recreation, so a new instance starts with "AliPay"
                   // again.
                   mPayChannel="AliPay";
                   imgAlipay.setBackgroundResource(R.drawable.icon_rb_sel);
                   imgWeixinPay.setBackgroundResource(R.drawable.icon_rb_unsel);
               }

               break;

               case R.id.imgWeixinSel:
               {
                   mPayChannel="WXPay";
                   imgAlipay.setBackgroundResource(R.drawable.icon_rb_unsel);
                   imgWeixinPay.setBackgroundResource(R.drawable.icon_rb_sel);
               }

               break;

           }
        }
    };

}
