// Stand-in for the g.api library's hidden-name HTTP request: a url and its params.
package g.api.tools.ghttp;

public class f {
    public final String url;
    public final g_2 params;

    public f(String url, g_2 params) {
        this.url = url;
        this.params = params;
    }
}
