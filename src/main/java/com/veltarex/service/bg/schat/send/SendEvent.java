/*
 * Holds one outgoing chat message: recipient uid, message type and body, filled in by the
 * constructor.
 */
package com.veltarex.service.bg.schat.send;

public class SendEvent {
    public String to_uid;
    public String msg_type;
    public String msg;

    public SendEvent(String to_uid, String msg_type, String msg) {
        this.to_uid = to_uid;
        this.msg_type = msg_type;
        this.msg = msg;
    }
}
