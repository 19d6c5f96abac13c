/*
 * Receives phone-state broadcasts and forwards them as TelephonyManager CALL_STATE_* codes to one
 * MyPhoneListener. That listener is kept in a static field, so its flags carry over from one
 * broadcast to the next while the process lives. Other actions, missing states and unknown states
 * are ignored.
 */
package notes.notebook.todolist.notepad.checklist.telephony;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import notes.notebook.todolist.notepad.checklist.util.helpers.CrashlyticsHelper;

public class CallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "CallBroadcastReceiver";


    /**
     * Static so every onReceive in the process reuses the same listener and its idle and call
     * flags.
     */
    private static MyPhoneListener phoneStateListener;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Created lazily before any dispatch; if construction throws, the error is logged, the
        // field stays null and creation is tried again on the next broadcast.
        createMyPhoneListener(context);
        if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            // The string state maps to the matching int code, for example EXTRA_STATE_RINGING
            // becomes CALL_STATE_RINGING.
            String extra_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (extra_state != null) {
                if (extra_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING);
                } else if (extra_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE);
                } else if (extra_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
                }
            }
        }
    }


    private static void createMyPhoneListener(Context context) {
        if (phoneStateListener == null) {
            try {
                phoneStateListener = new MyPhoneListener(context);
            } catch (Throwable throwable) {
                Log.e(TAG, "createMyPhoneListener err", throwable);
                CrashlyticsHelper.logException(throwable);
            }
        }
    }
}
