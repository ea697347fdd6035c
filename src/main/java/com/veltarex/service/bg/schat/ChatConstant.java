/*
 * Supplies the connection settings used by ChatService: the app host, the hub name, and a query
 * string carrying the access key and the user token.
 */
package com.veltarex.service.bg.schat;

import android.content.Context;

import com.veltarex.AppConfig;
import com.veltarex.service.util.ServiceUtil;

import java.net.URLEncoder;

public class ChatConstant {

    public static final String PUSH_CACHE_DATA = "PUSH_CACHE_DATA";

    public static String getSchatHost() {
        return AppConfig.getHost();
    }

    public static String getSchatHubName() {
        return "webchat";
    }

    /**
     * Both values are URL-encoded as UTF-8. Any exception, such as one from a null utoken, gives
     * an empty string.
     */
    public static String getSchatQueryString(Context cxt) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("accesskey=").append(URLEncoder.encode(AppConfig.getAccessKey(), "utf-8"));
            sb.append("&").append("utoken=").append(URLEncoder.encode(ServiceUtil.getUserInfo(cxt).utoken, "utf-8"));
            return sb.toString();

        } catch (Exception e) {
        }
        return "";
    }

}
