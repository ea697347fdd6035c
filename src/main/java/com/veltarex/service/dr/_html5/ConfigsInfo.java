/*
 * Serializable record of one function's display settings, with the same fields as
 * ConfigsInfoList.Info.
 */
package com.veltarex.service.dr._html5;

import java.io.Serializable;
import java.util.List;

public class ConfigsInfo implements Serializable {

    public String functionid;
    public String moduleid;
    public String color;
    public String title;
    public String icon;
    public String formid;
    public String formname;
    public List<String> formtype;
}
