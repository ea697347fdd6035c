/*
 * Keeps the logged-in user as one JSON string in the cache, where an empty string means logged
 * out, and derives UserInfo and isLogin from it. Login comes in through WebActivity as a login
 * page, and auto login is a POST to user/autologin. Logout goes through clearLoginUser, which also
 * broadcasts and calls the chat service. The rest builds web page intents, image loader options
 * and icon font text.
 */
package com.veltarex.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.veltarex.AppConfig;
import com.veltarex.service.bg.schat.ChatUtils;
import com.veltarex.service.dr.UP;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.dr._html5.WebViewJSBean;
import com.veltarex.service.ui.WebActivity;

import g.api.tools.cache.CacheManager;
import g.api.tools.store.CacheStore;

/**
 * Login state, login page, web pages, image options and the icon font.
 */
public class ServiceUtil {
    private static final String KEY_LOGIN = "user_login_json_string";

    public static class UserInfo {
        /**
         * Defaults are empty strings, so fields missing from the JSON read as "".
         */
        public String uid = "", utoken = "", name = "";
    }

    public static String getLoginUserJson(Context context) {
        String json = CacheManager.get(context).getAsString(KEY_LOGIN);
        // A missing entry reads as "", the same as a cleared login.
        return json == null ? "" : json;
    }

    public static void saveLoginUserJson(Context context, String json) {
        CacheManager.get(context).putString(KEY_LOGIN, json);
    }

    public static UserInfo getUserInfo(Context context) {
        UserInfo info = null;
        try {
            // Gson gives null for the empty logged-out string and throws on malformed JSON; both
            // cases end in an empty UserInfo, so callers never get null.
            info = new Gson().fromJson(getLoginUserJson(context), UserInfo.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return info == null ? new UserInfo() : info;
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserInfo(context).uid);
    }

    /**
     * Stores the login the server answers to the stored token.
     */
    public static class AutoLoginGsonCallBack extends GsonCallBack<JsonElementBean> {
        public AutoLoginGsonCallBack(Context context) {
            super(context);
        }

        @Override
        protected void onDoSuccess(JsonElementBean result) {
            // Reached only for status "1"; a null result leaves the stored login as it was.
            if (result.result != null) {
                saveLoginUserJson(context, result.result.toString());
            }
        }
    }

    public static void autoLogin(Context context, GsonCallBack<JsonElementBean> callBack) {
        UP up = new UP();
        // Sends only the base params, so the stored utoken is what the server checks.
        up.send(up.getRequestData("user/autologin", up.getBaseParams(context)), callBack);
    }

    private static Intent loginIntent(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", "登录");
        intent.putExtra("url", AppConfig.getServePath() + "user/login");
        // Makes WebActivity register its "login" handler and preset a cancelled result.
        intent.putExtra("isLoginPage", true);
        return intent;
    }

    /**
     * The page answers request code 1160 with the login JSON under "webview_js_login_string".
     */
    public static void toLoginPage(Activity activity, Bundle bundle) {
        // bundle is passed as the activity options.
        activity.startActivityForResult(loginIntent(activity), 1160, bundle);
    }

    public static void requestLogin(Context context) {
        Intent intent = loginIntent(context);
        // Needed because context may not be an activity; no result comes back on this path.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWebPage(Activity activity, WebViewJSBean bean) {
        Intent intent = new Intent(activity, WebActivity.class);
        if (!TextUtils.isEmpty(bean.className)) {
            // A non-empty className replaces WebActivity as the target; without properties, no url
            // or title extras are put.
            intent.setClassName(activity, bean.className);
        }
        if (bean.properties != null) {
            intent.putExtra("url", bean.properties.url);
            intent.putExtra("title", bean.properties.title);
        }
        activity.startActivity(intent);
    }

    public static void clearLoginUser(Context context) {
        // Clears only the login; clearUserState below also drops cached permits and chat notices
        // but sends no broadcasts.
        saveLoginUserJson(context, "");
        BroadcastReceiverTools.sendLogoutBroadcastReceiver(context);
        BroadcastReceiverTools.sendNoticeRNLogOutBroadcastReceiver(context);
        ChatUtils.connChatService(context, false);
    }

    /**
     * Empties the stored login and what was cached for the user: permits and chat notices.
     */
    public static void clearUserState(Context context) {
        saveLoginUserJson(context, "");
        CacheManager.get(context).remove("cache_key_hlmc_permit");
        CacheStore.getInstance(context).remove("cache_key_cmd_msg");
        ChatUtils.removePushData(context);
    }

    /**
     * One placeholder serves while loading, for an empty URI and on failure; disk caching is
     * always on.
     */
    public static DisplayImageOptions getDisplayImageOptions(int placeholder, BitmapDisplayer displayer, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .displayer(displayer)
                .build();
    }

    /**
     * Sets the icon font on the view.
     */
    public static void setIconFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf"));
    }

    /**
     * The glyph of a hex icon code such as "e6a3" or "&#xe6a3;"; "" when there is none.
     */
    public static String getIconText(Context context, String iconCode) {
        String hex = iconCode == null ? "" : iconCode.replaceAll("[^0-9a-fA-F]", "");
        // Strips non-hex characters first, so "&#xe6a3;" becomes "e6a3", which is 0xE6A3. More
        // than six digits or none give -1, and values above 0x10FFFF such as "ffffff" fail
        // isValidCodePoint; both cases return "".
        int code = hex.isEmpty() || hex.length() > 6 ? -1 : Integer.parseInt(hex, 16);
        return Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : "";
    }
}
