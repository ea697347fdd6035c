/*
 * Declares no fields; it only provides a Serializable type to pass around.
 */
package com.veltarex.artemis01.dr.bean;

import java.io.Serializable;

public class WebBean implements Serializable {
}
