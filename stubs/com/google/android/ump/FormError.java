// Stand-in for the UMP consent SDK (com.google.android.ump; not served here): consent is not
// required, so no form is shown; every request and form completes at once, on the main thread.
// No form fails here, so nothing creates one.
package com.google.android.ump;

public abstract class FormError {

    public abstract int getErrorCode();

    public abstract String getMessage();
}
