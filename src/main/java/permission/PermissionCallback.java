/*
 * The answer to a runtime-permission request. Callers override the form they need: the granted and
 * denied lists, one result with the all-granted flag, or just that flag.
 */
package permission;

import java.util.List;

public interface PermissionCallback {

    /**
     * Every asked permission is granted; by default reported as a result.
     */
    default void onGranted(List<String> permissions, boolean all) {
        onResult(permissions, all);
    }

    /**
     * At least one asked permission is not granted; never is true when one was refused for good.
     */
    default void onDenied(List<String> permissions, boolean never) {
        onResult(permissions, false);
    }

    default void onResult(List<String> permissions, boolean allGranted) {
        onPermission(allGranted);
    }

    default void onPermission(boolean granted) {
    }
}
