/*
 * Command message row mapped by CMDMessageBeanDao: id is the primary key, and contentId is a plain
 * text column with no constraint tying it to a content row.
 */
package com.veltarex.artemis01.dr._message;

/**
 * 命令消息（数据库实体），contentId 指向 CMDMessageContent
 */
public class CMDMessageBean {
    private String id;
    private String contentId;

    public CMDMessageBean() {
    }

    public CMDMessageBean(String id, String contentId) {
        this.id = id;
        this.contentId = contentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
