/*
 * An answer whose result stays raw JSON of any shape.
 */
package com.veltarex.service.util;

import com.google.gson.JsonElement;

public class JsonElementBean extends BaseBean {
    public JsonElement result;
}
