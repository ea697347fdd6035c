/*
 * Wraps MobclickAgent in static calls that check for null, covering crash-catching setup, page
 * timing and social share events. Activities and fragments are named by their fully qualified
 * class name, and named pages by a string from the caller. Each start must be matched by an end
 * with the same name. Activity start and end also call onResume and onPause, so activities report
 * both page and session timing, while fragments report page timing only. Share events turn
 * ShareSDK platform names into the agent's media types before sending.
 */
package com.veltarex.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;

import g.api.app.AbsBaseApplication;
import g.api.app.analytics.BaseAnalyticsHelper;

public class AnalyticsHelper extends BaseAnalyticsHelper {

    /**
     * The context argument is unused; crash catching is turned off only while
     * AbsBaseApplication.isDebug is true, and other builds keep the agent's default.
     */
    public static void disableCrashCatching(Context context) {
        if (AbsBaseApplication.isDebug) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }

    }

    /**
     * The flag is forwarded unchanged and decides whether the agent times activities by itself.
     */
    public static void enableActivityDurationTrack(boolean enable) {
        MobclickAgent.openActivityDurationTrack(enable);
    }

    public static void onFragmentStart(Fragment fragment) {
        // A fragment with no activity is skipped, and the page name is the class name, so start
        // and end only pair up for the same fragment class.
        if(fragment != null && fragment.getActivity() != null){
            MobclickAgent.onPageStart(fragment.getClass().getName());
        }
    }

    public static void onFragmentEnd(Fragment fragment) {
        if(fragment != null && fragment.getActivity() != null){
            MobclickAgent.onPageEnd(fragment.getClass().getName());
        }
    }

    public static void onActivityStart(Activity activity) {
        if(activity != null){
            // The page start is recorded before onResume here, and onActivityEnd records the page
            // end before onPause, so the page interval sits inside the session interval.
            MobclickAgent.onPageStart(activity.getClass().getName());
            MobclickAgent.onResume(activity);
        }
    }

    public static void onActivityEnd(Activity activity) {
        if(activity != null){
            MobclickAgent.onPageEnd(activity.getClass().getName());
            MobclickAgent.onPause(activity);
        }
    }

    public static void onPageStart(String name) {
        if (name != null) {
            MobclickAgent.onPageStart(name);
        }
    }

    public static void onPageEnd(String name) {
        if (name != null) {
            MobclickAgent.onPageEnd(name);
        }
    }

    /**
     * Exceptions are printed and swallowed, including the one thrown when platformName is null.
     * Names matching none of the five platforms send no event.
     */
    public static void trackSocialEvent(Context context, String platformName, String id, String title){
        try {
            UMPlatformData.UMedia snsPlatform = null;
            if (platformName.equals(QQ.NAME)) {
                snsPlatform = UMPlatformData.UMedia.TENCENT_QQ;
            } else if (platformName.equals(QZone.NAME)) {
                snsPlatform = UMPlatformData.UMedia.TENCENT_QZONE;
            } else if (platformName.equals(SinaWeibo.NAME)) {
                snsPlatform = UMPlatformData.UMedia.SINA_WEIBO;
            } else if (platformName.equals(Wechat.NAME)) {
                snsPlatform = UMPlatformData.UMedia.WEIXIN_FRIENDS;
            } else if (platformName.equals(WechatMoments.NAME)) {
                snsPlatform = UMPlatformData.UMedia.WEIXIN_CIRCLE;
            }
            if (snsPlatform != null) {
                UMPlatformData platformData = new UMPlatformData(snsPlatform, id);
                platformData.setName(title);// 设置你要分享的内容
                MobclickAgent.onSocialEvent(context, platformData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
