// Stand-in for the g.api utility library's permission groups.
package g.api.tools.permission;

import android.Manifest;

public class PermissionGroups {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
}
