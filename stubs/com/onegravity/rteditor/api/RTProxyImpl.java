// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// The editor here opens no pickers or dialogs of its own, so the proxy has nothing to do.
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl {

    public RTProxyImpl(Activity activity) {
    }
}
