// Stand-in for the Calldorado SDK's settings screen (the SDK is not served here): a plain activity
// listing the SDK settings the stand-in keeps.
package com.calldorado.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calldorado.Calldorado;
import com.calldorado.configs.ClientConfig;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Call screen settings"
                + "\n\nTerms accepted: " + new ClientConfig(this).isEulaAccepted()
                + "\nSell my data: " + Calldorado.isDataSellAccepted(this));
        setContentView(text);
    }
}
