/*
 * Provides one process-wide instance of the UP requests for shared data: an asynchronous share URL
 * call and four blocking list fetches. Each method merges an empty JsonBuilder body with
 * getBaseParams for the caller's context before sending. The synchronous methods post to a URL
 * supplied by the caller and return the reply parsed into the named bean class, so the caller
 * waits for the result.
 */
package com.veltarex.service.dr._data;

import android.content.Context;

import com.veltarex.artemis01.App;
import com.veltarex.artemis01.dr._find.ContactsListBean;
import com.veltarex.artemis01.dr._home.EngineeringStructureListBean;
import com.veltarex.artemis01.dr._home.OrganizationListBean;
import com.veltarex.artemis01.dr._home.PermissionListBean;
import com.veltarex.service.dr.UP;
import com.veltarex.service.util.GsonCallBack;

import g.api.tools.ghttp.HttpTools;
import g.api.tools.ghttp.JsonBuilder;
import g.api.tools.ghttp.RequestData;

/**
 * url provide
 * 数据类
 */
public class UPData extends UP {
    private UPData() {
    }


    /**
     * volatile so a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile UPData instance = null;

    /**
     * Double-checked locking: the outer check skips the lock once created, the inner one stops two
     * racing threads from both creating it. App.a is called only inside this locked branch, before
     * the constructor.
     */
    public static UPData getInstance() {
        if (instance == null) {
            synchronized (UPData.class) {
                if (instance == null) {
                    App.a(App.instance.getApplicationContext(), "basicPlatform");
                    instance = new UPData();
                }
            }
        }
        return instance;
    }


    public void shareurl(Context context, GsonCallBack<ShareUrlBean> callBack) {
        String json = new JsonBuilder().toString();
        // The result reaches the caller only through callBack; this method returns nothing.
        send(getRequestData("data/extend/shareurl", getJsonContentParams(getBaseParams(context), json)), callBack);
    }


    public OrganizationListBean organization_list_sync(Context context, String organization_listUrl) {
        String json = new JsonBuilder().toString();
        HttpTools.RequestParams requestData = getJsonContentParams(getBaseParams(context), json);
        // Base parameters are built even when the URL is null; a null URL then returns null with
        // no request, so callers must treat null as no data.
        if (organization_listUrl != null) {
            return sendSync(new RequestData(organization_listUrl, requestData), OrganizationListBean.class);
        }
        return null;
    }

    public ContactsListBean contacts_list_sync( Context context, String contacts_listUrl) {
        String json = new JsonBuilder().toString();
        HttpTools.RequestParams requestData = getJsonContentParams(getBaseParams(context), json);
        // Same pattern as organization_list_sync, parsed into ContactsListBean instead.
        if (contacts_listUrl != null) {
            return sendSync(new RequestData(contacts_listUrl, requestData), ContactsListBean.class);
        }
        return null;
    }

    public PermissionListBean permit_list_sync(Context context, String permit_listUrl) {
        String json = new JsonBuilder().toString();
        HttpTools.RequestParams requestData = getJsonContentParams(getBaseParams(context), json);
        if (permit_listUrl != null) {
            return sendSync(new RequestData(permit_listUrl, requestData), PermissionListBean.class);
        }
        return null;
    }

    public EngineeringStructureListBean selection_wbs_list_sync(Context context, String selection_wbs_listUrl) {
        String json = new JsonBuilder().toString();
        HttpTools.RequestParams requestData = getJsonContentParams(getBaseParams(context), json);
        if (selection_wbs_listUrl != null) {
            return sendSync(new RequestData(selection_wbs_listUrl, requestData), EngineeringStructureListBean.class);
        }
        return null;
    }
}
