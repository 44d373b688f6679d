/*
 * Static helpers, grouped in nested classes, that call Activity permission and bubble methods
 * directly. The reflective variant asks PackageManager for the permission rationale flag by method
 * name, and falls back to the Activity method when that lookup or call fails.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;

public final class ActivityCompat extends ContextCompat {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public interface RequestPermissionsCallback {
    }

    public static final class PermissionCalls {
        /**
         * The listener is cast, so anything that is not an OnSharedElementsReadyListener fails
         * with ClassCastException.
         */
        public static void callOnSharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }

        public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }

        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static final class RationaleCalls {
        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static final class ReflectiveCalls {
        public static boolean isLaunchedFromBubble(Activity activity) {
            return activity.isLaunchedFromBubble();
        }

        /** Asks the package manager through reflection, falling back to the activity. */
        @SuppressLint({"BanUncheckedReflection"})
        public static boolean shouldShowRationaleReflective(Activity activity, String permission) {
            try {
                PackageManager packageManager = activity.getApplication().getPackageManager();
                // The method is looked up at run time by name with a String parameter, and its
                // Boolean result is unboxed. invoke wraps any exception the method throws in
                // InvocationTargetException.
                return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(packageManager, new Object[]{permission});
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // Any of the three reflection failures ends here, so a missing method yields the
                // Activity's answer instead of an exception.
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
    }
}
