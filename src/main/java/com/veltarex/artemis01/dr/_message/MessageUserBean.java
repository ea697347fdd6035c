/*
 * Chat conversation row mapped by MessageUserBeanDao: all_uid is the primary key, with_uid is a
 * nullable text column, and unread_count is an int stored in a NOT NULL column.
 */
package com.veltarex.artemis01.dr._message;

/**
 * 聊天会话（数据库实体），all_uid 由 ChatUtils.getAllUid 生成
 */
public class MessageUserBean {
    private String all_uid;
    private String with_uid;
    /**
     * Primitive int, so a new conversation starts at 0 unread unless the constructor sets another
     * value.
     */
    private int unread_count;

    public MessageUserBean() {
    }

    public MessageUserBean(String all_uid, String with_uid, int unread_count) {
        this.all_uid = all_uid;
        this.with_uid = with_uid;
        this.unread_count = unread_count;
    }

    public String getAll_uid() {
        return all_uid;
    }

    public void setAll_uid(String all_uid) {
        this.all_uid = all_uid;
    }

    public String getWith_uid() {
        return with_uid;
    }

    public void setWith_uid(String with_uid) {
        this.with_uid = with_uid;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
