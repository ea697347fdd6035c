/*
 * Response holder for permissions: each DataBean names a resource by id, name and type, and gives
 * its operation ids as a list.
 */
package com.veltarex.artemis01.dr._home;

import com.veltarex.service.util.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PermissionListBean extends BaseBean {
    public List<DataBean> result;

    public static class DataBean implements Serializable {
        public String resid, resname, restype;
        public List<String> operids;
    }
}
