// Stand-in for the Calldorado SDK's after-call screen (the SDK is not served here): a plain activity
// that shows the root view of the CalldoradoCustomView last set through
// Calldorado.setAftercallCustomView, inside a RelativeLayout of its own.
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AftercallActivity extends AppCompatActivity {

    private static CalldoradoCustomView customView;

    public static void show(Context context, CalldoradoCustomView view) {
        customView = view;
        context.startActivity(new Intent(context, AftercallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (customView == null) {
            finish();
            return;
        }
        RelativeLayout container = new RelativeLayout(this);
        customView.relativeViewGroup = container;
        container.addView(customView.getRootView());
        setContentView(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customView != null) customView.executeOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customView != null) customView.executeOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (customView != null) customView.executeOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customView != null) customView.executeOnDestroy();
    }
}
