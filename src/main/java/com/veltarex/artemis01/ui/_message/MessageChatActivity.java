/*
 * Sends typed text as a SendEvent on EventBus and reloads the list whenever any ReceiveBean is
 * posted. Each reload clears the adapter, refills it from the database through ChatUtils and marks
 * unread rows read as it goes.
 */
package com.veltarex.artemis01.ui._message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.veltarex.artemis01.R;
import com.veltarex.artemis01.dr._message.MessageDataBean;
import com.veltarex.artemis01.dr._message.MessageUserBean;
import com.veltarex.artemis01.dr.greendao.DaoSession;
import com.veltarex.service.bg.schat.ChatUtils;
import com.veltarex.service.bg.schat.receive.ReceiveBean;
import com.veltarex.service.bg.schat.send.SendEvent;
import com.veltarex.service.util.AppDataManager;
import com.veltarex.service.util.ServiceUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/** The conversation with extra "targetUid" ("targetName" as title): shown newest last, marked read. */
public class MessageChatActivity extends Activity {
    private String myUid;
    private String targetUid;
    private String targetName;
    private ArrayAdapter<String> adapter;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat);
        // myUid is read once here; showMessages compares it with each message's from_uid to label
        // a line as the user's own ("我") or with targetName.
        myUid = ServiceUtil.getUserInfo(this).uid;
        targetUid = getIntent().getStringExtra("targetUid");
        targetName = getIntent().getStringExtra("targetName");
        setTitle(targetName);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_message)).setAdapter(adapter);
        etMessage = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of only whitespace trims to empty and is not sent. A registered Connector
                // picks up the SendEvent in its onEvent.
                String text = etMessage.getText().toString().trim();
                if (text.length() > 0) {
                    EventBus.getDefault().post(new SendEvent(targetUid, "text", text));
                    etMessage.setText("");
                }
            }
        });
        EventBus.getDefault().register(this);
        showMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every ReceiveBean, whatever its type or peer, and rebuilds the
     * whole list.
     */
    public void onEventMainThread(ReceiveBean bean) {
        showMessages();
    }

    /**
     * The adapter is cleared first, so a null result leaves the list empty. Unread rows are marked
     * through ChatUtils.signRead with the MessageUserBean for the pair key from getAllUid(myUid,
     * targetUid), the same key Connector.save uses when it counts unread messages.
     */
    private void showMessages() {
        DaoSession session = AppDataManager.getInstance(this).getDaoSession();
        List<MessageDataBean> datas = ChatUtils.getShowMessageDatasFromDB(
                session.getMessageDataBeanDao(), 1, 50, myUid, targetUid);
        adapter.clear();
        if (datas == null) {
            return;
        }
        MessageUserBean user = ChatUtils.getMessageUserBeanFromDB(session.getMessageUserBeanDao(),
                ChatUtils.getAllUid(myUid, targetUid));
        for (MessageDataBean data : datas) {
            adapter.add((myUid.equals(data.getFrom_uid()) ? "我" : targetName) + "：" + data.getMsg());
            if (!data.getIs_read()) {
                ChatUtils.signRead(user, session.getMessageUserBeanDao(), data, session.getMessageDataBeanDao());
            }
        }
    }
}
