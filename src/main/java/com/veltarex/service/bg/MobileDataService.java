/*
 * Keeps locally stored reference data in step with a version number kept for each DataType. The
 * static check methods start the service with one or more types. onHandleIntent runs on the
 * IntentService worker thread and hands the types to checkData, which compares versions and calls
 * getData for each type that needs a download. Versions are stored in a KeyValueStore under the
 * type's string plus "_version_value", and downloaded data is written through
 * AppDataManager.saveData.
 */
package com.veltarex.service.bg;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr._find.ContactsListBean;
import com.veltarex.artemis01.dr._home.EngineeringStructureListBean;
import com.veltarex.artemis01.dr._home.OrganizationListBean;
import com.veltarex.artemis01.dr._home.PermissionListBean;
import com.veltarex.artemis01.dr._home.PermitBean;
import com.veltarex.service.dr._data.UPData;
import com.veltarex.service.dr._mobile.DataType;
import com.veltarex.service.dr._mobile.UPMobile;
import com.veltarex.service.dr._mobile.VersionBean;
import com.veltarex.service.dr.bean.VersionParamBean;
import com.veltarex.service.util.AppDataManager;

import g.api.tools.ToolUtils;
import g.api.tools.gevent.GEvent;
import g.api.tools.gevent.GEventStatus;
import g.api.tools.store.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取数据的服务
 */
public class MobileDataService extends IntentService {

    /**
     * 检查数据，根据版本从服务器获取数据
     */
    public static void check(Context context, DataType type, GEvent e) {
        // Single-type request: after the check, the attached event, if any, is posted with SUCC.
        // No isNewVersion extra is put, so this path always asks the server for versions.
        Intent intent = new Intent(context, MobileDataService.class);
        intent.putExtra("CHECK_DATA_TYPE", type);
        if (e != null) {
            intent.putExtra("EVENT", e);
        }
        context.startService(intent);
    }

    /**
     * Shorthand for the array form with isNewVersion false, which means the server version check.
     */
    public static void check(Context context, DataType... types) {
        check(context, false, types);
    }

    /**
     * When isNewVersion is true, checkData drops the stored versions of these types and reads version
     * info from the bundled raw resource data_version instead of asking the server.
     */
    public static void check(Context context, boolean isNewVersion, DataType... types) {
        Intent intent = new Intent(context, MobileDataService.class);
        intent.putExtra("CHECK_DATA_TYPES", types);
        intent.putExtra("isNewVersion", isNewVersion);
        context.startService(intent);
    }

