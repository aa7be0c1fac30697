// Stand-in for the XXPermissions library (getActivity), not served by any registry: asks for
// runtime permissions through the Android permission API and reports the outcome. Written for this
// project from its callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * XXPermissions.with(context).permission(...).request(callback): the permissions not yet granted
 * are asked for through a headless fragment of the context's activity (runtime ones with the
 * system dialog, MANAGE_EXTERNAL_STORAGE on the system's all-files-access page) and the callback
 * hears the result once.
 */
public final class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String FRAGMENT_TAG = "com.hjq.permissions.RequestFragment";

    private final Context context;
    private final LinkedHashSet<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            return permission(Arrays.asList(permissions));
        }
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        if (callback == null) {
            return;
        }
        if (isGranted(context, asked)) {
            callback.onGranted(asked, true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            // Nothing can show the system's request from here, so the missing ones stay denied.
            callback.onDenied(deniedOf(context, asked), false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = asked;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, permissions == null ? new ArrayList<String>() : Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return deniedOf(context, permissions).isEmpty();
    }

    private static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= 30) {
                return isExternalStorageManager();
            }
            // Before Android 11 all-files access is what the two storage permissions give.
            return isGranted(context, "android.permission.READ_EXTERNAL_STORAGE")
                    && isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** All-files access, asked of the primary shared storage. */
    private static boolean isExternalStorageManager() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    private static List<String> deniedOf(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return context instanceof FragmentActivity ? (FragmentActivity) context : null;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Runs one request and removes itself. The launchers are registered when the fragment is
     * built, as the activity-result API requires.
     */
    public static final class RequestFragment extends Fragment {

        List<String> permissions;
        OnPermissionCallback callback;
        private boolean askedAllFiles;

        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> afterRuntime());

        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finish());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null || savedInstanceState != null) {
                // Rebuilt by the system after the caller went away: nobody waits for this one.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String permission : deniedOf(requireContext(), permissions)) {
                if (!MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                    runtime.add(permission);
                }
            }
            if (runtime.isEmpty()) {
                afterRuntime();
            } else {
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            }
        }

        private void afterRuntime() {
            if (!askedAllFiles && Build.VERSION.SDK_INT >= 30 && permissions.contains(MANAGE_EXTERNAL_STORAGE)
                    && !isExternalStorageManager()) {
                askedAllFiles = true;
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()));
                if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
                    intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                }
                try {
                    settingsLauncher.launch(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    // No settings page to send the user to: report what is granted now.
                }
            }
            finish();
        }

        private void finish() {
            OnPermissionCallback cb = callback;
            callback = null;
            if (cb == null || getContext() == null) {
                return;
            }
            Context context = requireContext();
            List<String> denied = deniedOf(context, permissions);
            boolean never = false;
            Activity activity = getActivity();
            for (String permission : denied) {
                // Refused just now and the system will not explain it again: "don't ask again".
                if (activity != null && !MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                cb.onGranted(new ArrayList<>(permissions), true);
            } else {
                cb.onDenied(denied, never);
            }
        }
    }
}
