// Stand-in for the XXPermissions library (getActivity), not served by any registry: the answer to
// one permission request. Written for this project from its callers.
package com.hjq.permissions;

import java.util.List;

/**
 * Exactly one of the two methods is called once per request, on the main thread.
 */
public interface OnPermissionCallback {

    /**
     * Every asked permission is granted.
     *
     * @param permissions the asked permissions
     * @param all         true (the request only ends here when all are granted)
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * At least one asked permission is still not granted.
     *
     * @param permissions the ones not granted
     * @param never       true when one of them was refused for good ("don't ask again"), so only
     *                    the app's settings page can grant it now
     */
    void onDenied(List<String> permissions, boolean never);
}
