// Stand-in for the g.api utility library's row view holder.
package g.api.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseViewHolder {
    private final View convertView;

    public BaseViewHolder(Context context) {
        convertView = LayoutInflater.from(context).inflate(onSetConvertViewResId(), null);
    }

    protected abstract int onSetConvertViewResId();

    public View findViewById(int id) {
        return convertView.findViewById(id);
    }

    public View getConvertView() {
        return convertView;
    }
}
