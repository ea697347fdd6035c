/*
 * Issues the find-page list requests. Each public method names a server path and hands it to post,
 * which sends it with the caller's parameters and a callback typed to the expected response bean.
 * One shared instance is created lazily through getInstance.
 */
package com.veltarex.artemis01.dr._find;

import android.content.Context;

import com.veltarex.artemis01.dr._home.EngineeringStructureListBean;
import com.veltarex.artemis01.dr._home.OrganizationListBean;
import com.veltarex.artemis01.dr._home.PermissionListBean;
import com.veltarex.service.dr.UP;
import com.veltarex.service.util.GsonCallBack;

import g.api.tools.ghttp.HttpTools;

/**
 * url provide: the lists of the work (find) pages.
 */
public class UPFind extends UP {
    private static UPFind instance;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each create
     * an instance.
     */
    public static synchronized UPFind getInstance() {
        if (instance == null) {
            instance = new UPFind();
        }
        return instance;
    }

    private void post(Context context, String path, HttpTools.RequestParams params, GsonCallBack<?> callBack) {
        // Starts from the base parameters for this context and adds the caller's params after
        // them, so one request carries both sets.
        HttpTools.RequestParams all = getBaseParams(context);
        all.putAll(params);
        send(getRequestData(path, all), callBack);
    }

    public void getSelectionWbsList(Context context, HttpTools.RequestParams params, GsonCallBack<EngineeringStructureListBean> callBack) {
        post(context, "find/selection_wbs/list", params, callBack);
    }

    public void getOrganizeList(Context context, HttpTools.RequestParams params, GsonCallBack<OrganizationListBean> callBack) {
        post(context, "find/organize/list", params, callBack);
    }

    public void getPermitList(Context context, HttpTools.RequestParams params, GsonCallBack<PermissionListBean> callBack) {
        post(context, "find/permit/list", params, callBack);
    }
}
