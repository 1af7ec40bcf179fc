/*
 * Runs a SkyPayServer payment through static state. setSkyPayParams stores the activity, app id,
 * order string and caller handler, and must come before run, which dereferences mActivity. run
 * initialises the SDK once and then starts the payment. Results from SkyPayServer and local error
 * codes both reach ShellHandler, which forwards a copy to the caller's handler.
 */
package com.ql.openpay.skypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mellario.pay.app.PayApplication;
import com.mellario.pay.sdk.SkyPayServer;

public final class ShellApis
{
    private static final int CALL_SKY_PAY_ERROR = -1;
    private static final int CALL_SKY_PAY_PARAMS_ERROR = -2;
    /**
     * Set only after startUp, so init runs once per process; a later call with a different appId
     * does not re-run startUp.
     */
    private static boolean mIsInited = false; // app是否已经初始化
    private static Activity mActivity = null; // 调用方的activity
    private static int mAppId =0 ;
    private static String mOrderInfo = null;// skypay需要的订单参数
    private static Handler mHandler = null; // 由调用方提供，用于返回结果
    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * loads the class.
     */
    private static Handler mSkyPayHandler = new ShellHandler();


    /* *
     * 初始化sky支付接口
     */
    private static void init()
    {
        if (!mIsInited)
        {
            // Application
            PayApplication app = new PayApplication();
            app.applicationOnCreat(mActivity.getApplicationContext());

            // appinfo
            String appinfo = ORDER_INFO_PAY_METHOD + "=3rd&" + ORDER_INFO_APP_ID + "=" + mAppId;

            // startUp
            if (appinfo != null && !appinfo.equals(""))
            {
                SkyPayServer payService = SkyPayServer.getInstance();
                payService.startUp(mActivity, appinfo);
            }
            mIsInited = true;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public static void setSkyPayParams(Activity activity, int appId, String orderInfo, Handler skyPayHandler)
    {
        mActivity = activity;
        mAppId = appId;
        mOrderInfo = orderInfo;
        mHandler = skyPayHandler;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    private static void startSkyPay(String orderInfo)
    {
        if (orderInfo == null || orderInfo.equals(""))
        { // 参数检测
            // The error goes out as a message, so the caller learns of it through its handler
            // rather than a return value.
            mSkyPayHandler.sendEmptyMessage(CALL_SKY_PAY_PARAMS_ERROR);
            return;
        }

        SkyPayServer payService = SkyPayServer.getInstance();
        payService.init(mSkyPayHandler);
        int resultCode = payService.startActivityAndPay(mActivity, orderInfo);
        // Only -1 is reported here; any other result code posts nothing, and later outcomes come
        // from the SDK through mSkyPayHandler.
        if (resultCode == CALL_SKY_PAY_ERROR)
        {
            mSkyPayHandler.sendEmptyMessage(CALL_SKY_PAY_ERROR);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 主要用于返回Sky支付的结果
     * 
     */
    private static class ShellHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (mHandler != null)
            {
                // The incoming message is still being dispatched, so a copy of its what, args, obj
                // and data is sent instead of the original.
                Message copy = new Message();
                copy.copyFrom(msg);
                mHandler.sendMessage(copy);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    private static final String ORDER_INFO_APP_ID = "appId";
    private static final String ORDER_INFO_PAY_METHOD = "payMethod";

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public static void run()
    {
        // init
        init();

        mActivity.getPackageName();
        mActivity.getApplicationContext().getPackageName();
        mActivity.getApplication().getPackageName();
        mActivity.getPackageCodePath();
        mActivity.getPackageResourcePath();

        // start
        startSkyPay(mOrderInfo);
    }
}
