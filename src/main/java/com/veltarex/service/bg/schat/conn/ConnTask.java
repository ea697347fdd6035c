package com.veltarex.service.bg.schat.conn;

import android.content.Context;
import android.os.AsyncTask;

import com.veltarex.service.bg.schat.ChatUtils;

/**
 * execute(context, host, queryString, myUid): opens a Connector in the background; onPostExecute
 * gets it, or null when the connection could not be opened. One opened after cancel is stopped.
 */
public class ConnTask extends AsyncTask<Object, Void, Connector> {

    @Override
    protected Connector doInBackground(Object... params) {
        Connector connector = new Connector((Context) params[0], (String) params[1],
                (String) params[2], (String) params[3]);
        try {
            if (connector.open()) {
                return connector;
            }
        } catch (Exception e) {
            ChatUtils.LogError(e);
        }
        connector.stop();
        return null;
    }

    @Override
    protected void onCancelled(Connector connector) {
        if (connector != null) {
            connector.stop();
        }
    }
}
