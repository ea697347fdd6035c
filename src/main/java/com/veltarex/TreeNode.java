package com.veltarex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row that ReactNativeManager hangs into a tree by its parent id.
 */
public interface TreeNode {
    String getParentId();

    /**
     * The node's fields plus an empty "childArr" array.
     */
    JSONObject convertToJSONObject() throws JSONException;
}
