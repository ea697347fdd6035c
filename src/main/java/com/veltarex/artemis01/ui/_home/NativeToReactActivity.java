/*
 * Runs the React component named by "wholeParams" in the intent's "params" bundle, or null when
 * that bundle is missing.
 */
package com.veltarex.artemis01.ui._home;

import android.os.Bundle;

public class NativeToReactActivity extends BaseReactActivity {

    @Override
    protected String getMainComponentName() {
        Bundle params = getIntent().getBundleExtra("params");
        return params == null ? null : params.getString("wholeParams");
    }
}
