// Stand-in for the Calldorado SDK's LegislationUtil (the SDK is not served here): the US states with
// a data-sale opt-out and the default texts of their privacy notice.
package com.calldorado.util;

import android.content.Context;

public class LegislationUtil {

    public enum UsaStates {
        CALIFORNIA("california", "California"),
        VIRGINIA("virginia", "Virginia"),
        COLORADO("colorado", "Colorado"),
        CONNECTICUT("connecticut", "Connecticut"),
        UTAH("utah", "Utah");

        private final String value;
        private final String displayName;

        UsaStates(String value, String displayName) {
            this.value = value;
            this.displayName = displayName;
        }

        public String getValue() {
            return value;
        }
    }

    public static String getDefaultTitleText(Context context, UsaStates state) {
        return "Your privacy choices in " + state.displayName;
    }

    public static String getDefaultBodyText(Context context, UsaStates state) {
        return "As a resident of " + state.displayName
                + " you can ask us not to sell or share your personal data for advertising.";
    }
}
