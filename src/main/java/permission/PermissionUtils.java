/*
 * Runtime permissions through XXPermissions: whether permissions are granted, and a request built
 * with with(context) or request(context), its permissions, then request(callback) or callback(callback).
 */
package permission;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * isGranted and hasPermission are the same check, as are with and request. Each Request builds one
 * XXPermissions request for its context.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return isGranted(context, permissions);
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static Request request(Context context) {
        return with(context);
    }

    public static final class Request {
        public final XXPermissions permissions;

        public Request(Context context) {
            this.permissions = XXPermissions.with(context);
        }

        /**
         * Both permission overloads add to the same builder and return this, so calls chain before
         * request.
         */
        public Request permission(String... permissions) {
            this.permissions.permission(permissions);
            return this;
        }

        public Request permission(List<String> permissions) {
            this.permissions.permission(permissions);
            return this;
        }

        /**
         * The library's result is passed on as it is: a grant goes to onGranted and a denial to
         * onDenied. Through the defaults, a caller that overrides only onPermission gets the all
         * flag on a grant and false on a denial.
         */
        public void request(final PermissionCallback callback) {
            permissions.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    callback.onGranted(granted, all);
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    callback.onDenied(denied, never);
                }
            });
        }

        /**
         * Same as request.
         */
        public void callback(PermissionCallback callback) {
            request(callback);
        }
    }
}
