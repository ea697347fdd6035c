// Stand-in for the Umeng analytics social-share record.
package com.umeng.analytics.social;

public class UMPlatformData {
    public enum UMedia {
        TENCENT_QQ, TENCENT_QZONE, SINA_WEIBO, WEIXIN_FRIENDS, WEIXIN_CIRCLE
    }

    public final UMedia media;
    public final String usid;
    public String name;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
