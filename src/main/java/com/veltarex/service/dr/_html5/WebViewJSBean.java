/*
 * Describes a page to open: its path or class name, whether login is needed, and the Properties
 * handed to it. Properties is an inner class, so each instance is tied to an outer WebViewJSBean.
 */
package com.veltarex.service.dr._html5;

import java.io.Serializable;

public class WebViewJSBean implements Serializable {


    public String path;
    public String className;
    public boolean needLogin;
    public Properties properties;

    public class Properties implements Serializable {
        public String url;
        public String title;
        public String data;
        public String id;
        public String newsid;
        public String USER_ID;
        public String user_nickName;
        public String user_header;
        public boolean isHideNewHeader;//是否隐藏新的头部
        public boolean isSingleSelect;//是否单选

    }
}
