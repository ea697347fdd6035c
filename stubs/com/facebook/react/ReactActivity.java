// Stand-in for React Native's ReactActivity: no JS runs, so its content is a plain view naming the main
// component; it tells the host which activity is in front and forwards activity results to the modules.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends FragmentActivity {
    private ReactApplicationContext reactContext;
    private TextView reactRootView;

    protected String getMainComponentName() {
        return null;
    }

    protected View getReactRootView() {
        return reactRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactContext = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        reactRootView = new TextView(this);
        reactRootView.setText(getMainComponentName());
        setContentView(reactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactContext.onHostResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reactContext.onActivityResult(this, requestCode, resultCode, data);
    }
}
