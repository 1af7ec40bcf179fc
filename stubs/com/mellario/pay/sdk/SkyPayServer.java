// Stand-in for the pay SDK's server, which always answers unpaid; the real SDK's jar replaces stubs/.
package com.mellario.pay.sdk;

import android.app.Activity;
import android.os.Handler;

public class SkyPayServer
{
    private static final int MSG_WHAT_TO_APP = 1000;
    private static final SkyPayServer sInstance = new SkyPayServer();
    private String mAppInfo = null;
    private Handler mHandler = null;

    public static SkyPayServer getInstance()
    {
        return sInstance;
    }

    public void startUp(Activity activity, String appInfo)
    {
        mAppInfo = appInfo;
    }

    public void init(Handler handler)
    {
        mHandler = handler;
    }

    public int startActivityAndPay(Activity activity, String orderInfo)
    {
        if (mAppInfo == null || mHandler == null || !orderInfo.matches("[^&=]+=[^&]*(&[^&=]+=[^&]*)*"))
        {
            return -1;
        }
        mHandler.obtainMessage(MSG_WHAT_TO_APP, mAppInfo + "&" + orderInfo + "&payStatus=unpaid").sendToTarget();
        return 0;
    }
}
