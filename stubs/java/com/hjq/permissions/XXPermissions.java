package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the permission library: asks the platform. Permissions already granted answer
 * onGranted(list, true) at once. Otherwise, from a FragmentActivity, WRITE_SETTINGS opens the
 * system's "modify system settings" screen for this app and the other permissions go to the
 * runtime dialog; the callback gets the outcome when the user comes back. From any other context
 * the missing permissions are answered with onDenied(list, false).
 */
public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = denied(mContext, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
        } else if (mContext instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.mPermissions = new ArrayList<>(mPermissions);
            fragment.mCallback = callback;
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
        } else {
            callback.onDenied(denied, false);
        }
    }

    /** Opens this app's page in the system settings (WRITE_SETTINGS: its own settings screen). */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        // Only WRITE_SETTINGS gets its own settings screen in this stub; any other permission,
        // including special ones such as SYSTEM_ALERT_WINDOW that the library sends to their own
        // pages, opens the app details page.
        Intent intent = Arrays.asList(permissions).contains(Permission.WRITE_SETTINGS)
                ? new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        activity.startActivity(intent);
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only WRITE_SETTINGS gets a special check here. Any other special permission goes
            // through checkSelfPermission and so counts as denied even when it is allowed, unlike
            // the library, which checks each special permission in its own way.
            boolean granted = Permission.WRITE_SETTINGS.equals(permission)
                    ? Settings.System.canWrite(context)
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks for the missing permissions on behalf of a request and answers it afterwards. */
    public static final class PermissionFragment extends Fragment {

        private static final int REQUEST_SETTINGS = 1;
        private static final int REQUEST_RUNTIME = 2;

        List<String> mPermissions;
        OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Recreated by the system without its request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (mPermissions.contains(Permission.WRITE_SETTINGS) && !Settings.System.canWrite(requireContext())) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + requireContext().getPackageName())), REQUEST_SETTINGS);
            } else {
                requestRuntime();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SETTINGS) {
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_RUNTIME) {
                answer();
            }
        }

        private void requestRuntime() {
            List<String> runtime = denied(requireContext(), mPermissions);
            runtime.remove(Permission.WRITE_SETTINGS);
            if (runtime.isEmpty()) {
                answer();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            }
        }

        private void answer() {
            Activity activity = requireActivity();
            List<String> denied = denied(activity, mPermissions);
            List<String> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            boolean never = false;
            for (String permission : denied) {
                if (!Permission.WRITE_SETTINGS.equals(permission)
                        && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                mCallback.onGranted(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, false);
            }
            mCallback.onDenied(denied, never);
        }
    }
}
