/*
 * Request body for the version check: a list of dataid and version pairs, where dataid is the
 * DataType's string, so ORGANIZE gives "organize".
 */
package com.veltarex.service.dr.bean;

import com.veltarex.service.dr._mobile.DataType;

import java.util.ArrayList;
import java.util.List;

public class VersionParamBean {
    public List<VersionTypeBean> data = new ArrayList<>();

    public void add(VersionTypeBean bean) {
        data.add(bean);
    }

    public static class VersionTypeBean {
        public String dataid, version;

        public VersionTypeBean(DataType type, String version) {
            this.dataid = type.toString();
            this.version = version;
        }
    }
}
