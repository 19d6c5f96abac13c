// Stand-in for the Calldorado SDK's ColorCustomization (the SDK is not served here). f45 is the
// SDK's obfuscated name that unnamed/NewsHelper calls.
package com.calldorado.ui.data_models;

public class ColorCustomization {

    /** Background colour of a news card, for a dark or a light screen. */
    public int f45(boolean dark) {
        return dark ? 0xFF303030 : 0xFFE8E8E8;
    }
}
