// Stand-in for com.appvestor.android.billing (not served here): it reports no billing stats.
package com.appvestor.android.billing;

import android.content.Context;

public final class AppvestorBillingStats {

    public static final AppvestorBillingStats INSTANCE = new AppvestorBillingStats();

    private AppvestorBillingStats() {
    }

    public void initialise(Context context) {
    }
}
