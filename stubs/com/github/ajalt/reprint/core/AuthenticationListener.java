// Stand-in for Reprint (com.github.ajalt.reprint; JitPack-only, not served here): it hands on to
// Android's FingerprintManager, as Reprint's Marshmallow module does.
package com.github.ajalt.reprint.core;

public interface AuthenticationListener {

    void onSuccess(int moduleTag);

    void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage,
                   int moduleTag, int errorCode);
}
