/*
 * Hosts the React Native screen beside a native FindFragment, with a row of tabs built from
 * TabTitles.titles that switches between them. onCreate moves the React root view into fl_react,
 * adds the fragment once, builds the tabs, then registers five broadcast receivers and this
 * activity on EventBus; onDestroy removes the same registrations. The receivers hand relayed
 * broadcast data to JavaScript through ReactNativeManager.nativeCallRN. A ChatMessageEvent.Payload
 * posted on EventBus opens MessageChatActivity.
 */
package com.veltarex.artemis01.ui._home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltarex.ReactNativeManager;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.TabTitles;
import com.veltarex.artemis01.ui._find.FindFragment;
import com.veltarex.artemis01.ui._message.ChatMessageEvent;
import com.veltarex.artemis01.ui._message.MessageChatActivity;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;

import de.greenrobot.event.EventBus;

public class MyReactActivity extends BaseReactActivity {
    /**
     * Index in TabTitles.titles of the tab that shows the native FindFragment; every other index
     * shows the React view.
     */
    private static final int TAB_WORK = 2;
    private View reactView, findView;
    private NoticeRNLoginBroadcast loginBroadcast = new NoticeRNLoginBroadcast();
    private NoticeRNLogOutBroadcast logOutBroadcast = new NoticeRNLogOutBroadcast();
    private NoticeRNIMMessageBroadcast imMessageBroadcast = new NoticeRNIMMessageBroadcast();
    private NoticeRNCMDMessageBroadcast cmdMessageBroadcast = new NoticeRNCMDMessageBroadcast();
    private NoticeRNPushMessageBroadcast pushMessageBroadcast = new NoticeRNPushMessageBroadcast();

    @Override
    protected String getMainComponentName() {
        return "artemis01";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view already has a parent after super.onCreate, so it is detached first;
        // addView throws IllegalStateException for a view that still has a parent.
        reactView = getReactRootView();
        ((ViewGroup) reactView.getParent()).removeView(reactView);
        setContentView(R.layout.activity_my_react);
        ((ViewGroup) findViewById(R.id.fl_react)).addView(reactView);
        findView = findViewById(R.id.fl_find);
        // After re-creation the fragment manager restores the FindFragment itself, so a new one is
        // added only when fl_find holds none.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_find) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_find, new FindFragment()).commit();
        }
        LinearLayout llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        // One equal-width TextView per title (width 0, weight 1). The final copy of i gives each
        // listener its own index; tapping the third title calls selectTab(2).
        for (int i = 0; i < TabTitles.titles.length; i++) {
            final int tab = i;
            TextView tvTab = new TextView(this);
            tvTab.setText(TabTitles.titles[i]);
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            llTabs.addView(tvTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        BroadcastReceiverTools.registerNoticeRNLoginBroadcastReceiver(this, loginBroadcast);
        BroadcastReceiverTools.registerNoticeRNLogOutBroadcastReceiver(this, logOutBroadcast);
        BroadcastReceiverTools.registerNoticeRNIMMessageBroadcastReceiver(this, imMessageBroadcast);
        BroadcastReceiverTools.registerNoticeRNCMDMessageBroadcastReceiver(this, cmdMessageBroadcast);
        BroadcastReceiverTools.registerNoticeRNPushMessageBroadcastReceiver(this, pushMessageBroadcast);
        EventBus.getDefault().register(this);
    }

    /**
     * Shows one of the two containers: tab 2 shows fl_find and hides the React view, and any other
     * tab does the reverse.
     */
    private void selectTab(int tab) {
        findView.setVisibility(tab == TAB_WORK ? View.VISIBLE : View.GONE);
        reactView.setVisibility(tab == TAB_WORK ? View.GONE : View.VISIBLE);
    }

    /**
     * EventBus calls this on the posting thread for each Payload. Only targetUid and targetName
     * are passed to the chat screen.
     */
    public void onEvent(ChatMessageEvent.Payload payload) {
        Intent intent = new Intent(this, MessageChatActivity.class);
        intent.putExtra("targetUid", payload.targetUid);
        intent.putExtra("targetName", payload.targetName);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event or broadcast reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        BroadcastReceiverTools.unregisterNoticeRNLoginBroadcastReceiver(this, loginBroadcast);
        BroadcastReceiverTools.unregisterNoticeRNLogOutBroadcastReceiver(this, logOutBroadcast);
        BroadcastReceiverTools.unregisterNoticeRNIMMessageBroadcastReceiver(this, imMessageBroadcast);
        BroadcastReceiverTools.unregisterNoticeRNCMDMessageBroadcastReceiver(this, cmdMessageBroadcast);
        BroadcastReceiverTools.unregisterNoticeRNPushMessageBroadcastReceiver(this, pushMessageBroadcast);
        super.onDestroy();
    }

    /**
     * Passes the relayed DATA to JS under the broadcast's action.
     */
    public static class NoticeRNBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReactNativeManager.nativeCallRN(intent.getAction(), intent.getStringExtra(BroadcastReceiverTools.DATA));
        }
    }

    /**
     * Adds nothing to NoticeRNBroadcast; these four subclasses differ only in type and in the
     * register call that receives them.
     */
    public class NoticeRNLoginBroadcast extends NoticeRNBroadcast {
    }

    public class NoticeRNLogOutBroadcast extends NoticeRNBroadcast {
    }

    public class NoticeRNIMMessageBroadcast extends NoticeRNBroadcast {
    }

    public class NoticeRNCMDMessageBroadcast extends NoticeRNBroadcast {
    }

    /**
     * Extends BroadcastReceiver directly and sends the data under ReactNativeManager.EVENT_NAME
     * instead of the broadcast's action.
     */
    public class NoticeRNPushMessageBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ReactNativeManager.nativeCallRN(ReactNativeManager.EVENT_NAME, intent.getStringExtra(BroadcastReceiverTools.DATA));
        }
    }
}
