/*
 * Response holder whose result lists the WBS rows of a section.
 */
package com.veltarex.artemis01.dr._home;

import com.veltarex.service.util.BaseBean;

import java.util.List;

public class EngineeringStructureListBean extends BaseBean {
    public List<EngineeringStructureBean> result;
}
