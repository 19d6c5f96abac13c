// Stand-in for the UMP consent SDK (com.google.android.ump; not served here): consent is not
// required, so no form is shown; every request and form completes at once, on the main thread.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
