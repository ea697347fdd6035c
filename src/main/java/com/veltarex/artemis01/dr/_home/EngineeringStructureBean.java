/*
 * WBS row linked into a tree through getParentId; each convertToJSONObject call builds a new
 * childArr, so no two nodes share a child array.
 */
package com.veltarex.artemis01.dr._home;

import com.veltarex.TreeNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One row of a section's work breakdown structure (WBS).
 */
public class EngineeringStructureBean implements TreeNode, Serializable {
    public String wbsid, wbsname, parentid, selectionid;

    public String getSelectionid() {
        return selectionid;
    }

    @Override
    public String getParentId() {
        return parentid;
    }

    @Override
    public JSONObject convertToJSONObject() throws JSONException {
        // org.json drops a key whose value is null, so a row with no parentid yields JSON without
        // that key.
        return new JSONObject().put("wbsid", wbsid).put("wbsname", wbsname).put("parentid", parentid)
                .put("selectionid", selectionid).put("childArr", new JSONArray());
    }
}
