/*
 * Holds the four tab title strings as a shared constant, in array order.
 */
package com.veltarex.artemis01;

public class TabTitles {
    public static final String[] titles = new String[]{"首页", "消息", "工作", "我"};
}
