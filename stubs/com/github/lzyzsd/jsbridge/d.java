// Stand-in for the JsBridge library's hidden-name callback.
package com.github.lzyzsd.jsbridge;

public interface d {
    void onCallBack(String data);
}
