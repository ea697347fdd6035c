// Stand-in for the g.api utility library's analytics base class.
package g.api.app.analytics;

public class BaseAnalyticsHelper {
}
