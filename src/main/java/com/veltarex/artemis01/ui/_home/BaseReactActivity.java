/*
 * React activity that records itself with ReactNativeManager under its main component name on
 * create and drops that entry on destroy. Its dialog passes the chosen item to
 * ReactNativeManager.onListItemSelected with maxNum and the callback.
 */
package com.veltarex.artemis01.ui._home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.veltarex.ReactNativeManager;

public class BaseReactActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactNativeManager.addRNActivity(this, getMainComponentName());
    }

    @Override
    protected void onDestroy() {
        // Removes the entry only if it still refers to this activity, so an entry that now holds
        // another activity under the same name stays.
        if (ReactNativeManager.map.get(getMainComponentName()) == this) {
            ReactNativeManager.map.remove(getMainComponentName());
        }
        super.onDestroy();
    }

    public void showPickImagesDialog(final int maxNum, final Callback callback) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped index: 0 for 拍照, 1 for 相册 and 2 for 取消.
                        ReactNativeManager.getInstance().onListItemSelected(maxNum, which, 9527, callback);
                    }
                })
                .show();
    }
}
