/*
 * Fills its view with a WebView that loads the URL passed in the ZxingURL argument, with
 * JavaScript turned on.
 */
package com.veltarex.artemis01.ui._find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.veltarex.artemis01.R;

public class JumpQRCodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jump_qrcode, container, false);
        WebView webView = (WebView) view.findViewById(R.id.wv_qrcode);
        webView.getSettings().setJavaScriptEnabled(true);
        // Requires arguments holding ZxingURL; with no arguments bundle, getArguments returns null
        // and this line throws.
        webView.loadUrl(getArguments().getString("ZxingURL"));
        return view;
    }
}
