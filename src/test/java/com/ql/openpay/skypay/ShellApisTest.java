/*
 * Drives ShellApis against the stub pay server under Robolectric. Each pay call hands it a fresh
 * activity, an app id, an order string and the mCaller handler, then runs it. It then idles the
 * main looper, so whatever was posted reaches mCaller before the test checks the single resulting
 * message.
 */
package com.ql.openpay.skypay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ShellApis starts the SDK once per JVM, so every first run here uses APP_ID. */
@RunWith(RobolectricTestRunner.class)
public class ShellApisTest
{
    private static final int APP_ID = 7;
    private final List<Message> mReceived = new ArrayList<>();
    private final Handler mCaller = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The looper recycles msg once handleMessage returns, so a copy is kept.
            mReceived.add(Message.obtain(msg));
        }
    };

    private Message pay(int appId, String orderInfo)
    {
        ShellApis.setSkyPayParams(Robolectric.buildActivity(Activity.class).get(), appId, orderInfo, mCaller);
        ShellApis.run();
        // Messages sent by sendToTarget only run when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the message leaves mReceived empty, so the next pay call again expects exactly
        // one message.
        assertEquals(1, mReceived.size());
        return mReceived.remove(0);
    }

    @Test
    public void validOrderReachesCallerAsUnpaidResult()
    {
        // The stub joins the app info, the order and "&payStatus=unpaid" with '&'.
        assertEquals("payMethod=3rd&appId=7&orderId=42&payStatus=unpaid", pay(APP_ID, "orderId=42").obj);
    }

    @Test
    public void emptyOrRefusedOrderGivesErrorCode()
    {
        assertEquals(-2, pay(APP_ID, "").what);
        // The stub's pattern refuses "orderId" for lacking '=', giving -1; the -2 for the empty
        // order differs from any stub result.
        assertEquals(-1, pay(APP_ID, "orderId").what);
    }

    @Test
    public void laterRunKeepsFirstAppId()
    {
        pay(APP_ID, "orderId=1");
        assertEquals("payMethod=3rd&appId=7&orderId=2&payStatus=unpaid", pay(8, "orderId=2").obj);
    }
}
