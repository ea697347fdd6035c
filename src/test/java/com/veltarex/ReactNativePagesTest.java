/*
 * Drives the module's page methods against a MyReactActivity host, which is built before each test
 * and destroyed after it. The tests check the intents started from the host, the answers passed to
 * callback and the events emitted toward JS. Results of started activities are fed back through
 * the host's shadow with receiveResult, and idle() runs posted main-looper work before the checks.
 * The tests cover closing pages, work tab configuration, picking images from the album and the
 * camera, QR scans, web and native pages, chat and user pages, top-page checks and the login round
 * trip that also reaches open web pages.
 */
package com.veltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr._home.PermitBean;
import com.veltarex.artemis01.ui._find.JumpQRCodeFragment;
import com.veltarex.artemis01.ui._home.MyReactActivity;
import com.veltarex.artemis01.ui._me.MeHomeActivity;
import com.veltarex.artemis01.ui._message.MessageChatActivity;
import com.veltarex.photo.PhotoAlbumData;
import com.veltarex.photo.PhotoData;
import com.veltarex.service.dr._commonfunction.FileCenterBeanList;
import com.veltarex.service.dr._commonfunction.XXZXAdapter;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.ui.WebActivity;
import com.veltarex.service.util.ServiceUtil;
import com.veltarex.zxing.ZxingScannerActivity;

