/*
 * Centralizes the app's broadcasts: each of eight actions has a register, an unregister and a send
 * method. Every sender pins the intent to the app's own package and puts a String payload under
 * the extra key DATA. Every register method goes through registerAppReceiver, so the Android 13
 * export flag is handled in one place. Each register call must be paired with the matching
 * unregister on the same Context and receiver instance.
 */
package com.veltarex.service.dr._html5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.veltarex.artemis01.ui._find.FindFragment;
import com.veltarex.artemis01.ui._home.MyReactActivity;

public class BroadcastReceiverTools {
    /**
     * Extra key used by every send method here; LoginBroadcastReceiver reads its payload under
     * this key.
     */
    public static final String DATA = "data";
    /**
     * Fixed payload of the logout broadcast; LogoutBroadcastReceiver does not read it.
     */
    public static final String DO_LOGOUT = "doLogout";
    public static final String DO_LOGIN = "doLogin";
    public static final String JS_CALLBACK_FUNCTION = "callBackFunction";

    //注销广播
    public static final String INTENT_LOGOUT = "com.veltarex.artemis01.logout";
    public static final String INTENT_LOGIN = "com.veltarex.artemis01.login";
    public static final String INTENT_WORK_CONFIG = "com.veltarex.service.workconfig";
    /**
     * Fixed payload of the notice-RN logout broadcast, the counterpart of DO_LOGOUT.
     */
    public static final String NOTICE_RN_DO_LOGOUT = "rndoLogout";
    public static final String INTENT_NOTICE_RN_LOGOUT = "com.veltarex.artemis01.noticernlogout";
    public static final String INTENT_NOTICE_RN_LOGIN = "com.veltarex.artemis01.noticernlogin";
    public static final String INTENT_IM_MESSAGE = "com.veltarex.artemis01.im.message";
    public static final String INTENT_CMD_MESSAGE = "com.veltarex.artemis01.cmd.message";
    public static final String INTENT_PUSH_MESSAGE = "com.veltarex.artemis01.push.message";

    /**
     * From API 33 a receiver registered on a context must state whether it is exported;
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to it. Older versions use the
     * two-argument form, where any sender of the action can reach the receiver.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }


    /**
     * The receiver fires only for INTENT_LOGOUT; pair it with unregisterLogoutBroadcastReceiver on
     * the same context.
     */
    public static void registerLogoutBroadcastReceiver(Context context, LogoutBroadcastReceiver logoutbroadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_LOGOUT);
        registerAppReceiver(context, logoutbroadcast, homeIntentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered on
     * this context, so call it once per successful register.
     */
    public static void unregisterLogoutBroadcastReceiver(Context context, LogoutBroadcastReceiver logoutbroadcast) {
        context.unregisterReceiver(logoutbroadcast);
    }

    /**
     * setPackage limits delivery to this app's receivers; the payload is always DO_LOGOUT.
     */
    public static void sendLogoutBroadcastReceiver(Context context) {
        Intent intent = new Intent(INTENT_LOGOUT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, BroadcastReceiverTools.DO_LOGOUT);
        context.sendBroadcast(intent);
    }


    public static void registerLoginBroadcastReceiver(Context context, LoginBroadcastReceiver loginbroadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_LOGIN);
        registerAppReceiver(context, loginbroadcast, homeIntentFilter);
    }

    public static void unregisterLoginBroadcastReceiver(Context context, LoginBroadcastReceiver loginbroadcast) {
        context.unregisterReceiver(loginbroadcast);
    }

    /**
     * userInfo is passed through unchanged; LoginBroadcastReceiver drops the broadcast when it is
     * null or empty.
     */
    public static void sendLoginBroadcastReceiver(Context context, String userInfo) {
        Intent intent = new Intent(INTENT_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, userInfo);
        context.sendBroadcast(intent);
    }

