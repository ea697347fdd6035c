/*
 * Organization row that joins a tree through parentid; convertToJSONObject emits id, name and
 * parentid plus a new empty childArr, and leaves out any key whose value is null.
 */
package com.veltarex.artemis01.dr._home;

import com.veltarex.TreeNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class OrganizationBean implements TreeNode, Serializable {
    public String id, name, parentid;

    @Override
    public String getParentId() {
        return parentid;
    }

    @Override
    public JSONObject convertToJSONObject() throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("parentid", parentid).put("childArr", new JSONArray());
    }
}
