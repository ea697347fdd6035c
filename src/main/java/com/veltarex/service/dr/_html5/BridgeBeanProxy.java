/*
 * Delegates getBridgeWebView to the wrapped BridgeBeanImpl on each call; that delegate must be
 * non-null.
 */
package com.veltarex.service.dr._html5;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BridgeBeanProxy implements BridgeBeanImpl{
    private BridgeBeanImpl bridgeBean;
    public BridgeBeanProxy(BridgeBeanImpl bridgeBean) {
        this.bridgeBean = bridgeBean;
    }

    @Override
    public BridgeWebView getBridgeWebView() {
        return bridgeBean.getBridgeWebView();
    }

}