    /**
     * Accepts only FindFragment's receiver type, and registerAppReceiver is private, so only that
     * type can listen through this class.
     */
    public static void registerWorkConfigBroadcastReceiver(Context context, FindFragment.WorkConfigBroadcastReceiver receiver) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_WORK_CONFIG);
        registerAppReceiver(context, receiver, homeIntentFilter);
    }

    public static void unregisterWorkConfigBroadcastReceiver(Context context, FindFragment.WorkConfigBroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /**
     * data is sent as given, even when null or empty; only the receiver can reject it.
     */
    public static void sendWorkConfigBroadcastReceiver(Context context, String data) {
        Intent intent = new Intent(INTENT_WORK_CONFIG);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, data);
        context.sendBroadcast(intent);
    }


    /**
     * The four notice-RN pairs take receiver types nested in MyReactActivity, and each listens for
     * a single action.
     */
    public static void registerNoticeRNLoginBroadcastReceiver(Context context, MyReactActivity.NoticeRNLoginBroadcast broadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_NOTICE_RN_LOGIN);
        registerAppReceiver(context, broadcast, homeIntentFilter);
    }

    public static void unregisterNoticeRNLoginBroadcastReceiver(Context context, MyReactActivity.NoticeRNLoginBroadcast broadcast) {
        context.unregisterReceiver(broadcast);
    }

    public static void sendNoticeRNLoginBroadcastReceiver(Context context, String data) {
        Intent intent = new Intent(INTENT_NOTICE_RN_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, data);
        context.sendBroadcast(intent);
    }

    public static void registerNoticeRNLogOutBroadcastReceiver(Context context, MyReactActivity.NoticeRNLogOutBroadcast broadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_NOTICE_RN_LOGOUT);
        registerAppReceiver(context, broadcast, homeIntentFilter);
    }

    public static void unregisterNoticeRNLogOutBroadcastReceiver(Context context, MyReactActivity.NoticeRNLogOutBroadcast broadcast) {
        context.unregisterReceiver(broadcast);
    }

    /**
     * Unlike the other notice senders, this takes no payload and always sends NOTICE_RN_DO_LOGOUT.
     */
    public static void sendNoticeRNLogOutBroadcastReceiver(Context context) {
        Intent intent = new Intent(INTENT_NOTICE_RN_LOGOUT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, BroadcastReceiverTools.NOTICE_RN_DO_LOGOUT);
        context.sendBroadcast(intent);
    }


    public static void registerNoticeRNIMMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNIMMessageBroadcast broadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_IM_MESSAGE);
        registerAppReceiver(context, broadcast, homeIntentFilter);
    }

    public static void unregisterNoticeRNIMMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNIMMessageBroadcast broadcast) {
        context.unregisterReceiver(broadcast);
    }

    public static void sendNoticeRNIMMessageBroadcastReceiver(Context context, String data) {
        Intent intent = new Intent(INTENT_IM_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, data);
        context.sendBroadcast(intent);
    }


    /**
     * Same shape as the IM message helpers, but on INTENT_CMD_MESSAGE, so the two streams reach
     * different receivers.
     */
    public static void registerNoticeRNCMDMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNCMDMessageBroadcast broadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_CMD_MESSAGE);
        registerAppReceiver(context, broadcast, homeIntentFilter);
    }

    public static void unregisterNoticeRNCMDMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNCMDMessageBroadcast broadcast) {
        context.unregisterReceiver(broadcast);
    }

    public static void sendNoticeRNCMDMessageBroadcastReceiver(Context context, String data) {
        Intent intent = new Intent(INTENT_CMD_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, data);
        context.sendBroadcast(intent);
    }


    /**
     * Push messages use their own action and receiver type, keeping them apart from IM and CMD
     * messages.
     */
    public static void registerNoticeRNPushMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNPushMessageBroadcast broadcast) {
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(INTENT_PUSH_MESSAGE);
        registerAppReceiver(context, broadcast, homeIntentFilter);
    }

    public static void unregisterNoticeRNPushMessageBroadcastReceiver(Context context, MyReactActivity.NoticeRNPushMessageBroadcast broadcast) {
        context.unregisterReceiver(broadcast);
    }

    public static void sendNoticeRNPushMessageBroadcastReceiver(Context context, String data) {
        Intent intent = new Intent(INTENT_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(BroadcastReceiverTools.DATA, data);
        context.sendBroadcast(intent);
    }

}
