/*
 * Extension row mapped by CMDMessageExtendDao; bizid is its only column and serves as the primary
 * key.
 */
package com.veltarex.artemis01.dr._message;

/**
 * 命令消息扩展（数据库实体）
 */
public class CMDMessageExtend {
    private String bizid;

    public CMDMessageExtend() {
    }

    public CMDMessageExtend(String bizid) {
        this.bizid = bizid;
    }

    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }
}
