// Stand-in for the pay SDK's application hook; the real SDK's jar replaces stubs/.
package com.mellario.pay.app;

import android.content.Context;

public class PayApplication
{
    public void applicationOnCreat(Context context)
    {
    }
}
