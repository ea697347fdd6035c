/*
 * Static UI helpers used across screens, none of which keep state between calls. They compress an
 * image into the cache, build small views and image-loader presets, style pull-to-refresh and
 * load-more containers, and show a confirm dialog. They also open app activities by intent, post a
 * chat-start event on EventBus, write a first-launch flag file and read a query parameter from a
 * URL. Most navigation helpers return quietly on a null context, and the React and chat paths also
 * require ServiceUtil.isLogin.
 */
package com.veltarex.artemis01.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.veltarex.artemis01.App;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr.bean.WebBean;
import com.veltarex.artemis01.dr.bean.WebShareBean;
import com.veltarex.artemis01.ui._home.HomeADWebActivity;
import com.veltarex.artemis01.ui._home.NativeToReactActivity;
import com.veltarex.artemis01.ui._home.SupervisionMattersDetailTabActivity;
import com.veltarex.artemis01.ui._me.MeHomeActivity;
import com.veltarex.artemis01.ui._message.ChatMessageEvent;
import com.veltarex.artemis01.ui.views.MyLoadMoreFooterView;
import com.veltarex.artemis01.ui.views.MyPTRRefreshLayout;
import com.veltarex.sdl.fragment.SimpleDialogFragment;
import com.veltarex.service.ui.WebActivity;
import com.veltarex.service.util.ServiceUtil;

import de.greenrobot.event.EventBus;

import g.api.tools.ToolUtils;
import g.api.views.loadmoreview.LoadMoreContainerBase;
import g.api.views.swipelistview.SwipeMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlSerializer;

public class UiHelper {
    /**
     * 给传入图片地址的图片处理后保存处理后的图片, 生存jpg/png文件, 文件路径由函数返回
     * @param context context
     * @param imagePath 图片地址
     * @return 处理后的图片的图片文件的地址
     */
    public static String saveCompressedImage(Context context, String imagePath) {
        File cacheDir = ToolUtils.getImageCacheDir(context);
        // Decoding is requested with sampling toward 1000 by 1000 and then scaled to that same
        // bound, so large photos are not kept at full size.
        Bitmap bitmap = ToolUtils.scaleBitmap(ToolUtils.decodeSampledBitmap(imagePath, 1000, 1000), 1000f, 1000f);
        // A non-zero rotation read from the source path is written into the pixels; zero skips
        // creating a rotated copy.
        int bitmapDegree = ToolUtils.readPictureDegree(imagePath);
        if (bitmapDegree != 0) {
            bitmap = ToolUtils.rotateBitmap(bitmap, bitmapDegree);
        }
        // The output keeps the source file name inside the image cache directory, e.g.
        // /sdcard/DCIM/a.png becomes a.png in the cache dir, and a later source with the same name
        // overwrites it.
        String newFilePath = new File(cacheDir, ToolUtils.getFileName(imagePath))
                .getAbsolutePath();
        // Only a name ending in lowercase .png is saved as PNG; every other name, including .PNG,
        // is saved as JPEG, and both use quality 80.
        Bitmap.CompressFormat compressFormat = newFilePath.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        ToolUtils.saveBitmap(bitmap, newFilePath, 80, compressFormat);
        // The bitmap is recycled after saving, so callers get only the path and must decode the
        // file again to show it.
        bitmap.recycle();
        return newFilePath;
    }

    /**
     * 创建一个 divider ui
     *
     * @param context    context
     * @param color      颜色
     * @param height     高度
     * @param showTopLine    是否显示顶部线
     * @param showBottomLine 是否显示底部线
     * @return divider view
     */
    public static View createDividerView(Context context, int color, int height, boolean showTopLine, boolean showBottomLine) {
        // The view is inflated with no parent, so its root carries no layout params and the
        // container it is added to supplies them.
        View dividerView = LayoutInflater.from(context).inflate(R.layout.share_view_item_divider, null);
        dividerView.findViewById(R.id.tv_top_line).setVisibility(showTopLine ? View.VISIBLE : View.GONE);
        dividerView.findViewById(R.id.tv_bottom_line).setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        TextView dividerTextView = (TextView) dividerView.findViewById(R.id.tv_divider);
        // The height is written straight into the inner TextView's existing layout params, which
        // works because nothing has been laid out yet.
        dividerTextView.getLayoutParams().height = height;
        dividerTextView.setBackgroundColor(color);
        return dividerView;
    }

    public static DisplayImageOptions createRoundedAvatarOptions(int corner) {
        // The avatar preset pairs the default header placeholder with RoundedBitmapDisplayer,
        // which uses corner as the rounding radius.
        return ServiceUtil.getDisplayImageOptions(R.mipmap.ic_default_header, new RoundedBitmapDisplayer(corner), true);
    }

