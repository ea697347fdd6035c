// Stand-in for the g.api utility library's EventBus event.
package g.api.tools.gevent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class GEvent implements Serializable {
    public GEventStatus status;

    public void postWithType(GEventStatus status) {
        this.status = status;
        EventBus.getDefault().post(this);
    }
}
