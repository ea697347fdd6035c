// Stand-in for the g.api library's hidden-name request params (HttpTools.RequestParams).
package g.api.tools.ghttp;

public class g_2 extends HttpTools.RequestParams {
}
