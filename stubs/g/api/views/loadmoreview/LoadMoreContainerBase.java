// Stand-in for the g.api utility library's load-more container.
package g.api.views.loadmoreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LoadMoreContainerBase extends LinearLayout {
    private boolean autoLoadMore;
    private LoadMoreUIHandler handler;

    public LoadMoreContainerBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setLoadMoreView(View view) {
        addView(view);
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.handler = handler;
    }

    public void loadMoreFinish(boolean empty, boolean hasMore) {
        if (handler != null) handler.onLoadFinish(this, empty, hasMore);
    }
}
