// Stand-in for the Calldorado SDK's CalldoradoCustomView (the SDK is not served here): the app's
// after-call view extends it; AftercallActivity hosts its root view and calls its lifecycle hooks.
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class CalldoradoCustomView {

    /** The activity's container the root view is placed in, set just before getRootView. */
    RelativeLayout relativeViewGroup;

    public CalldoradoCustomView(Context context) {
    }

    public abstract View getRootView();

    public RelativeLayout getRelativeViewGroup() {
        return relativeViewGroup;
    }

    public void executeOnResume() {
    }

    public void executeOnPause() {
    }

    public void executeOnStop() {
    }

    public void executeOnDestroy() {
    }
}
