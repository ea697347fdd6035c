package com.veltarex.service.bg.schat.receive;

import java.io.Serializable;

/** A message from the chat server: type IM, CMD, PUSH or ACK (the server took a sent message). */
public class ReceiveBean implements Serializable {
    public String type;
    public MsgItemExt msg;
    public CMDMsgBean cmd;

    public static class MsgItemExt implements Serializable {
        public String id;
        public String from_uid;
        public String to_uid;
        public String msg_type;
        public String msg;
        public long sendtime;
    }

    public static class CMDMsgBean implements Serializable {
        public String id;
        public String content;
        public boolean isClickedLook;
    }
}
