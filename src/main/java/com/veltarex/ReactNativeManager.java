/*
 * Bridges a React Native JavaScript layer to native Android screens, login, device checks and
 * network-backed lookups, registered with React Native as ReactNativeManager. Methods marked
 * @ReactMethod are called from JavaScript and mostly answer through a Callback with a JSON string
 * holding result, status (1 or 0) and reason. Native screens are started from a static
 * currentActivity, which addRNActivity and changeTopActivity keep pointing at an entry of the
 * static map. Results of those screens come back through onActivityResult, which the constructor
 * registers, and go to the single pendingCallback that login, openNativePage and pickImages
 * overwrite, so a later call replaces the callback an earlier one was waiting on. Organization and
 * engineering-structure lists become nested JSON trees through buildTreeJson and attachChildren
 * and are held in memory for reuse, while fetched lists and the camera path also go to
 * CacheManager.
 */
package com.veltarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr._find.UPFind;
import com.veltarex.artemis01.dr._home.EngineeringStructureBean;
import com.veltarex.artemis01.dr._home.EngineeringStructureListBean;
import com.veltarex.artemis01.dr._home.OrganizationBean;
import com.veltarex.artemis01.dr._home.OrganizationListBean;
import com.veltarex.artemis01.dr._home.PermissionListBean;
import com.veltarex.artemis01.dr._home.PermitBean;
import com.veltarex.artemis01.util.UiHelper;
import com.veltarex.artemis01.ui._find.JumpQRCodeFragment;
import com.veltarex.artemis01.ui._home.BaseReactActivity;
import com.veltarex.artemis01.ui._message.MessageEvent;
import com.veltarex.photo.PhotoAlbumData;
import com.veltarex.photo.PhotoAlbumListFragment;
import com.veltarex.photo.PhotoData;
import com.veltarex.photo.PhotoUtils;
import com.veltarex.service.dr._html5.AndroidPageBean;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.dr._html5.WebViewJSBean;
import com.veltarex.service.util.GsonCallBack;
import com.veltarex.service.util.JsonElementBean;
import com.veltarex.service.util.ServiceUtil;
import com.veltarex.service.util.StringBean;
import com.veltarex.zxing.ZxingScannerActivity;

import de.greenrobot.event.EventBus;

import g.api.app.FragmentShellActivity;
import g.api.tools.CommonTools;
import g.api.tools.FileUtils;
import g.api.tools.cache.CacheManager;
import g.api.tools.ghttp.HttpTools;
import g.api.tools.permission.PermissionGroups;
import g.api.tools.permission.PermissionHelper;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * react-native
 */

