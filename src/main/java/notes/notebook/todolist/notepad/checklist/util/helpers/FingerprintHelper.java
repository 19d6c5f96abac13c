/*
 * Runs fingerprint authentication through Reprint and shows its progress on an optional ImageView.
 * One shared instance is set up by init with the icon, callback and error policy. startListening
 * then registers a listener whose success and failure paths swap the icon, count non-fatal
 * failures in numOfTries and notify the callback. stopListening marks the cancel as
 * self-initiated, so the fatal failure it causes is ignored. init should run before startListening
 * on each screen; otherwise the icon and callback are those of the previous screen, or null.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.os.Handler;
import android.widget.ImageView;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

import notes.notebook.todolist.notepad.checklist.R;

public class FingerprintHelper {

    /**
     * Created on the first getInstance call and shared afterwards, so the icon, callback and
     * counters persist until the next init.
     */
    private static FingerprintHelper instance = null;

    private ImageView mIcon;
    private Runnable resetIconRunnable;
    private Callback mCallback;

    private boolean reportErrors;
    private int numOfTries;
    /**
     * Set by stopListening and cleared by startListening. It separates a cancel made here from a
     * real fatal error.
     */
    private boolean mSelfCancelled;

    /**
     * Delay in milliseconds between showing the done icon and calling onFingerprintAuthenticated.
     */
    private int successDelayMillis = 0;

    private static final long ERROR_TIMEOUT_MILLIS = 1600;

    private FingerprintHelper()
    {
    }

    public static FingerprintHelper getInstance()
    {
        if (instance == null)
        {
            instance = new FingerprintHelper();
        }
        return instance;
    }

    public boolean isHardwareDetected()
    {
        return Reprint.isHardwarePresent();
    }

    public boolean isFingerprintAuthAvailable()
    {
        return Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered();
    }

    /**
     * When reportFirstError is false, the first fatal error not caused by stopListening is swallowed, and later
     * ones are reported. The try counter restarts at zero.
     */
    public void init(ImageView fpIcon, boolean reportFirstError, int successDelayMillis, Callback callback)
    {
        mIcon = fpIcon;
        reportErrors = reportFirstError;
        this.successDelayMillis = successDelayMillis;
        mCallback = callback;
        numOfTries = 0;

        resetIconRunnable = () -> {
            if (mIcon != null)
            {
                mIcon.setImageResource(R.drawable.round_fingerprint_white_48);
            }
        };
    }

    public void startListening()
    {
        // Without hardware and an enrolled fingerprint, no listener is registered and the icon is
        // left unchanged.
        if (!isFingerprintAuthAvailable())
        {
            return;
        }

        mSelfCancelled = false;

        Reprint.authenticate(new AuthenticationListener()
        {
            @Override
            public void onSuccess(int moduleTag)
            {
                if (mIcon != null)
                {
                    // Removes a pending reset left by an earlier non-fatal failure, so it cannot
                    // overwrite the done icon.
                    mIcon.removeCallbacks(resetIconRunnable);
                    mIcon.setImageResource(R.drawable.round_done_white_48);
                }
                // The Handler is bound to the current thread's Looper. With a delay of 0 the
                // callback runs on the next pass of that loop.
                new Handler().postDelayed(() -> {
                    if (mCallback != null)
                    {
                        mCallback.onFingerprintAuthenticated();
                    }
                }, successDelayMillis);

                numOfTries = 0;
            }

            @Override
            public void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode)
            {
                if (fatal)
                {
                    // Fatal failures caused by stopListening are ignored, and the try counter is
                    // left as it is.
                    if (!mSelfCancelled)
                    {
                        if (reportErrors)
                        {
                            if (mIcon != null)
                            {
                                mIcon.setImageResource(R.drawable.round_priority_high_white_48);
                            }
                            if (mCallback != null)
                            {
                                // The second argument is true when at least one non-fatal failure
                                // came before this fatal one.
                                mCallback.onFingerprintError(errorMessage, numOfTries > 0);
                            }

                            numOfTries = 0;
                        }
                        else
                        {
                            reportErrors = true;
                        }
                    }
                }
                else
                {
                    if (mIcon != null)
                    {
                        mIcon.setImageResource(R.drawable.round_priority_high_white_48);
                        // The error icon reverts to the fingerprint icon after 1600 ms, unless a
                        // success removes the runnable first.
                        mIcon.postDelayed(resetIconRunnable, ERROR_TIMEOUT_MILLIS);
                    }
                    numOfTries++;
                }
            }
        });

        // Set after registering, so the waiting icon replaces any leftover error or done icon.
        if (mIcon != null)
        {
            mIcon.setImageResource(R.drawable.round_fingerprint_white_48);
        }
    }

    public void stopListening() {
        mSelfCancelled = true;
        Reprint.cancelAuthentication();
    }

    public interface Callback
    {
        void onFingerprintAuthenticated();
        void onFingerprintError(CharSequence error, boolean isEarlierAttempt);
    }
}
