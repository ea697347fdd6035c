/*
 * Holds a page's iOS target and its Android WebViewJSBean description.
 */
package com.veltarex.service.dr._html5;

public class AndroidPageBean {
    public IosBean ios;
    public WebViewJSBean android;

    public static class IosBean{
        public String storyboard;
        public String className;
    }

}
