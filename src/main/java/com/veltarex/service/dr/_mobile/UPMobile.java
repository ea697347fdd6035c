/*
 * Sends the local data versions to the server's version check through the shared UP request chain,
 * using one lazily created instance.
 */
package com.veltarex.service.dr._mobile;

import android.content.Context;

import com.veltarex.service.dr.UP;
import com.veltarex.service.dr.bean.VersionParamBean;

import g.api.tools.ghttp.JsonBuilder;

public class UPMobile extends UP {
    private static UPMobile instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UPMobile getInstance() {
        if (instance == null) {
            instance = new UPMobile();
        }
        return instance;
    }

    /**
     * Sends the local version of each type; the answer lists the types to download.
     */
    public VersionBean version_check_sync(Context context, VersionParamBean versions) {
        // Wraps the version list under "data" and sends it as the "content" form field along with
        // the base params; sendSync returns null unless status is "1".
        String json = new JsonBuilder().put("data", versions.data).toString();
        return sendSync(getRequestData("mobile/version/check", getJsonContentParams(getBaseParams(context), json)), VersionBean.class);
    }
}
