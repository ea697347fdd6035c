/*
 * Shows a web page: the layout's WebView, with JavaScript enabled, loads the URL passed in the
 * launching intent's "web_view" string extra.
 */
package com.veltarex.artemis01.ui._home;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.veltarex.artemis01.R;

public class HomeADWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ad_web);
        WebView webView = (WebView) findViewById(R.id.wv_ad);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("web_view"));
    }
}