    public MobileDataService() {
        super("MobileDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isNewVersion = intent.getBooleanExtra("isNewVersion", false);
        //检查单类型
        if (intent.getSerializableExtra("CHECK_DATA_TYPE") != null) {
            DataType type = (DataType) intent.getSerializableExtra("CHECK_DATA_TYPE");
            checkData(this, isNewVersion, type);
            if (intent.getSerializableExtra("EVENT") != null) {
                GEvent e = (GEvent) intent.getSerializableExtra("EVENT");
                // SUCC is posted as soon as checkData returns, whatever the downloads did;
                // checkData reports no outcome.
                e.postWithType(GEventStatus.SUCC);
            }
        }

        //检查多类型
        if (intent.getSerializableExtra("CHECK_DATA_TYPES") != null) {
            // The extra is read as Object[] and each element is cast on its own, so this works
            // whether or not the array comes back with the runtime type DataType[].
            Object[] objs = (Object[]) intent.getSerializableExtra("CHECK_DATA_TYPES");
            DataType[] types = new DataType[objs.length];
            for (int i = 0; i < objs.length; i++) {
                types[i] = (DataType) objs[i];
            }

            checkData(this, isNewVersion, types);
        }
    }

    /**
     * 检查数据的版本并做对应的更新
     */
    private static void checkData(Context context, boolean isNewVersion, DataType... types) {
        // A null or empty types array does nothing.
        if (!(types == null || types.length == 0)) {
            final VersionBean versionBean;
            KeyValueStore mkv = new KeyValueStore(context);
            if (isNewVersion) {
                for (DataType type : types) {
                    mkv.remove(type.toString() + "_version_value");
                }
                versionBean = parseJson(context, R.raw.data_version, VersionBean.class);
            } else {
                VersionParamBean vt = new VersionParamBean();
                for (DataType type : types) {
                    // Types with no stored version are sent as "0.0".
                    String version = mkv.getString(type.toString() + "_version_value", "0.0");
                    vt.add(new VersionParamBean.VersionTypeBean(type, version));
                }
                // Blocking server call on the worker thread; it returns the same VersionBean shape
                // as the bundled JSON.
                versionBean = UPMobile.getInstance().version_check_sync(context, vt);
            }
            // If there is no usable version list, a type is fetched with a null url only when
            // AppDataManager holds no data for it, so an empty local store is still filled.
            if (versionBean == null ||
                    versionBean.result == null ||
                    versionBean.result.data == null ||
                    versionBean.result.data.size() == 0) {
                //出错时如果这个类型的数据不存在，则重新获取该数据
                for (DataType type : types) {
                    Object data = AppDataManager.getInstance(context).getData(type);
                    if (AppDataManager.getSize(data) == 0L) {
                        getData(context, isNewVersion, type, null);
                    }
                }
            } else {
                //根据版本判断需要更新那些数据
                for (DataType type : types) {
                    boolean find = false;
                    for (VersionBean.DataBean db : versionBean.result.data) {
                        // Types are matched by comparing type.toString() with dataid. A listed
                        // type is re-downloaded from dataurl, and its stored version is set to
                        // lastversion once the download is saved. Example: a type sent as "0.0"
                        // that comes back with lastversion "1.2" gets its dataurl fetched and "1.2"
                        // stored.
                        if (type.toString().equals(db.dataid)) {
                            //重置新的版本
                            if (getData(context, isNewVersion, type, db.dataurl)) {
                                mkv.put(db.dataid + "_version_value", db.lastversion);
                            }
                            find = true;//已找到当前类型的版本信息
                            break;
                        }
                    }
                    // Types missing from the response keep their local copy and are fetched with a
                    // null url only when nothing is stored.
                    if (!find) {
                        //判断当前类型数据是否存在
                        Object data = AppDataManager.getInstance(context).getData(type);
                        if (AppDataManager.getSize(data) == 0L) {
                            getData(context, isNewVersion, type, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one type synchronously through UPData with the given url, which may be null, and
     * saves the result under that type. A null response leaves the stored data as it was, and
     * types with no case here are ignored; true when the result was saved.
     */
    protected static boolean getData(Context context, boolean isNewVersion, DataType type, String dataurl) {
        switch (type) {
            case ORGANIZE:
                OrganizationListBean olb = UPData.getInstance().organization_list_sync(context, dataurl);
                if (olb != null) {
                    AppDataManager.saveData(context, olb.result, type);
                    return true;
                }
                break;
            case CONTACTS:
                ContactsListBean clb = UPData.getInstance().contacts_list_sync(context, dataurl);
                if (clb != null) {
                    AppDataManager.saveData(context, clb.result, type);
                    return true;
                }
                break;
            case PERMIT:
                PermissionListBean plb = UPData.getInstance().permit_list_sync(context, dataurl);
                if (plb != null) {
                    // Permit rows are copied into PermitBean objects before saving. operids is
                    // flattened to its string form, or to "" when it is null or empty.
                    List<PermitBean> temp = new ArrayList<PermitBean>();
                    for (PermissionListBean.DataBean db : plb.result) {
                        PermitBean pb = new PermitBean();
                        pb.setResid(db.resid);
                        pb.setResname(db.resname);
                        pb.setRestype(db.restype);
                        if (db.operids != null && db.operids.size() > 0) {
                            pb.setOperids(db.operids.toString());
                        } else {
                            pb.setOperids("");
                        }
                        temp.add(pb);
                    }
                    AppDataManager.saveData(context, temp, type);
                    return true;
                }
                break;

            case SELECTION_WBS:
                EngineeringStructureListBean wbs = UPData.getInstance().selection_wbs_list_sync(context, dataurl);
                if (wbs != null) {
                    AppDataManager.saveData(context, wbs.result, type);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private static <T> T parseJson(Context context, int res, Class<T> clazz) {
        // Reads the whole raw resource as a string and parses it with Gson into clazz.
        return new Gson().fromJson(ToolUtils.readString(context.getResources().openRawResource(res), null), clazz);
    }
}
