/*
 * Stand-in for the mitatec pay SDK ("astep"), which can't be had here: only the members the game
 * calls. Payment through it never goes through.
 */
package com.mitatec.pay;

import android.app.Activity;
import android.os.Bundle;

import com.mitatec.pay.plugin.PluginHelper;

/**
 * Host activity that would show the plugin activity pushed on PluginHelper's stack. With no pay
 * plugin here it takes that class off the stack and finishes unpaid (RESULT_CANCELED).
 */
public class TheDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PluginHelper.getInstance().popActivity();
        setResult(RESULT_CANCELED);
        finish();
    }
}
