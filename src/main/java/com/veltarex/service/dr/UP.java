package com.veltarex.service.dr;

import android.content.Context;

import com.google.gson.Gson;
import com.veltarex.AppConfig;
import com.veltarex.service.util.BaseBean;
import com.veltarex.service.util.GsonCallBack;
import com.veltarex.service.util.ServiceUtil;

import g.api.tools.ghttp.HttpTools;
import g.api.tools.ghttp.f;
import g.api.tools.ghttp.g_2;

/**
 * url provide: base of the request modules. Requests are form POSTs to the serve path.
 */
public class UP {

    public g_2 getBaseParams(Context context) {
        g_2 params = new g_2();
        params.put("accesskey", AppConfig.getAccessKey());
        params.put("deviceid", AppConfig.getDeviceId());
        params.put("utoken", ServiceUtil.getUserInfo(context).utoken);
        return params;
    }

    public g_2 getJsonContentParams(g_2 params, String json) {
        params.put("content", json);
        return params;
    }

    public f getRequestData(String path, g_2 params) {
        return new f(AppConfig.getServePath() + path, params);
    }

    public void send(f request, GsonCallBack<?> callBack) {
        HttpTools.post(request, callBack);
    }

    public <T extends BaseBean> T sendSync(f request, Class<T> clazz) {
        try {
            T bean = new Gson().fromJson(HttpTools.postSync(request), clazz);
            return bean != null && "1".equals(bean.status) ? bean : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
