// Stand-in for com.appvestor.android.stats (not served here): it has no stats events, so the
// listener is never called.
package com.appvestor.android.stats;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppvestorStats {

    public static final AppvestorStats INSTANCE = new AppvestorStats();

    private AppvestorStats() {
    }

    public void listenToFirebaseEvents(Function2<String, Bundle, Unit> listener) {
    }
}