    public static DisplayImageOptions createShareImageOptions() {
        // FadeInBitmapDisplayer(500) fades images in over 500 ms; the two share presets differ
        // only in their placeholder drawable.
        return ServiceUtil.getDisplayImageOptions(R.mipmap.share_ic_default, new FadeInBitmapDisplayer(500), false);
    }

    public static DisplayImageOptions createShareHeaderOptions() {
        return ServiceUtil.getDisplayImageOptions(R.mipmap.share_ic_default_header, new FadeInBitmapDisplayer(500), false);
    }


    public static void styleRefreshLayout(MyPTRRefreshLayout refreshLayout, Object lastUpdateObject) {
        // The header's title and last-update labels get two gray shades from resources before the
        // pull behaviour is set.
        TextView titleView = refreshLayout.getHeader().getTitleView();
        TextView updateView = refreshLayout.getHeader().getUpdateView();
        titleView.setTextColor(refreshLayout.getResources().getColor(R.color.c_gray_1));
        updateView.setTextColor(refreshLayout.getResources().getColor(R.color.c_gray_2));
        //更新时间标记
        refreshLayout.setLastUpdateTimeRelateObject(lastUpdateObject);
        //最少加载时间
        refreshLayout.setLoadingMinTime(500);
        //拉动阻力
        refreshLayout.setResistance(1.7f);
        //触发刷新的头部高度比例
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        //收起时间
        refreshLayout.setDurationToClose(500);
        //收起动画时间
        refreshLayout.setDurationToCloseHeader(800);
        //松手后才刷新
        refreshLayout.setPullToRefresh(false);
        //刷新时是否保持头部
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    public static void setupLoadMore(LoadMoreContainerBase loadMoreContainer) {
        // The footer view is registered both as the shown view and as the UI handler, so one
        // object receives the container's load-state callbacks.
        loadMoreContainer.setAutoLoadMore(true);
        MyLoadMoreFooterView loadMoreFooterView=new MyLoadMoreFooterView(loadMoreContainer.getContext());
        loadMoreContainer.setLoadMoreView(loadMoreFooterView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreFooterView);
    }

    public static void showRefreshError(MyPTRRefreshLayout refreshLayout, String errorCode, String errorMsg) {
        // Only the exact literal 网络异常 selects result state 102; any other code, null included,
        // shows errorMsg with state 103, and refreshComplete runs in both branches after the state
        // is set.
        if("网络异常".equals(errorCode)){
            refreshLayout.setResultState(102);
            refreshLayout.refreshComplete();
        }else{
            refreshLayout.setResultOtherError(errorMsg);
            refreshLayout.setResultState(103);
            refreshLayout.refreshComplete();
        }
    }

    public static SwipeMenuItem createSwipeMenuItem(Context context, String title, int color) {
        SwipeMenuItem item = new SwipeMenuItem(context);
        item.setBackground(new ColorDrawable(color));
        // The width is 60 dp converted to pixels for the device density, while title size 13 is
        // passed unconverted.
        item.setWidth(ToolUtils.dip2px(context, 60f));
        item.setTitle(title);
        item.setTitleSize(13);
        item.setTitleColor(Color.WHITE);
        return item;
    }

    /**
     * 显示确认取消dialog
     *
     * @param fragment fragment
     * @param activity fragment activity
     * @param reqCode  requestCode
     * @param args     <ul>
     *                 <li>title</li>
     *                 <li>confirm text</li>
     *                 <li>cancel text</li>
     *                 </ul>
     */
    public static void showConfirmDialog(Fragment fragment, FragmentActivity activity, int reqCode, String... args) {
        // Defaults apply by position: args ("Delete?") keeps 确定 and 取消, ("Delete?", "Yes")
        // replaces only the confirm text, and null or empty args give a dialog with no title.
        String title = null;
        String confirmText = "确定";
        String cancelText = "取消";
        if (args != null) {
            title = args.length > 0 ? args[0] : null;
            confirmText = args.length > 1 ? args[1] : confirmText;
            cancelText = args.length > 2 ? args[2] : cancelText;
        }
        // Context and fragment manager come from whichever of fragment or activity ToolUtils
        // resolves; if either comes back null, no dialog is shown.
        Context context = ToolUtils.getContext(fragment, activity);
        FragmentManager fragmentManager = ToolUtils.getFragmentManager(fragment, activity);
        // setTargetFragment ties the dialog to fragment and reqCode, and the cast lets the chain
        // continue with the SimpleDialogBuilder title and button setters.
        if (context != null && fragmentManager != null) {
            ((SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.createBuilder(context, fragmentManager)
                    .setTargetFragment(fragment, reqCode))
                    .setTitle(title)
                    .setPositiveButtonText(confirmText)
                    .setNegativeButtonText(cancelText)
                    .show();
        }
    }

    /**
     * 显示正在开发中的提示
     *
     * @param context context
     */
    public static void showUnderDevelopToast(Context context) {
        // The toast appears only when App.isDebug is set; in other builds the call does nothing.
        if (App.isDebug) {
            ToolUtils.showToast(context, "开发中...");
        }
    }

    public static void openHomeAdWeb(Context context, String url, WebBean wb, WebShareBean.ShareBean shareBean){
        // CLEAR_TOP finishes any activities above an existing HomeADWebActivity in the task
        // instead of stacking another one; the three extra keys must match what the receiving
        // activity reads.
        Intent intent = new Intent(context, HomeADWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_view",url);
        intent.putExtra("to_towebview_object",wb);
        intent.putExtra("with_webshare_bean",shareBean);
        context.startActivity(intent);
    }

    public static void openUrlInBrowser(Context context, String url) {
        // ACTION_VIEW lets the system choose any app that handles the URI; if none can,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openWebPage(Context context,String title, String url){
        // A null context returns without navigating, while title and url are passed through even
        // when null.
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void openMeHome(Context context, int userType, String uid) {
        if (context != null) {
            Intent intent = new Intent(context, MeHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The user type and id travel under the keys userType and USER_ID, which
            // MeHomeActivity has to read with the same spelling.
            intent.putExtra("userType",userType);
            intent.putExtra("USER_ID",uid);
            context.startActivity(intent);
        }
    }

    public static void openSupervisionDetail(Context context, String id) {
        if(context != null){
            Intent intent = new Intent(context, SupervisionMattersDetailTabActivity.class);
            intent.putExtra("id", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }

    public static void openReactPage(Context context, String pageIdAndParams) {
        // A logged-out user gets no navigation and no message; otherwise the whole page id and
        // parameter string is wrapped in a Bundle under wholeParams.
        if(ServiceUtil.isLogin(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("wholeParams", pageIdAndParams);
            openNativeToReact(context, bundle);
        }
    }

    public static void openNativeToReact(Context context, Bundle bundle) {
        if(context != null) {
            Intent intent = new Intent(context, NativeToReactActivity.class);
            // The Bundle is sent as the single extra params rather than merged into the intent's
            // own extras.
            intent.putExtra("params",bundle);
            context.startActivity(intent);
        }
    }

    // 发布发起聊天的事件, 不能与自己聊天
    public static void sendChatMessage(Context context,
                                       String targetUid, String targetName, String targetEid,
                                       String message, String showIcon,
                                       String showMsgAndAid, String showMsgAndHousePeriod,
                                       String showMsgAndCid) {
        // A non-null context, all three target fields and a logged-in user are required; if any is
        // missing the call does nothing.
        if (context != null && targetUid != null && targetName != null && targetEid != null
                && ServiceUtil.isLogin(context)) {
            ChatMessageEvent.Payload payload = new ChatMessageEvent.Payload(targetUid, targetName, targetEid,
                    message, showIcon, showMsgAndAid, showMsgAndHousePeriod, showMsgAndCid);
            // The current user's uid is compared with payload.targetUid; a match only shows a
            // toast, and any other uid posts the payload on the default EventBus for its
            // subscribers.
            if(!ServiceUtil.getUserInfo(context).uid.equals(payload.targetUid)) {
                EventBus.getDefault().post(payload);
            }else{
                ToolUtils.showToast(context, "您不能跟自己进行聊天");
            }
        }
    }

    public static void saveFirstLaunchFlag(String flagName, boolean isFirst) {

        // The file sits at the root of external storage and is opened without append, so each call
        // rewrites it: after saveFirstLaunchFlag("guide", true) it holds only the XML declaration
        // and system with a guide element of true, and any earlier flag is gone.
        XmlSerializer serializer = Xml.newSerializer();
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File file = new File(sdCardDir.getPath(), "system_app_first_lunach.xml");
            FileOutputStream fos = new FileOutputStream(file.toString());
            serializer.setOutput(fos, "utf-8");
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "system");
            serializer.startTag(null, flagName);
            // The boolean is written as the text true or false; any failure, such as a file that
            // cannot be opened, is printed and swallowed.
            serializer.text(isFirst+"");
            serializer.endTag(null, flagName);
            serializer.endTag(null, "system");
            serializer.endDocument();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    public static String extractQueryParam(String url, String paramName) {
        // match param=abc&
        Pattern pattern = Pattern.compile("(?<=[&?]" + paramName + "=)[^&]+(?=&)|(?<=[&?]" + paramName + "=)[^&]+(?=$)");
        // The lookbehind needs ? or & right before paramName=, so only a whole parameter name
        // matches, and the value runs to the next & or to the end: for "a?x=1&y=2", x gives 1 from
        // the first alternative and y gives 2 from the second.
        Matcher mat = pattern.matcher(url);
        if (mat.find()) {
            return mat.group(0);
        }
        // A missing parameter, or one with an empty value such as "a?x=&y=2" with x, returns the
        // empty string rather than null.
        return "";
    }
}
