/*
 * Declares no fields; it and its nested ShareBean are empty Serializable types.
 */
package com.veltarex.artemis01.dr.bean;

import java.io.Serializable;

public class WebShareBean implements Serializable {

    public static class ShareBean implements Serializable {
    }
}
