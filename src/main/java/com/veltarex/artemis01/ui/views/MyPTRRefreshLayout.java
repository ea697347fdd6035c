/*
 * The Header is both the header view and a registered UI handler, so the frame's refresh callbacks
 * set its two text lines. A key object's class name keys the last-update time in the
 * "ptr_last_update" preferences. State 0, reset at each prepare, means success; callers report
 * failure with setResultState before completion.
 */
package com.veltarex.artemis01.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltarex.artemis01.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** 下拉刷新, 头部显示状态、上次更新时间和刷新出错的结果 */
public class MyPTRRefreshLayout extends PtrFrameLayout {
    private final Header header;

    public MyPTRRefreshLayout(Context context) {
        this(context, null);
    }

    public MyPTRRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new Header(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public Header getHeader() {
        return header;
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // Only the class name is kept, so every instance of one class shares one last-update time.
        // Null switches the time off: nothing is shown or saved.
        header.lastUpdateKey = object == null ? null : object.getClass().getName();
    }

    /** 102 网络异常, 103 其他错误(setResultOtherError的内容), 显示在头部 */
    public void setResultState(int state) {
        // Shows the result now and keeps it, so onUIRefreshComplete shows it again instead of the
        // success text. A state other than 102 or 103 changes no text here but still counts as
        // failure at completion.
        header.resultState = state;
        header.showResult();
    }

    /**
     * Set this before setResultState(103), because showResult reads otherError at that moment;
     * null falls back to the generic failure text.
     */
    public void setResultOtherError(String message) {
        header.otherError = message;
    }

    public static class Header extends LinearLayout implements PtrUIHandler {
        private final TextView titleView;
        private final TextView updateView;
        private final SharedPreferences prefs;
        String lastUpdateKey;
        int resultState;
        String otherError;

        public Header(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            LayoutInflater.from(context).inflate(R.layout.view_ptr_header, this);
            titleView = (TextView) findViewById(R.id.tv_ptr_title);
            updateView = (TextView) findViewById(R.id.tv_ptr_update);
            prefs = context.getSharedPreferences("ptr_last_update", Context.MODE_PRIVATE);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getUpdateView() {
            return updateView;
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            resultState = 0;
            titleView.setText("下拉刷新");
            // 0 stands for no saved time and leaves the update line blank; otherwise the saved
            // milliseconds are formatted as month-day hour:minute.
            long last = lastUpdateKey == null ? 0 : prefs.getLong(lastUpdateKey, 0);
            updateView.setText(last == 0 ? "" : "上次更新: " + DateFormat.format("MM-dd HH:mm", last));
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            titleView.setText("正在刷新...");
        }

        void showResult() {
            if (resultState == 102) {
                titleView.setText("网络异常，请检查网络");
            } else if (resultState == 103) {
                titleView.setText(otherError == null ? "加载失败" : otherError);
            }
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            if (resultState == 0) {
                titleView.setText("刷新完成");
                if (lastUpdateKey != null) {
                    prefs.edit().putLong(lastUpdateKey, System.currentTimeMillis()).apply();
                }
            } else {
                showResult();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Acts only while the finger is down in the prepare state; the text flips once the
            // pull passes the offset that triggers a refresh.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                titleView.setText(indicator.isOverOffsetToRefresh() ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
