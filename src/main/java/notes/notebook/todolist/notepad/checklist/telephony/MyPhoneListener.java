/*
 * Follows call-state changes and registers a fresh AfterCallCustomView with Calldorado once each
 * time the phone returns to idle. idleCalled swallows repeated IDLE events until an OFFHOOK or
 * RINGING event clears it. For example, RINGING, OFFHOOK, IDLE, IDLE sets the view once, with
 * inCall going true and then false.
 */
package notes.notebook.todolist.notepad.checklist.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calldorado.Calldorado;

import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class MyPhoneListener {
    private static final String TAG = "MyPhoneListener";
    /**
     * Static and public, so it is shared by every instance and can be read outside this class; set
     * on OFFHOOK and cleared on IDLE.
     */
    public static boolean inCall;
    /**
     * Cleared by OFFHOOK and RINGING, set by the first IDLE after them.
     */
    boolean idleCalled = false;
    private final Context context;


    public MyPhoneListener(Context context) {
        this.context = context;

    }

    public void onCallStateChanged(int state) {
        try {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (idleCalled) {
                        return;
                    }
                    idleCalled = true;

                    // Both branches register a new after-call view; only the in-call branch also
                    // resets inCall.
                    if (inCall) {
                        try {
                            Calldorado.setAftercallCustomView(context, new AfterCallCustomView(context));
                        } catch (Throwable throwable) {
                            CrashlyticsHelper.logException(throwable);
                        }
                        inCall = false;
                    } else {
                        try {
                            Calldorado.setAftercallCustomView(context, new AfterCallCustomView(context));
                        } catch (Throwable throwable) {
                            CrashlyticsHelper.logException(throwable);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    idleCalled = false;
                    if (inCall) {
                        break;
                    }
                    inCall = true;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    idleCalled = false;
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

}
