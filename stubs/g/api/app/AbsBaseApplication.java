// Stand-in for the g.api utility library's base Application.
package g.api.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class AbsBaseApplication extends Application {
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
