/*
 * Contract for any object able to supply a BridgeWebView.
 */
package com.veltarex.service.dr._html5;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public interface BridgeBeanImpl {

    public BridgeWebView getBridgeWebView();
}
