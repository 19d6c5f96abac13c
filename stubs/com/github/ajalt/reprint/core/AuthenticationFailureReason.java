// Stand-in for Reprint (com.github.ajalt.reprint; JitPack-only, not served here): it hands on to
// Android's FingerprintManager, as Reprint's Marshmallow module does.
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    NO_FINGERPRINTS_REGISTERED,
    SENSOR_FAILED,
    LOCKED_OUT,
    TIMEOUT,
    AUTHENTICATION_FAILED,
    UNKNOWN
}
