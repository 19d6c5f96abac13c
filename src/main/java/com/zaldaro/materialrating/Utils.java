/*
 * Logs an exception at error level under the RateDialog tag, with an empty message.
 */
package com.zaldaro.materialrating;

import android.util.Log;

public class Utils {

    public static final String TAG = "RateDialog";
    public static void getErrors(Exception e){
        Log.e(TAG, "", e);
    }
}
