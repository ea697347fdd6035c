/*
 * Response holder for a contact list: result carries one DataBean per contact, with uid, name and
 * mobile strings.
 */
package com.veltarex.artemis01.dr._find;

import com.veltarex.service.util.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ContactsListBean extends BaseBean {
    public List<DataBean> result;

    public static class DataBean implements Serializable {
        public String uid, name, mobile;
    }
}
