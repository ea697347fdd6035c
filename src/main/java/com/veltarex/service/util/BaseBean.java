package com.veltarex.service.util;

import java.io.Serializable;

/**
 * Common part of server answers: status "1" means success, reason tells why not.
 */
public class BaseBean implements Serializable {
    public String status;
    public String reason;
}
