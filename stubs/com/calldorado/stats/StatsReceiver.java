// Stand-in for the Calldorado SDK's stats receiver (the SDK is not served here): stats are only
// logged, nothing is sent.
package com.calldorado.stats;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

public class StatsReceiver {

    public static void broadcastStats(Context context, String event, Bundle extras) {
        Timber.d("SDK stat %s %s", event, extras);
    }
}
