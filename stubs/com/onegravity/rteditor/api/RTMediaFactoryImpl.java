// Stand-in for the rich-text editor com.onegravity.rteditor (android-rteditor, not served here).
// The editor here inserts no images or media, so the factory has nothing to make.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl {

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
    }
}
