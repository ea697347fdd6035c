// Stand-in for the g.api utility library's event status.
package g.api.tools.gevent;

public enum GEventStatus {
    SUCC
}
