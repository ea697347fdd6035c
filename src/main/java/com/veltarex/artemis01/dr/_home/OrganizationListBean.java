/*
 * Response holder whose result lists organization rows for tree building.
 */
package com.veltarex.artemis01.dr._home;

import com.veltarex.service.util.BaseBean;

import java.util.List;

public class OrganizationListBean extends BaseBean {
    public List<OrganizationBean> result;
}