public class ReactNativeManager extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Activity that native screens and permission dialogs are started from. It is static, so every
     * instance of the module shares it. addRNActivity sets it to the newest registered page and
     * changeTopActivity resets it to the first entry of map.
     */
    private static BaseReactActivity currentActivity;
    /**
     * Set by every constructor call. getInstance and the static nativeCallRN depend on it, so they
     * work only after the module has been constructed at least once.
     */
    static ReactApplicationContext reactContext;

    private static ReactNativeManager instance;

    /**
     * Registered React pages, keyed by the name passed to addRNActivity. As a LinkedHashMap it
     * keeps insertion order, and putting an existing key again keeps its old position, so
     * changeTopActivity's first key is the earliest registered page. Nothing in this class removes
     * entries.
     */
    public static LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public static final String EVENT_NAME = "ReceivePushNotification";

    /**
     * Callback waiting for a result that arrives later, mainly through onActivityResult. login,
     * openNativePage and pickImages each overwrite it, so a new call replaces whatever callback an
     * earlier one left here.
     */
    private Callback pendingCallback;
    /**
     * Directory that toCamera writes the photo into: the Camera folder under the shared DCIM
     * directory.
     */
    private File cameraDir;

    /**
     * Photo file created by toCamera. Case 301 of onActivityResult rebuilds it from the path saved
     * in cacheManager rather than reading this field.
     */
    private File cameraImgFile;

    /**
     * Shared cache for the camera path, the login JSON string and the fetched organization,
     * permission and engineering-structure lists.
     */
    private CacheManager cacheManager;

    public ReactNativeManager(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        // Registering as a listener is what makes onActivityResult receive the results of the
        // scanner, camera, album and login screens.
        reactContext.addActivityEventListener(this);
        cacheManager = CacheManager.get(reactContext);
    }

    /**
     * Creates a module lazily from the static reactContext. The constructor never assigns
     * instance, so the object built here is separate from the one React Native creates. It adds
     * its own activity listener, so both objects receive each activity result.
     */
    public static ReactNativeManager getInstance() {
        if (null == instance) {
            instance = new ReactNativeManager(reactContext);
        }
        return instance;
    }


    @Override
    public String getName() {
        // JavaScript finds the module under this name among React Native's native modules.
        return "ReactNativeManager";
    }

    @ReactMethod
    public void callNativeMethod(String msg) {
        Toast.makeText(getReactApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Emits an event with this name and a string payload to RCTDeviceEventEmitter listeners in
     * JavaScript. It is static so code without a module reference can call it, and it does nothing
     * until a module has been constructed.
     */
    public static void nativeCallRN(String type, String params) {
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(type, params);
        }
    }

    @ReactMethod
    public void closePage(String pageId, Callback successCallBack) {
        // Looks up the activity that addRNActivity registered under pageId. Before the back press,
        // currentActivity moves to the earliest registered page, so later native calls target that
        // page. The pageId entry stays in map.
        final Activity activity = (Activity) map.get(pageId);
        changeTopActivity();
        // onBackPressed works on views and has to run on the main thread, while React methods are
        // called on a bridge thread.
        activity.runOnUiThread(new Runnable() { //这里要主线程里使用
            @Override
            public void run() {
                activity.onBackPressed();

            }
        });
    }


    @ReactMethod
    public void postDataToPage(String pageName, String msg) {
        // msg goes out as a broadcast through BroadcastReceiverTools, and pageName is not part of
        // what is sent.
        BroadcastReceiverTools.sendWorkConfigBroadcastReceiver(reactContext, msg);
    }

    @ReactMethod
    public void refreshEntrancePage(String pageName) {
        // Posts two MessageEvents, with codes 11 and 25, to EventBus subscribers; the screens that
        // handle those codes do the actual refresh.
        EventBus.getDefault().post(new MessageEvent(11, null, null));
        EventBus.getDefault().post(new MessageEvent(25, null, null));
    }


    /**
     * Takes the first key of map, which is the earliest registered page, as currentActivity. An
     * empty map leaves currentActivity unchanged.
     */
    public void changeTopActivity() {
        // 取第一个key，拿到对应的activity
        for (String key : map.keySet()) {
            currentActivity = (BaseReactActivity) map.get(key);
            break;
        }
    }

    /**
     * Keeps the beans whose selection id equals selectionId, in their original order. Returns an
     * empty list when none match.
     */
    private List<EngineeringStructureBean> filterBySelectionId(String selectionId, List<EngineeringStructureBean> result) {
        List<EngineeringStructureBean> mList = new ArrayList<>();
        for (EngineeringStructureBean wbsBean : result) {
            if (wbsBean.getSelectionid().equals(selectionId)) {
                mList.add(wbsBean);
            }
        }
        return mList;
    }

    //获取登录用户的信息
    @ReactMethod
    public void getUserLoginInfo(Callback successCallBack) {
        // Returns the login user JSON string as ServiceUtil stores it, without parsing it.
        String userJson = ServiceUtil.getLoginUserJson(getReactApplicationContext());
        successCallBack.invoke(userJson);

    }

    @ReactMethod
    public void updateTokenLogin(final Callback successCallBack) {
        // Both outcomes go to the same JavaScript callback. Success sends the auto-login result
        // serialized by Gson. Failure sends a StringBean whose status is the string "0" rather
        // than the number used by the other responses in this class.
        ServiceUtil.AutoLoginGsonCallBack callBack = new ServiceUtil.AutoLoginGsonCallBack(reactContext) {
            @Override
            protected void onDoSuccess(JsonElementBean result) {
                super.onDoSuccess(result);
                Gson gson = new Gson();
                String userJson = gson.toJson(result);
                successCallBack.invoke(userJson);
            }

            @Override
            public void onFailure(String reason) {
                super.onFailure(reason);
                StringBean bean = new StringBean();
                bean.status = "0";
                bean.result = null;
                bean.reason = reason;
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                successCallBack.invoke(json);

            }
        };
        ServiceUtil.autoLogin(reactContext, callBack);
    }

    @ReactMethod
    public void login(Callback successCallBack) {
        // Nothing is answered here. The callback waits in pendingCallback until the login result
        // arrives, for example through case 1160 of onActivityResult or through
        // getPendingCallback.
        pendingCallback = successCallBack;
        ServiceUtil.toLoginPage(currentActivity, null);
    }

    /**
     * Lets code outside this class answer the callback left by login, openNativePage or
     * pickImages.
     */
    public Callback getPendingCallback() {
        return pendingCallback;
    }

    /**
     * Turns a flat list into a JSON forest. After the sort, the leading run of nodes with a null
     * parent id become the roots, and attachChildren hangs the rest under them by matching each
     * parent id to the parent's idName value. Example: A(id 1, no parent), B(parent 1, id 2),
     * D(parent 1, id 4), C(parent 2, id 3) sort to A,B,D,C. A is the only root, which gives
     * A{childArr:[B{childArr:[C]}, D]}. Nodes whose parent never appears are left out.
     */
    private JSONArray buildTreeJson(List<TreeNode> mList, String idName) throws JSONException
    {
        // Null parent ids compare as "", so root candidates sort to the front and nodes sharing a
        // parent become adjacent; attachChildren's early break depends on that adjacency.
        // Comparison is plain string order, so "10" comes before "2", which matters only for
        // grouping. An empty-string parent id ties with null but ends the root run.
        Collections.sort(mList,new Comparator(){
            public int compare(Object obj1, Object obj2) {
                return compareParentIds((TreeNode)obj1,(TreeNode)obj2);
            }

            public int compareParentIds(TreeNode leftDto, TreeNode rightDto) {
                String leftParentId = leftDto.getParentId();
                if(leftParentId == null)
                    leftParentId = "";
                String rightParentId = rightDto.getParentId();
                if(rightParentId == null)
                    rightParentId = "";
                return leftParentId.compareTo(rightParentId);
            }
        });

        JSONArray retTreeArr = new JSONArray();
        // Working copy that attachChildren shrinks as it places nodes. mList itself is still
        // reordered by the sort above.
        ArrayList<TreeNode> sourceList = new ArrayList<TreeNode>(mList);
        while(sourceList.size() > 0) {
            TreeNode sourceDto = sourceList.get(0);
            String parentId = sourceDto.getParentId();
            if(parentId != null)
                break;

            retTreeArr.put(sourceDto.convertToJSONObject());
            sourceList.remove(0);
        }

        // Attaches each root in turn. Roots are not added during this loop, so the length stays
        // fixed.
        for(int i = 0; i < retTreeArr.length(); ++i) {
            JSONObject jsonParentNode = (JSONObject)retTreeArr.get(i);
            attachChildren(jsonParentNode,idName,sourceList);
        }

        return retTreeArr;
    }

    // 把子级的节点添加到父节点上
    private void attachChildren(JSONObject jsonParentNode, String idName,ArrayList<TreeNode> sortedSourceNodeList) throws JSONException {
        // getString and getJSONArray throw JSONException when convertToJSONObject did not supply
        // the idName key or a "childArr" array. That aborts the whole build, and the callers then
        // keep no tree and send status 0.
        String parentNodeId = jsonParentNode.getString(idName);

        JSONArray jsonChildArr = jsonParentNode.getJSONArray("childArr");
        boolean foundChildNode = false;
        // Scans the remaining sorted nodes for children of parentNodeId and recurses into each
        // child before removing it. The recursion removes that child's own descendants, which can
        // shift its index, so indexOf finds it again before removal, and idx steps back one so the
        // next element is not skipped. Once a run of matches has ended, the first non-match breaks
        // the loop, because the sort placed all children of one parent together.
        for(int idx = 0; idx < sortedSourceNodeList.size(); ++idx) {
            TreeNode childTreeDto = sortedSourceNodeList.get(idx);
            String strChildParentId = childTreeDto.getParentId();
            if(strChildParentId == null)
                strChildParentId = "";
            if(parentNodeId.compareTo(strChildParentId) == 0) {
                JSONObject jsonChildNode = childTreeDto.convertToJSONObject();
                jsonChildArr.put(jsonChildNode);
                attachChildren(jsonChildNode,idName,sortedSourceNodeList);
                idx = sortedSourceNodeList.indexOf(childTreeDto);
                sortedSourceNodeList.remove(idx);
                idx -= 1;
                foundChildNode = true;
            } else if(foundChildNode) {
                break;
            }
        }
    }

    //选择part分区
    private class MyGsonCallBack_WBS extends GsonCallBack<EngineeringStructureListBean> {
        /**
         * The section whose tree is looked up or built, and the JavaScript callback that receives
         * the answer.
         */
        private String sectionId;
        private Callback successCallBack;

        public MyGsonCallBack_WBS(Context context, String sectionId, Callback successCallBack) {
            super(context);
            this.sectionId = sectionId;
            this.successCallBack = successCallBack;
        }

        @Override
        protected void onDoSuccess(EngineeringStructureListBean result) {
            // With a null or empty result list, or on failure, the tree cached for this section
            // is sent, or status 0 when there is none.
            if (result.result != null && result.result.size() > 0) {
                // Only a non-empty list overwrites the stored copy, so a failed or empty fetch
                // leaves the last good list in cacheManager.
                cacheManager.putObject("cache_key_hlmc_selection_wbs", result);
            }
            //构建树形结构
            JSONArray jsonArray = sectionWbsCache.get(sectionId);
            if (jsonArray == null) {
                List<EngineeringStructureBean> mList = result.result;
                List<EngineeringStructureBean> wbsBeanList = null;
                // Filtering needs a non-empty sectionId and a non-empty fetched list. Otherwise
                // wbsBeanList stays null and the answer is status 0.
                if (!TextUtils.isEmpty(sectionId) && mList != null && mList.size() > 0) {
                    wbsBeanList = filterBySelectionId(sectionId, mList);
                }
                if (wbsBeanList != null && wbsBeanList.size() > 0) {
                    try{
                        // The raw List cast lets the beans be handled as TreeNode, and nodes are
                        // linked by their "wbsid" value.
                        jsonArray = buildTreeJson((List) wbsBeanList,"wbsid");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Only a tree that was built successfully is stored, so after a JSONException
                    // the next call tries again.
                    if (jsonArray != null) {
                        sectionWbsCache.put(sectionId, jsonArray);
                    }
                }
            }
            JSONObject resultObject = new JSONObject();
            try {
                if (jsonArray != null) {
                    resultObject.put("result", jsonArray);
                    resultObject.put("status", 1);
                    resultObject.put("reason", "成功");
                } else {
                    resultObject.put("result", null);
                    resultObject.put("status", 0);
                    resultObject.put("reason", "获取工程分解结构失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String msg = resultObject.toString();
            successCallBack.invoke(msg);

        }

        @Override
        public void onFailure(String reason) {
            super.onFailure(reason);
            // A failure is answered the same way as an empty fetch, by passing a new empty bean to
            // onDoSuccess.
            onDoSuccess(new EngineeringStructureListBean());
        }
    }
    /**
     * Engineering-structure trees keyed by section id and filled by MyGsonCallBack_WBS. Nothing in
     * this class removes entries.
     */
    private Map<String, JSONArray> sectionWbsCache = new HashMap<>();
    @ReactMethod
    public void getProjectPartOfSection(String sectionId, Callback successCallBack) {

        // Sends no query parameters: the whole selection WBS list is fetched each time and then
        // filtered by sectionId on the device.
        HttpTools.RequestParams params = new HttpTools.RequestParams();

        UPFind.getInstance().getSelectionWbsList(reactContext, params, new MyGsonCallBack_WBS(reactContext, sectionId, successCallBack));

    }
    @ReactMethod
    public void openZXQRCode(){
        // Has three outcomes. A permanently denied camera permission shows a settings dialog, and
        // a permission that can still be asked is requested with code 101. Only a granted
        // permission opens the scanner. In the first two cases nothing reaches JavaScript, so it
        // has to call again after the permission is granted.
        if (PermissionHelper.hasPermissions(currentActivity, PermissionGroups.CAMERA) == false) {
            if (PermissionHelper.somePermissionPermanentlyDenied(currentActivity, PermissionGroups.CAMERA) == true) {
                PermissionHelper.showSettingsDialog(currentActivity, currentActivity.getString(R.string.go_settings_rationale), "去设置", 99);
            } else {
                PermissionHelper.requestPermissions(currentActivity, reactContext.getString(R.string.message_permission_failed), 101, PermissionGroups.CAMERA);
            }
        } else {
            Intent intent = new Intent(getReactApplicationContext(), ZxingScannerActivity.class);
            // Request code 1121 sends the scan result to the matching case in onActivityResult.
            getReactApplicationContext().startActivityForResult(intent, 1121, null);
        }
    }
    @ReactMethod
    public void openNativePage(String jsonStr, Callback successCallBack) {
        // The callback is stored, but it is answered immediately below, not when the opened page
        // closes.
        pendingCallback = successCallBack;
        JSONObject jobj = new JSONObject();
        if (!CommonTools.isEmpty(jsonStr)){
            Gson gson = new Gson();
            // Only the android part of the JSON is used. Malformed JSON makes Gson throw before
            // any answer is sent.
            WebViewJSBean wvp = gson.fromJson(jsonStr, AndroidPageBean.class).android;

            // When login is required and the user is not logged in, a login request is made
            // instead of opening the page, and status 1 is still reported.
            if (wvp.needLogin) {
                // need login
                if (ServiceUtil.isLogin(getReactApplicationContext())) {
                    ServiceUtil.openWebPage(currentActivity, wvp);
                } else {
                    ServiceUtil.requestLogin(getReactApplicationContext());
                }
            } else {
                ServiceUtil.openWebPage(currentActivity, wvp);
            }

            try {
                jobj.put("result", null);
                jobj.put("status", 1);
                jobj.put("reason", "成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            try {
                jobj.put("result", null);
                jobj.put("status", 0);
                jobj.put("reason", "参数传递错误");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String msg = jobj.toString();
        pendingCallback.invoke(msg);
    }

    @ReactMethod
    public void pickImages(int maxNum, Callback callback) {
        // The dialog receives the callback directly. If no React page has been registered, no
        // dialog appears and the callback is never invoked.
        pendingCallback = callback;
        if(currentActivity != null) {
            currentActivity.showPickImagesDialog(maxNum, callback);
        }
    }

    //获取组织结构
    @ReactMethod
    public void getOrganize(Callback successCallback) {
        final HttpTools.RequestParams params = new HttpTools.RequestParams();

        UPFind.getInstance().getOrganizeList(reactContext, params, new GsonCallBack<OrganizationListBean>(reactContext) {
            @Override
            protected void onDoSuccess(OrganizationListBean result) {
                // A non-empty response refreshes cacheManager, but the tree in organizeCache is
                // built only the first time and later fetches do not replace it. Empty responses
                // and failures answer from organizeCache, so JavaScript gets the last tree, or
                // status 0 if no tree was ever built.
                if (result != null && result.result != null && result.result.size() > 0) {
                    cacheManager.putObject("cache_key_hlmc_organize", result);
                    if (null == organizeCache) {
                        List<OrganizationBean> mList = result.result;
                        try{
                            // Organization nodes are linked through their "id" value.
                            organizeCache = buildTreeJson((List) mList,"id");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
                respondOrganize(organizeCache, successCallback);
            }

            @Override
            public void onFailure(String reason) {
                super.onFailure(reason);
                respondOrganize(organizeCache, successCallback);
            }
        });
    }

    /**
     * Wraps a tree as the result with status 1, or sends status 0 and a failure reason when the
     * tree is null.
     */
    private void respondOrganize(JSONArray jsonArray, Callback successCallback) {
        JSONObject resultObject = new JSONObject();
        try {
            if (jsonArray != null) {
                resultObject.put("result", jsonArray);
                resultObject.put("status", 1);
                resultObject.put("reason", "成功");
            } else {
                resultObject.put("result", null);
                resultObject.put("status", 0);
                resultObject.put("reason", "获取组织机构失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String msg = resultObject.toString();
        successCallback.invoke(msg);
    }

    @ReactMethod
    public void getPermit(final Callback successCallback) {
        // A cache hit answers without a network request. Here "operids" is the string stored
        // below, the same text that JSONObject writes for the list on the network path, except
        // that an empty list is "" here and "[]" there.
        List<PermitBean> records = (List<PermitBean>) cacheManager.getAsObject("cache_key_hlmc_permit");

        // On a cache hit, each stored PermitBean becomes one JSON object with the same four keys
        // that the network path sends.
        if (records != null && records.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (PermitBean data : records) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resid", data.getResid());
                    jsonObject.put("resname", data.getResname());
                    jsonObject.put("restype", data.getRestype());
                    jsonObject.put("operids", data.getOperids());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            respondPermit(jsonArray, successCallback);
        } else {
            HttpTools.RequestParams params = new HttpTools.RequestParams();
            UPFind.getInstance().getPermitList(reactContext, params, new GsonCallBack<PermissionListBean>(reactContext) {
                @Override
                protected void onDoSuccess(PermissionListBean result) {
                    JSONArray jsonArray = new JSONArray();
                        // Only a non-empty list is cached. An empty server reply is answered with
                        // status 1 and an empty array, and the next call asks the network again.
                        if (result != null && result.result != null && result.result.size() > 0) {
                            List<PermitBean> permitBeanList = new ArrayList<>();
                            for (PermissionListBean.DataBean dataBean : result.result) {
                                PermitBean permitBean = new PermitBean();
                                permitBean.setResid(dataBean.resid);
                                permitBean.setResname(dataBean.resname);
                                permitBean.setRestype(dataBean.restype);
                                if(dataBean.operids != null && dataBean.operids.size() > 0) {
                                    permitBean.setOperids(dataBean.operids.toString());
                                } else {
                                    permitBean.setOperids("");
                                }

                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("resid", dataBean.resid);
                                    jsonObject.put("resname", dataBean.resname);
                                    jsonObject.put("restype", dataBean.restype);
                                    jsonObject.put("operids", dataBean.operids);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonObject);
                                permitBeanList.add(permitBean);
                            }
                            cacheManager.putObject("cache_key_hlmc_permit", (Serializable) permitBeanList);
                        }
                        respondPermit(jsonArray, successCallback);
                }

                @Override
                public void onFailure(String reason) {
                    super.onFailure(reason);
                    // A failure is answered with status 0, and nothing is cached.
                    respondPermit(null, successCallback);
                }
            });
        }
    }

    /**
     * Uses the same response shape as respondOrganize, and an empty array still counts as status
     * 1.
     */
    private void respondPermit(JSONArray jsonArray, Callback successCallback) {
        JSONObject resultObject = new JSONObject();
        try {
            if (jsonArray != null) {
                resultObject.put("result", jsonArray);
                resultObject.put("status", 1);
                resultObject.put("reason", "成功");
            } else {
                resultObject.put("result", null);
                resultObject.put("status", 0);
                resultObject.put("reason", "获取权限失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String msg = resultObject.toString();
        successCallback.invoke(msg);
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these values when it sets up the module and exposes them to
        // JavaScript as properties of the module. Every "/api/" is removed from each service path,
        // so "host/api/" becomes "host".
        Map<String, Object> constants = new HashMap<>();
        constants.put("servePath", AppConfig.getServePath().replace("/api/", ""));
        constants.put("accessKey", AppConfig.getAccessKey());
        constants.put("secretKey", AppConfig.getSecretKey());
        constants.put("deviceId", AppConfig.getDeviceId());
        constants.put("coreServePath", AppConfig.getCoreServePath().replace("/api/", ""));
        constants.put("storeServePath", AppConfig.getStoreServePath().replace("/api/", ""));
        constants.put("appVersion", AppConfig.getAppVersion());
        constants.put("appName", AppConfig.getAppName());
        return constants;
    }


    /**
     * Instance counterpart of nativeCallRN. It emits through this module's own context and has no
     * null check.
     */
    public void nativeCallRn(String type, String params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(type, params);
    }

    /**
     * rn 查看附件
     */
    @ReactMethod
    public void showAttachment(String eventParams) throws JSONException {
        // Throws JSONException to the bridge when eventParams is not a JSON object. optString
        // returns an empty string for a missing key, so a missing or empty attachmentUrl does
        // nothing.
        JSONObject jsonObject = new JSONObject(eventParams);
        String attachmentUrl = jsonObject.optString("attachmentUrl");
        if (!CommonTools.isEmpty(attachmentUrl)) {
            CommonTools.openUrl(currentActivity, attachmentUrl);
        }
    }

    /**
     * rn 跳转到消息聊天详情页
     */
    @ReactMethod
    public void toChatPage(String contactId, String userFullName) {
        // This method and the two navigation methods below use React Native's getCurrentActivity
        // rather than the static currentActivity.
        UiHelper.sendChatMessage(getCurrentActivity(), contactId, userFullName, "", null, null, null, null, null);
    }

    @ReactMethod
    public void toSupervisionMattersDetail(String toCardMessageId){
        UiHelper.openSupervisionDetail(getCurrentActivity(), toCardMessageId);
    }

    @ReactMethod
    public void toUserMainPage(String selfUserId, int inUserType){
        UiHelper.openMeHome(getCurrentActivity(),inUserType, selfUserId);
    }

    /**
     * 判断当前顶层页面是否为聊天页
     */
    @ReactMethod
    public void isChatingWithUser(String userId, Callback successCallback) {
        // Checks only the top activity of the newest task. The result is true only when that
        // activity is MessageChatActivity. Every answer has status 1, and "activity" is present
        // only when a task was found.
        ActivityManager am = (ActivityManager) reactContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName topAt = runningTaskInfos.get(0).topActivity;
            if ("com.veltarex.artemis01.ui._message.MessageChatActivity".equals(topAt.getClassName())) {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("result", true);
                    jobj.put("status", 1);
                    jobj.put("activity", topAt.getClassName());
                    jobj.put("reason", "成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (successCallback != null) {
                    successCallback.invoke(jobj.toString());
                }
            } else {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("result", false);
                    jobj.put("status", 1);
                    jobj.put("activity", topAt.getClassName());
                    jobj.put("reason", "成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (successCallback != null) {
                    successCallback.invoke(jobj.toString());
                }
            }
        } else {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("result", false);
                jobj.put("status", 1);
                jobj.put("reason", "当前没有打开的Activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (successCallback != null) {
                successCallback.invoke(jobj.toString());
            }
        }

    }

    /**
     * 判断消息中心是否打开
     */
    @ReactMethod
    public void isMessageCenterOpen(Callback callback) {
        ActivityManager am = (ActivityManager) reactContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName topAt = runningTaskInfos.get(0).topActivity;
            // Answers true whenever the top activity is FragmentShellActivity, whatever fragment
            // it hosts. Status is always 1, as in isChatingWithUser.
            if ("g.api.app.FragmentShellActivity".equals(topAt.getClassName())) {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("result", true);
                    jobj.put("status", 1);
                    jobj.put("activity", topAt.getClassName());
                    jobj.put("reason", "成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.invoke(jobj.toString());
                }
            } else {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("result", false);
                    jobj.put("status", 1);
                    jobj.put("activity", topAt.getClassName());
                    jobj.put("reason", "成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.invoke(jobj.toString());
                }
            }
        } else {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("result", false);
                jobj.put("status", 1);
                jobj.put("reason", "当前没有打开的Activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.invoke(jobj.toString());
            }
        }
    }
    /**
     * 清除缓存的用户登陆过期信息
     */
    @ReactMethod
    public void userLogInfoExpired(){
        //清空 用户信息缓存保存
        cacheManager.putString("user_login_json_string", "");
        // After the cached login string is blanked, ServiceUtil clears the stored user and its
        // state. JavaScript receives no answer.
        ServiceUtil.clearLoginUser(getReactApplicationContext());
        ServiceUtil.clearUserState(getReactApplicationContext());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request codes match those started in this class: 1121 for the scanner, 301 for the
        // camera and 302 for the album. Code 1160 carries a login string. Every other code is
        // ignored.
        switch (requestCode) {
            case 1121:
                if (data != null) {
                    String url = data.getStringExtra(ZxingScannerActivity.EXTRA_RESULT);
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            URL urlR = new URL(url);
                            String urlPath = urlR.getPath();
                            if (urlPath.startsWith("/d/")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ZxingURL", url);
                                Intent intent = FragmentShellActivity.createIntent(reactContext, JumpQRCodeFragment.class, bundle);
                                currentActivity.startActivity(intent);
                            } else if (Patterns.WEB_URL.matcher(url).matches()) {
                                Uri destination = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        destination);
                                currentActivity.startActivity(intent);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 301:
                // With RESULT_OK, a one-photo album is built from the path that toCamera saved
                // under "cameraImgPath". Any other result answers with status 0 and an empty
                // result.
                if (resultCode == Activity.RESULT_OK) {
                    List<PhotoData> photoDatas = new ArrayList<>();
                    String cameraImgPath = cacheManager.getAsString("cameraImgPath");
                    cameraImgFile = new File(cameraImgPath);
                    photoDatas.add(new PhotoData(cameraImgFile.getAbsolutePath(), 301, cameraImgFile.length(), true));
                    PhotoAlbumData photoAlbumData = new PhotoAlbumData(photoDatas);
                    JSONObject resultObject = buildPhotoResult(activity, photoAlbumData);
                    if (pendingCallback != null) {
                        pendingCallback.invoke(resultObject.toString());
                    }
                } else {
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("result", "");
                        resultObject.put("status", 0);
                        resultObject.put("reason", "取消");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pendingCallback != null) {
                        pendingCallback.invoke(resultObject.toString());
                    }
                }
                break;

            case 302:
                // Null data is treated as a cancel. Data that has no extras gets no answer at all.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        PhotoAlbumData photoAlbumData = (PhotoAlbumData) bundle
                                .getSerializable("PHOTO_SELECT_DATAS_STR");
                        JSONObject resultObject = buildPhotoResult(activity, photoAlbumData);
                        if (pendingCallback != null) {
                            pendingCallback.invoke(resultObject.toString());
                        }
                        break;
                    }
                } else {
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("result", "");
                        resultObject.put("status", 0);
                        resultObject.put("reason", "取消");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (pendingCallback != null) {
                        pendingCallback.invoke(resultObject.toString());
                    }
                }
                break;

            case 1160:
                //登录返回接口
                if (data != null && data.hasExtra("webview_js_login_string")) {
                    String loginString = data.getStringExtra("webview_js_login_string");
                    if (TextUtils.isEmpty(loginString)) {
                        JSONObject resultObject = new JSONObject();
                        try {
                            resultObject.put("result", null);
                            resultObject.put("status", 0);
                            resultObject.put("reason", "取消登陆");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loginString = resultObject.toString();
                    }
                    if (pendingCallback != null) {
                        pendingCallback.invoke(loginString);
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * The first organization tree built by getOrganize. It is kept for the module's lifetime and
     * serves as the fallback answer.
     */
    private JSONArray organizeCache = null;

    /**
     * Each photo is compressed to a new file by UiHelper.saveCompressedImage, and that file's
     * base64 content, pixel size, name and path form one entry. Null entries are skipped, and so
     * is any entry whose JSON put throws. The array is never null, so the answer has status 1 even
     * when it is empty.
     */
    private JSONObject buildPhotoResult(Activity activity, PhotoAlbumData photoAlbumData) {
        int selectTotalNum = photoAlbumData.datas.size();
        JSONArray jsonArray = new JSONArray();
        if (photoAlbumData != null && selectTotalNum > 0) {
            for (int i = 0; i < selectTotalNum; i++) {
                JSONObject fileObject = new JSONObject();
                PhotoData data = photoAlbumData.datas.get(i);
                if (data != null) {
                    String path = UiHelper.saveCompressedImage(activity, data.photoFilePath);
                    String base64Data = CommonTools.fileToBase64(path);
                    int width = PhotoUtils.getImageWidth(path);
                    int height = PhotoUtils.getImageHeight(path);
                    try {
                        fileObject.put("data", base64Data);
                        fileObject.put("width", width);
                        fileObject.put("height", height);
                        fileObject.put("filename", FileUtils.getFileName(path));
                        fileObject.put("path", path);
                        jsonArray.put(fileObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        JSONObject resultObject = new JSONObject();
        try {
            if (jsonArray != null) {
                resultObject.put("result", jsonArray);
                resultObject.put("status", 1);
                resultObject.put("reason", "成功");
            } else {
                resultObject.put("result", null);
                resultObject.put("status", 0);
                resultObject.put("reason", "获取图片失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObject;
    }

    /**
     * Acts only for request code 9527. Position 0 opens the camera, 1 opens the album and 2
     * answers the callback with a status 0 cancel; any other position does nothing. The bundle
     * carries selectTotalNum under PHOTO_SELECT_TOTAL_NUM and no previous selection.
     */
    public void onListItemSelected(int selectTotalNum, int position, int requestCode, Callback callback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHOTO_SELECT_DATAS_STR", null);
        bundle.putInt("PHOTO_SELECT_TOTAL_NUM", selectTotalNum);
        if (requestCode == 9527) {
            switch (position) {
                case 0:
                    toCamera(bundle);
                    break;
                case 1:
                    toAlbum(bundle);
                    break;
                case 2:
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("result", "");
                        resultObject.put("status", 0);
                        resultObject.put("reason", "取消");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.invoke(resultObject.toString());
                    }
                    break;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void toCamera(Bundle bundle) {
        // The file is named IMG_ plus the current time as yyyyMMdd_HHmmss plus _R.jpg. Its path is
        // saved in cacheManager before launch, because case 301 of onActivityResult reads it from
        // there. If PhotoUtils returns no intent, nothing starts and the pending callback is never
        // answered.
        cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM), "Camera");
        String fileName = "IMG_" + CommonTools.formatNow("yyyyMMdd_HHmmss")
                + "_R.jpg";
        cameraImgFile = new File(cameraDir, fileName);

        cacheManager.putString("cameraImgPath", cameraImgFile.getAbsolutePath());
        Intent intent = PhotoUtils.getCameraIntent(currentActivity, cameraImgFile);

        if (intent != null) {
            currentActivity.startActivityForResult(intent, 301, bundle);
        }
    }

    @SuppressLint("RestrictedApi")
    public void toAlbum(Bundle bundle) {

        // Opens the album list fragment for code 302, passing the same bundle as the fragment
        // arguments and as the launch options.
        Intent intent = FragmentShellActivity.createIntent(currentActivity, PhotoAlbumListFragment.class, bundle);
        if (intent != null) {
            currentActivity.startActivityForResult(intent, 302, bundle);
        }
    }

    /**
     * Registers a page and makes it currentActivity at once. Reusing a name replaces the stored
     * activity but keeps the key's original position in map.
     */
    public static void addRNActivity(BaseReactActivity activity, String activityName) {
        currentActivity = activity;
        map.put(activityName, activity);
    }


}