import g.api.app.FragmentShellActivity;
import g.api.tools.cache.CacheManager;
import g.api.tools.cache.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ReactNativePagesTest {
    /**
     * The login JSON the login page sends; the test expects it verbatim both as the callback
     * answer and as the stored login.
     */
    private static final String USER = "{\"uid\":\"u1\",\"utoken\":\"t1\",\"name\":\"张三\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback call appends its first argument as a string, so answer(i) is the i-th answer
     * in call order.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Entries are "eventName=data" and are matched whole in the login test.
     */
    private final List<String> events = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            answers.add(String.valueOf(args[0]));
        }
    };
    private ReactNativeManager module;
    private ActivityController<MyReactActivity> home;

    @Before
    public void setUp() {
        module = TestSupport.module();
        module.getReactApplicationContext().addJSEventListener(new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                events.add(eventName + "=" + data);
            }
        });
        // setup() takes the host through create, start and resume; the module's started activities
        // are then read from the host's shadow.
        home = Robolectric.buildActivity(MyReactActivity.class).setup();
    }

    @After
    public void tearDown() {
        home.destroy();
    }

    private ShadowActivity shadowHome() {
        return shadowOf(home.get());
    }

    private static void idle() {
        // Runs main looper tasks posted by the module, broadcasts and results before a test checks
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer(int i) throws Exception {
        return new JSONObject(answers.get(i));
    }

    @Test
    public void closePageGoesBackOnTheRegisteredPage() {
        // closePage with "artemis01" is expected to finish the host activity.
        module.closePage("artemis01", callback);
        assertTrue(home.get().isFinishing());
    }

    private int xxzxIconColour() {
        // Builds a one-row adapter titled "通知" and reads the background colour of its file icon;
        // the test expects gray before any XXZX configuration and red after.
        XXZXAdapter adapter = new XXZXAdapter(app);
        FileCenterBeanList.Data data = new FileCenterBeanList.Data();
        data.content = new FileCenterBeanList.Content();
        data.content.title = "通知";
        adapter.setDatas(Collections.singletonList(data));
        GradientDrawable icon = (GradientDrawable) adapter.getView(0, null, null).findViewById(R.id.tv_file_icon).getBackground();
        // getColor returns a ColorStateList, so its default colour is the one compared.
        return icon.getColor().getDefaultColor();
    }

    @Test
    public void postDataToPageReachesFindFragmentAndColoursXXZXIcon() {
        // no configuration yet: a gray icon
        assertEquals(Color.GRAY, xxzxIconColour());
        // posted at start, before the 工作 tab is opened
        module.postDataToPage("find", "{\"list\":[{\"functionid\":\"XXZX\",\"color\":\"#FF0000\",\"title\":\"消息中心\",\"icon\":\"e601\"},"
                + "{\"functionid\":\"WJZX\",\"title\":\"文件中心\"}]}");
        idle();
        // The list is expected in the cache under ConfigsInfoList right after posting, before the
        // tab is opened.
        assertNotNull(CacheManager.get(app).getAsObject("ConfigsInfoList"));
        ViewGroup tabs = (ViewGroup) home.get().findViewById(R.id.ll_tabs);
        // Every tab child is cast to TextView, and the one reading "工作" is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("工作".equals(((TextView) tabs.getChildAt(i)).getText().toString())) tabs.getChildAt(i).performClick();
        }
        idle();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.fl_find).getVisibility());
        // Titles are joined by newlines in the posted order.
        assertEquals("消息中心\n文件中心", ((TextView) home.get().findViewById(R.id.tv_work_titles)).getText().toString());
        assertEquals(Color.RED, xxzxIconColour());
    }

    private static File photo(File file) throws Exception {
        // Creates any missing parent folders, then writes a solid blue 40 by 30 PNG, so the file
        // has real image data and a real size.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void pickImagesThroughTheDialog() throws Exception {
        // The dialog offers the camera at 0, the album at 1 and a third choice at 2, and the
        // clicks below use these positions.
        module.pickImages(3, callback);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("相册", dialog.getItems()[1].toString());
        dialog.clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowHome().getNextStartedActivityForResult();
        // 302 is the album request; 301 below is the camera request.
        assertEquals(302, album.requestCode);
        File picked = photo(new File(app.getFilesDir(), "a.png"));
        List<PhotoData> datas = Collections.singletonList(new PhotoData(picked.getAbsolutePath(), 0, picked.length(), true));
        // The album hands back its choice as a PhotoAlbumData under PHOTO_SELECT_DATAS_STR, here
        // holding the one PNG.
        shadowHome().receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("PHOTO_SELECT_DATAS_STR", new PhotoAlbumData(new ArrayList<>(datas))));
        JSONObject albumPhoto = answer(0).getJSONArray("result").getJSONObject(0);
        assertEquals("a.png", albumPhoto.getString("filename"));
        // The answer carries the file name, non-empty image data and a positive width.
        assertTrue(albumPhoto.getString("data").length() > 0 && albumPhoto.getInt("width") > 0);

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers an activity for ACTION_IMAGE_CAPTURE with CATEGORY_DEFAULT, which implicit
        // starts require, so the camera choice has an app to resolve to.
        pm.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, filter);
        module.pickImages(3, callback);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult shot = shadowHome().getNextStartedActivityForResult();
        assertEquals(301, shot.requestCode);
        // The image is written where EXTRA_OUTPUT points, as a camera app would write it, and the
        // result comes back with no data intent.
        photo(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowHome().receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(1, answer(1).getInt("status"));
        assertTrue(answer(1).getJSONArray("result").getJSONObject(0).getString("data").length() > 0);

        module.pickImages(3, callback);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The third choice answers with status 0, as the third entry in answers.
        assertEquals(0, answer(2).getInt("status"));
    }

    @Test
    public void openZXQRCodeScansAndOpensTheCode() throws Exception {
        // Camera permission is granted first, so that the scanner is started for result at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        module.openZXQRCode();
        ShadowActivity.IntentForResult scan = shadowHome().getNextStartedActivityForResult();
        assertEquals(ZxingScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

        String inApp = "http://127.0.0.1:18080/d/p1";
        shadowHome().receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ZxingScannerActivity.EXTRA_RESULT, inApp));
        // The scanned in-app address is expected to open a FragmentShellActivity; building it from
        // the started intent shows JumpQRCodeFragment loading that address in its web view.
        FragmentShellActivity shell = Robolectric.buildActivity(FragmentShellActivity.class, shadowHome().getNextStartedActivity()).setup().get();
        JumpQRCodeFragment page = (JumpQRCodeFragment) shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(inApp, shadowOf((WebView) page.getView().findViewById(R.id.wv_qrcode)).getLastLoadedUrl());

        shadowHome().receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(ZxingScannerActivity.EXTRA_RESULT, "http://127.0.0.1:18080/news/1"));
        // A scanned address under /news goes to an outside viewer as an ACTION_VIEW intent with
        // the same URL.
        Intent browser = shadowHome().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/news/1", browser.getDataString());
    }

    @Test
    public void openNativePageOpensWebPageOrAsksForLogin() throws Exception {
        // needLogin is filled in through %s, giving the same page with and without a login
        // requirement.
        String page = "{\"android\":{\"needLogin\":%s,\"properties\":{\"title\":\"新闻\",\"url\":\"http://127.0.0.1:18080/news\"}}}";
        module.openNativePage(String.format(page, false), callback);
        Intent web = shadowHome().getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/news", web.getStringExtra("url"));
        assertEquals(1, answer(0).getInt("status"));

        module.openNativePage(String.format(page, true), callback);
        // The login page is read from the application's started activities, not the host's, and is
        // marked with isLoginPage.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isLoginPage", false));
    }

    @Test
    public void toChatUserAndSupervisionPagesOpenTheirPages() {
        // A stored login is set before the chat page is opened.
        TestSupport.login("u1", "t1", "张三");
        module.toChatPage("u2", "李四");
        Intent chat = shadowHome().getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("targetUid"));

        module.toUserMainPage("u2", 1);
        // The started intent is built into a real MeHomeActivity, so the user id it shows can be
        // checked.
        Activity me = Robolectric.buildActivity(MeHomeActivity.class, shadowHome().getNextStartedActivity()).setup().get();
        assertEquals("用户：u2", ((TextView) me.findViewById(R.id.tv_user_id)).getText().toString());

        module.toSupervisionMattersDetail("m1");
        assertEquals("m1", shadowHome().getNextStartedActivity().getStringExtra("id"));
    }

    private void top(Class<?> cls) {
        // Fakes the running task list as a single task whose top activity is cls; the two checks
        // below follow it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void chatAndMessageCenterChecksFollowTheTopPage() throws Exception {
        top(MessageChatActivity.class);
        module.isChatingWithUser("u2", callback);
        module.isMessageCenterOpen(callback);
        top(FragmentShellActivity.class);
        module.isChatingWithUser("u2", callback);
        module.isMessageCenterOpen(callback);
        List<Boolean> results = new ArrayList<>();
        for (String answer : answers) results.add(new JSONObject(answer).getBoolean("result"));
        // With MessageChatActivity on top, chatting is true and the message center is false; with
        // FragmentShellActivity on top, it is the reverse.
        assertEquals(Arrays.asList(true, false, false, true), results);
    }

    @Test
    public void loginPageAnswersTheCallbackAndNotifiesOpenPages() throws Exception {
        // A second web page kept open so that its receivers can show the login and logout notices.
        WebActivity news = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("title", "新闻").putExtra("url", "http://127.0.0.1:18080/news")).setup().get();
        module.login(callback);
        ShadowActivity.IntentForResult left = shadowHome().getNextStartedActivityForResult();
        WebActivity leftPage = Robolectric.buildActivity(WebActivity.class, left.intent).setup().get();
        // Going back leaves the RESULT_CANCELED preset from WebActivity.onCreate, which is fed to
        // the host as the first answer.
        leftPage.onBackPressed();
        shadowHome().receiveResult(left.intent, shadowOf(leftPage).getResultCode(), shadowOf(leftPage).getResultIntent());
        JSONObject cancelled = answer(0);
        assertEquals(0, cancelled.getInt("status"));
        assertEquals("取消登陆", cancelled.getString("reason"));

        module.login(callback);
        ShadowActivity.IntentForResult request = shadowHome().getNextStartedActivityForResult();
        // 1160 is the request code that ServiceUtil.toLoginPage uses.
        assertEquals(1160, request.requestCode);
        // a permit answer while the login page is open leaves the login's callback waiting
        CacheManager.get(app).putObject("cache_key_hlmc_permit", new ArrayList<>(Collections.singletonList(new PermitBean())));
        final List<Object> permit = new ArrayList<>();
        // The cached permit answers synchronously into its own list, so answers still holds only
        // the cancelled login.
        module.getPermit(args -> permit.add(args[0]));
        assertEquals(1, permit.size());
        WebActivity login = Robolectric.buildActivity(WebActivity.class, request.intent).setup().get();
        // Calls the page's "login" handler as the page script would, so onLogin stores the login,
        // broadcasts it and finishes the page.
        login.getBridgeWebView().send("login", USER);
        assertTrue(login.isFinishing());
        shadowHome().receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Lets the login broadcasts reach the JS event listener and the open news page.
        idle();
        // The second answer is the login JSON exactly as the page sent it.
        assertEquals(USER, answers.get(1));
        assertEquals("u1", ServiceUtil.getUserInfo(app).uid);
        assertTrue(events.contains(BroadcastReceiverTools.INTENT_NOTICE_RN_LOGIN + "=" + USER));
        assertTrue(shadowOf(news.getBridgeWebView()).getLastLoadedUrl().contains("loginNotice"));

        // A logout broadcast alone, without clearing the login, is enough to reach the news page.
        BroadcastReceiverTools.sendLogoutBroadcastReceiver(app);
        idle();
        assertTrue(shadowOf(news.getBridgeWebView()).getLastLoadedUrl().contains("logoutNotice"));
    }
}
