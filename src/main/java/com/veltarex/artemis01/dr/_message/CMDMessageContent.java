/*
 * Content row mapped by CMDMessageContentDao and keyed by id; isread is stored as an INTEGER 1 or
 * 0 and is read back as true for any nonzero value.
 */
package com.veltarex.artemis01.dr._message;

/**
 * 命令消息内容（数据库实体）
 */
public class CMDMessageContent {
    private String id;
    private boolean isread;

    public CMDMessageContent() {
    }

    public CMDMessageContent(String id, boolean isread) {
        this.id = id;
        this.isread = isread;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
