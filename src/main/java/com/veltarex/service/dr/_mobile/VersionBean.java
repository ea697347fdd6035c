package com.veltarex.service.dr._mobile;

import com.veltarex.service.util.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the version check: the types whose data changed, with where to fetch it.
 */
public class VersionBean extends BaseBean {
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public List<DataBean> data;
    }

    public static class DataBean implements Serializable {
        public String dataid, lastversion, dataurl;
    }
}
