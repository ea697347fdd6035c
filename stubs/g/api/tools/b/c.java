// Stand-in for the g.api utility library's hidden-name row view holder.
package g.api.tools.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class c {
    private final View convertView;

    public c(Context context) {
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
