// Stand-in for the g.api library's HTTP request: a url and its params.
package g.api.tools.ghttp;

public class RequestData {
    public final String url;
    public final HttpTools.RequestParams params;

    public RequestData(String url, HttpTools.RequestParams params) {
        this.url = url;
        this.params = params;
    }
}
