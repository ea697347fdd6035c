/*
 * An answer whose result is a plain string.
 */
package com.veltarex.service.util;

public class StringBean extends BaseBean {
    public String result;
}
