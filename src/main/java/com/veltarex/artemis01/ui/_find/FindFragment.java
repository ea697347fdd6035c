/*
 * Shows the titles of the cached work configuration list in one text view. The list is read from
 * the cache key ConfigsInfoList when the view is created and whenever EventBus delivers a
 * MessageEvent. The broadcast receiver parses new lists from intents, writes them under that same
 * key and shows them. Both listeners are registered in onCreateView and removed in onDestroyView,
 * so they update the view only while it exists.
 */
package com.veltarex.artemis01.ui._find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltarex.artemis01.R;
import com.veltarex.artemis01.ui._message.MessageEvent;
import com.veltarex.service.dr._html5.BroadcastReceiverTools;
import com.veltarex.service.dr._html5.ConfigsInfoList;

import de.greenrobot.event.EventBus;

import g.api.tools.cache.CacheManager;

public class FindFragment extends Fragment {
    private TextView tvWorkTitles;
    /**
     * Inner and not static, so onReceive can call showConfigs and reach this fragment's text view.
     */
    private WorkConfigBroadcastReceiver workConfigBroadcastReceiver = new WorkConfigBroadcastReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        tvWorkTitles = (TextView) view.findViewById(R.id.tv_work_titles);
        showConfigs(loadConfigs());
        BroadcastReceiverTools.registerWorkConfigBroadcastReceiver(getActivity(), workConfigBroadcastReceiver);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        BroadcastReceiverTools.unregisterWorkConfigBroadcastReceiver(getActivity(), workConfigBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, which the text view
     * update needs.
     */
    public void onEventMainThread(MessageEvent event) {
        showConfigs(loadConfigs());
    }

    private ConfigsInfoList loadConfigs() {
        return (ConfigsInfoList) CacheManager.get(getActivity()).getAsObject("ConfigsInfoList");
    }

    private void showConfigs(ConfigsInfoList infoList) {
        StringBuilder titles = new StringBuilder();
        if (infoList != null && infoList.list != null) {
            for (ConfigsInfoList.Info info : infoList.list) {
                titles.append(info.title).append('\n');
            }
        }
        // trim drops the trailing newline: for titles A and B the builder holds A\nB\n and the
        // view shows two lines. With no list or no entries, the view shows 暂无工作项.
        tvWorkTitles.setText(titles.length() > 0 ? titles.toString().trim() : "暂无工作项");
    }

    public class WorkConfigBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConfigsInfoList infoList = new Gson().fromJson(intent.getStringExtra(BroadcastReceiverTools.DATA), ConfigsInfoList.class);
            CacheManager.get(context).putObject("ConfigsInfoList", infoList);
            showConfigs(infoList);
        }
    }
}
