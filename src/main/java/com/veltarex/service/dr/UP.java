/*
 * Builds and posts form requests to the configured serve path. getBaseParams fills in the access
 * key, the device id and the stored user token, and getJsonContentParams adds a JSON body under
 * "content". getRequestData puts the serve path in front of the path, and send or sendSync posts
 * the request. Subclasses chain these calls the way UPMobile does.
 */
package com.veltarex.service.dr;

import android.content.Context;

import com.google.gson.Gson;
import com.veltarex.AppConfig;
import com.veltarex.service.util.BaseBean;
import com.veltarex.service.util.GsonCallBack;
import com.veltarex.service.util.ServiceUtil;

import g.api.tools.ghttp.HttpTools;
import g.api.tools.ghttp.RequestData;

/**
 * url provide: base of the request modules. Requests are form POSTs to the serve path.
 */
public class UP {

    public HttpTools.RequestParams getBaseParams(Context context) {
        HttpTools.RequestParams params = new HttpTools.RequestParams();
        params.put("accesskey", AppConfig.getAccessKey());
        params.put("deviceid", AppConfig.getDeviceId());
        // Taken from the stored login; with no login, ServiceUtil.getUserInfo yields an empty
        // UserInfo, so utoken is sent as an empty string.
        params.put("utoken", ServiceUtil.getUserInfo(context).utoken);
        return params;
    }

    /**
     * Adds the field to the params object it is given and returns that same object.
     */
    public HttpTools.RequestParams getJsonContentParams(HttpTools.RequestParams params, String json) {
        params.put("content", json);
        return params;
    }

    public RequestData getRequestData(String path, HttpTools.RequestParams params) {
        return new RequestData(AppConfig.getServePath() + path, params);
    }

    public void send(RequestData request, GsonCallBack<?> callBack) {
        HttpTools.post(request, callBack);
    }

    public <T extends BaseBean> T sendSync(RequestData request, Class<T> clazz) {
        try {
            T bean = new Gson().fromJson(HttpTools.postSync(request), clazz);
            // Blocks until the answer arrives; a parse error, an exception or any status other
            // than "1" all give null, so callers cannot tell these cases apart.
            return bean != null && "1".equals(bean.status) ? bean : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
