// Stand-in for the g.api utility library's load-more footer callback.
package g.api.views.loadmoreview;

public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainerBase container);

    void onLoadFinish(LoadMoreContainerBase container, boolean empty, boolean hasMore);
}
