/*
 * Holds a permission in private fields behind getters and setters. It mirrors
 * PermissionListBean.DataBean except that operids is a single string, so copying between the two
 * needs that list turned into one string.
 */
package com.veltarex.artemis01.dr._home;

import java.io.Serializable;

/**
 * A cached permission; operids is kept as one string.
 */
public class PermitBean implements Serializable {
    private String resid, resname, restype, operids;

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getResname() {
        return resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public String getOperids() {
        return operids;
    }

    public void setOperids(String operids) {
        this.operids = operids;
    }
}
