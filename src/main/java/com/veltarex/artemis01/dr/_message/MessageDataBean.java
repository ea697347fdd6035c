/*
 * Chat message row mapped by MessageDataBeanDao and keyed by id, with six text columns, a send
 * time and a read flag; the string columns may be NULL, while the last two never are.
 */
package com.veltarex.artemis01.dr._message;

/**
 * 聊天消息（数据库实体）
 */
public class MessageDataBean {
    private String id;
    private String my_uid;
    private String with_uid;
    private String from_uid;
    private String msg_type;
    private String msg;
    /**
     * Primitive, so an unset time is stored as 0, which satisfies the NOT NULL SENDTIME column.
     */
    private long sendtime;
    /**
     * Defaults to false, and the DAO writes it into IS_READ as 1 or 0.
     */
    private boolean is_read;

    public MessageDataBean() {
    }

    /**
     * Parameters follow the table's column order, and MessageDataBeanDao.readEntity passes cursor
     * columns offset through offset + 7 to it by position, so reordering either one breaks reads.
     */
    public MessageDataBean(String id, String my_uid, String with_uid, String from_uid,
                           String msg_type, String msg, long sendtime, boolean is_read) {
        this.id = id;
        this.my_uid = my_uid;
        this.with_uid = with_uid;
        this.from_uid = from_uid;
        this.msg_type = msg_type;
        this.msg = msg;
        this.sendtime = sendtime;
        this.is_read = is_read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMy_uid() {
        return my_uid;
    }

    public void setMy_uid(String my_uid) {
        this.my_uid = my_uid;
    }

    public String getWith_uid() {
        return with_uid;
    }

    public void setWith_uid(String with_uid) {
        this.with_uid = with_uid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public boolean getIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}
