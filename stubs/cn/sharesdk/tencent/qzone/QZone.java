// Stand-in for the ShareSDK platform QZone (its platform name only).
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
