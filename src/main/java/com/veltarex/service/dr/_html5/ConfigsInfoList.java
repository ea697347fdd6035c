/*
 * Serializable holder of function settings; XXZXAdapter reads it from CacheManager under
 * "ConfigsInfoList" and scans list for functionid "XXZX" to get the badge color and icon.
 */
package com.veltarex.service.dr._html5;

import java.io.Serializable;
import java.util.List;

public class ConfigsInfoList implements Serializable  {

    /**
     * list
     */
    public List<Info> list;

    /**
     * Serializable so the whole list can be cached as one object; color must be parseable by
     * Color.parseColor wherever XXZXAdapter uses it.
     */
    public static class Info implements Serializable {
        /**
         * 功能Id
         */
        public String functionid;
        /**
         * 模块Id
         */
        public String moduleid;
        /**
         * 颜色，如："#FF71CD00"
         */
        public String color;
        /**
         * 名称
         */
        public String title;
        /**
         * 图标
         */
        public String icon;

        public String formid;

        public String formname;
        /**
         * 表Type
         */
        public List<String> formtype;
    }

}
