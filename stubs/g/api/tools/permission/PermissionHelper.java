// Stand-in for the g.api utility library's runtime permission helper.
package g.api.tools.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Denied after an earlier request, and the system no longer shows a rationale. */
    public static boolean somePermissionPermanentlyDenied(Activity activity, String... perms) {
        for (String perm : perms) {
            if (activity.getSharedPreferences("PermissionHelper", 0).getBoolean(perm, false)
                    && !hasPermissions(activity, perm) && !activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public static void showSettingsDialog(final Activity activity, String rationale, String buttonText, final int requestCode) {
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            activity.getSharedPreferences("PermissionHelper", 0).edit().putBoolean(perm, true).commit();
            showRationale |= activity.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            activity.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
