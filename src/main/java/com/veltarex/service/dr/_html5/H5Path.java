/*
 * Resolves share link data: init asks the server through UPData and, on success, caches the result
 * under "SHARE_URL_DATA". getShareUrlData prefers that cache and falls back to the data_share_url
 * raw resource when nothing is cached, so share items are available even before init succeeds. The
 * two item getters then replace url, title and content with values built from string resources.
 */
package com.veltarex.service.dr._html5;

import android.content.Context;

import com.google.gson.Gson;
import com.veltarex.artemis01.R;
import com.veltarex.service.dr._data.ShareUrlBean;
import com.veltarex.service.dr._data.UPData;
import com.veltarex.service.util.GsonCallBack;

import g.api.tools.ToolUtils;
import g.api.tools.cache.CacheManager;

public class H5Path {


    public static void init(final Context context) {
        UPData.getInstance().shareurl(context, new GsonCallBack<ShareUrlBean>(context) {
            @Override
            protected void onDoSuccess(ShareUrlBean bean) {
                // A reply with no result leaves any earlier cached data in place.
                if (bean.result != null)
                    saveShareUrlData(context,bean.result);
            }
        });
    }

    private static void saveShareUrlData(Context context, ShareUrlBean.ResultBean bean) {
        if (context == null || bean == null)
            return;
        CacheManager cache = CacheManager.get(context);
        cache.putObject("SHARE_URL_DATA", bean);
    }

    private static ShareUrlBean.ResultBean getShareUrlData(Context context) {
        ShareUrlBean.ResultBean shareUrlData = null;
        if (context == null) return null;
        CacheManager cache = CacheManager.get(context);
        if (cache != null)
            shareUrlData = (ShareUrlBean.ResultBean) cache.getAsObject("SHARE_URL_DATA");
        // The raw file is read and parsed again each time the cache has nothing, and only its
        // result part is kept.
        if (shareUrlData == null) {
            // 缓存中没有时读取内置的默认数据
            String jsonString = ToolUtils.readString(context.getResources().openRawResource(R.raw.data_share_url), "utf-8");
            ShareUrlBean baseBean = new Gson().fromJson(jsonString, ShareUrlBean.class);
            if (baseBean != null) {
                shareUrlData = baseBean.result;
            }
        }
        return shareUrlData;
    }

    public static ShareUrlBean.ItemBean getShare2FriendItem(Context context, String function_code) {
        // Whatever title, url and content the cache or raw file held for invite, the caller gets
        // the values set below.
        ShareUrlBean.ItemBean item = getShareUrlData(context).invite;
        item.url = context.getResources().getString(R.string.download_url);
        item.title = "快来使用" + context.getString(R.string.app_name);
        item.content = "同事们快来下载啊!";
        return item;
    }

    public static ShareUrlBean.ItemBean getAppItem(Context context, String function_code) {
        // Same replacement as getShare2FriendItem, applied to app_download instead of invite.
        ShareUrlBean.ItemBean item = getShareUrlData(context).app_download;
        item.url = context.getResources().getString(R.string.download_url);
        item.title = "快来使用" + context.getString(R.string.app_name);
        item.content = "同事们快来下载啊!";
        return item;
    }

    public static String getUserAgreementPath(){
        // A bundled asset page, independent of the cached share data.
        return "file:///android_asset/html/userAgreement.html?type=file";
    }
}
