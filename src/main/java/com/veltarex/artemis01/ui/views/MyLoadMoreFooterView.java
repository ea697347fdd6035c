/*
 * Footer for a load-more container. It stays hidden until the first load, then shows a loading
 * text, and after each load a line chosen by empty and hasMore.
 */
package com.veltarex.artemis01.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import g.api.tools.ToolUtils;
import g.api.views.loadmoreview.LoadMoreContainerBase;
import g.api.views.loadmoreview.LoadMoreUIHandler;

/** 加载更多的底部 */
public class MyLoadMoreFooterView extends TextView implements LoadMoreUIHandler {
    public MyLoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setHeight(ToolUtils.dip2px(context, 48f));
        setVisibility(GONE);
    }

    @Override
    public void onLoading(LoadMoreContainerBase container) {
        setVisibility(VISIBLE);
        setText("加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainerBase container, boolean empty, boolean hasMore) {
        setVisibility(VISIBLE);
        // empty is checked first: empty=true shows the no-data text even when hasMore is true.
        setText(empty ? "暂无数据" : hasMore ? "上拉加载更多" : "没有更多了");
    }
}
