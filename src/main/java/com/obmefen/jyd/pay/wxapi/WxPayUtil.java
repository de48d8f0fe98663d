package com.obmefen.jyd.pay.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */

public class WxPayUtil {
    private static final String TAG = "WxPayUtil";

    public static final String AppID = "YOUR_WECHAT_APP_ID";				// 填写自己的AppID 必须填写
    public static final String WXPAY_ACTION = "com.jyd.wxapi.WxPay.action";


    /**
     * 微信Api
     */
    private IWXAPI wxApi;

    private static WxPayUtil instance = null;
    private static Context mcontext = null;
    private AlertDialog customProgressDialog;
    private int payCategroy;
    private Activity activity;

    /**
     * Only the first call creates and registers the instance; the context passed on later calls is
     * ignored.
     */
    public static WxPayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayUtil(context);
        }
        return instance;
    }

    private WxPayUtil(Context context) {

        // The singleton and the static field outlive any activity, so they keep the application
        // context only.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WxPayUtil.AppID);
        this.mcontext = context.getApplicationContext();

        //注册app
        wxApi.registerApp(WxPayUtil.AppID);
    }

    /**
     * This constructor and the next create a new api object but never call registerApp.
     */
    public WxPayUtil(Activity activity, int payCategroy) {
        this.activity = activity;
        this.payCategroy = payCategroy;
        wxApi = WXAPIFactory.createWXAPI(activity, WxPayUtil.AppID);
    }

    public WxPayUtil(Activity activity) {
        this.activity = activity;
        // No app id is given here, unlike the other constructors.
        wxApi = WXAPIFactory.createWXAPI(activity, null);

    }

    /**
     * 微信支付
     *
     * @param prepayidVO
     */
    public void sendPayReq(PrepayidVO prepayidVO) {

        // An empty prepayid shows a toast and sends nothing. prepayidVO itself must not be null.
        // An instance from getInstance has no activity, so its toast uses the stored context.
        if (TextUtils.isEmpty(prepayidVO.prepayid)) {
            Toast.makeText(activity != null ? activity : mcontext, "获取订单支付信息出错", Toast.LENGTH_SHORT).show();
        } else {
            // Each field is copied straight from the server data; none is computed or signed here.
            PayReq req = new PayReq();
            req.appId = prepayidVO.appid;
            req.partnerId = prepayidVO.partnerid;
            req.prepayId = prepayidVO.prepayid;
            req.nonceStr = prepayidVO.noncestr;
            req.timeStamp = prepayidVO.timestamp;
            req.packageValue = prepayidVO.pack;
            req.sign = prepayidVO.sign;
            wxApi.sendReq(req);
        }
    }
}
