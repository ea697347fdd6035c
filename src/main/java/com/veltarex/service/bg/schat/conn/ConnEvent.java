/*
 * Event object that carries one flag, connect, set by the constructor.
 */
package com.veltarex.service.bg.schat.conn;

public class ConnEvent {
    public boolean connect;

    public ConnEvent(boolean connect) {
        this.connect = connect;
    }
}
