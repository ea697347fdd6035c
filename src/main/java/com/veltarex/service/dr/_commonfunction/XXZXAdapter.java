/*
 * Fills each row of a file list with one FileCenterBeanList.Data item. getView builds a ViewHolder
 * only when no row is being recycled, keeps it in the row's tag, and calls showData with the
 * position and total count. Each holder loads ConfigsInfoList from CacheManager once, when built,
 * and every bind searches it for the "XXZX" entry to color and label the icon badge. The divider
 * depends on the count, so rows must be rebound when the list size changes.
 */
package com.veltarex.service.dr._commonfunction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltarex.artemis01.R;
import com.veltarex.service.dr._html5.ConfigsInfoList;
import com.veltarex.service.util.ServiceUtil;

import java.util.List;

import g.api.tools.ToolUtils;
import g.api.tools.adapter.BaseListAdapter;
import g.api.tools.adapter.BaseViewHolder;
import g.api.tools.cache.CacheManager;

public class XXZXAdapter extends BaseListAdapter<FileCenterBeanList.Data> {

    private String mType;

    public XXZXAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            holder = new ViewHolder(context);
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // 填充数据
        holder.showData(getItem(position), position, getCount());
        return convertView;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * The layout id comes from onSetConvertViewResId; the constructor looks up every row view
     * once, so each bind only sets text, background and visibility.
     */
    private class ViewHolder extends BaseViewHolder {
        private Context context;
        ConfigsInfoList infoList;
        CacheManager cache;
        private TextView tvTopLine, tvFileIcon;
        private LinearLayout llNameTime;
        //名称、创建时间
        private TextView tvFileTitle, tvFileBzdw, tvFileBzsj;
        //短底线
        private TextView tvBottomLineShort;
        //长底线
        private TextView tvBottomLineLong;

        public ViewHolder(Context context) {
            super(context);
            this.context = context;
            cache = CacheManager.get(context);
            // Read once per holder, so config cached after the holder is built is not seen by it;
            // a null result makes showData fall back to an empty color and icon.
            infoList = (ConfigsInfoList) cache.getAsObject("ConfigsInfoList");
            tvTopLine = (TextView) findViewById(R.id.tv_top_line);
            tvFileIcon = (TextView) findViewById(R.id.tv_file_icon);
            llNameTime = (LinearLayout) findViewById(R.id.ll_name_time);
            tvFileTitle = (TextView) findViewById(R.id.tv_file_title);
            tvFileBzdw = (TextView) findViewById(R.id.tv_file_bzdw);
            tvFileBzsj = (TextView) findViewById(R.id.tv_file_bzsj);
            tvBottomLineShort = (TextView) findViewById(R.id.tv_bottom_line_short);
            tvBottomLineLong = (TextView) findViewById(R.id.tv_bottom_line_long);
            ServiceUtil.setIconFont(context, tvFileIcon);
        }


        @Override
        protected int onSetConvertViewResId() {
            return R.layout.item_view_file_center;
        }

        public void showData(FileCenterBeanList.Data bean, int position, int count) {
            String color = "", icon = "";
            if (infoList != null) {
                List<ConfigsInfoList.Info> list = infoList.list;
                // There is no break, so if several entries have functionid "XXZX" the last one's
                // color and icon are used; with no match both stay empty.
                for (ConfigsInfoList.Info info : list) {
                    if ("XXZX".equals(info.functionid)) {
                        color = info.color;
                        icon = info.icon;
                    }
                }
            }
            tvFileIcon.setBackground(getDrawableShape(color));
            tvFileIcon.setText(ServiceUtil.getIconText(context, icon));
            // Uses content.name and falls back to content.title only when the name is null or
            // empty.
            tvFileTitle.setText(TextUtils.isEmpty(bean.content.name) ? bean.content.title : bean.content.name);
            tvFileBzdw.setText(bean.content.bzdw);
            // The date view is hidden when publishtime is null or empty, so such rows take no
            // space for it.
            if (!TextUtils.isEmpty(bean.publishtime)) {
                tvFileBzsj.setVisibility(View.VISIBLE);
                // The value is parsed and then formatted again with the same "yyyy-MM-dd" pattern
                // before display.
                tvFileBzsj.setText(ToolUtils.formatDate(ToolUtils.parseDate(bean.publishtime, "yyyy-MM-dd"), null, "yyyy-MM-dd"));
            } else {
                tvFileBzsj.setVisibility(View.GONE);
            }
            //最后一条数据为长底线，其余为短底线
            if (position < count - 1) {
                // With count 5, positions 0 to 3 get the short line and position 4 gets the long
                // one; with count 1 the only row gets the long one.
                tvBottomLineShort.setVisibility(View.VISIBLE);
                tvBottomLineLong.setVisibility(View.GONE);
            } else {
                tvBottomLineShort.setVisibility(View.GONE);
                tvBottomLineLong.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The color string must be in a form Color.parseColor accepts, such as "#RRGGBB" or
         * "#AARRGGBB"; an empty one gives gray. A new drawable is built on every bind.
         */
        private Drawable getDrawableShape(String color) {
            int radius = ToolUtils.dip2px(context, 3.0F);
            // Gray covers both a missing cached config and a config without an "XXZX" entry.
            int colorInt = TextUtils.isEmpty(color) ? Color.GRAY : Color.parseColor(color);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(colorInt);
            drawable.setCornerRadius(radius);
            return drawable;
        }
    }
}
