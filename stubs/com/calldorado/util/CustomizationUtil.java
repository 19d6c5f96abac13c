// Stand-in for the Calldorado SDK's CustomizationUtil (the SDK is not served here).
package com.calldorado.util;

import android.content.Context;

public class CustomizationUtil {

    public static int convertDpToPixel(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
