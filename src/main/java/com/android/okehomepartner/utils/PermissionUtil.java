/*
 * Checks the given permissions against the Activity behind target, asks the system only for the
 * ones not yet granted, and calls back into target by reflection. needPermission either runs the
 * success method at once or starts a request. The host must pass its own
 * onRequestPermissionsResult arguments to this class's onRequestPermissionsResult so the answer
 * reaches target. A callback is a no-argument method on target's class or a superclass whose
 * annotation carries the same request code.
 */
package com.android.okehomepartner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an Activity or a support Fragment. When everything asked for is
 * granted, the target's method marked @PermissionSuccess(requestCode) runs; otherwise the
 * permissions are requested and the answer, passed to onRequestPermissionsResult, runs the
 * @PermissionSuccess or the @PermissionFail method of that request code.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    public static void needPermission(Object target, int requestCode, String... permissions) {
        // contextOf throws for anything but an Activity or a Fragment, so null here means a
        // Fragment not attached to an Activity; then nothing is requested and no callback runs.
        Context context = contextOf(target);
        if (context == null) {
            return;
        }
        // Only ungranted permissions are asked for: with CAMERA granted, needPermission(a, 3,
        // CAMERA, RECORD_AUDIO) requests just RECORD_AUDIO under code 3. An empty permission list
        // counts as all granted.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
            return;
        }
        String[] ask = missing.toArray(new String[missing.size()]);
        // A fragment makes the request itself, so the answer arrives in that fragment's
        // onRequestPermissionsResult.
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(ask, requestCode);
        } else if (target instanceof android.app.Fragment) {
            ((android.app.Fragment) target).requestPermissions(ask, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, ask, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as refused, and so does any
        // single denial.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static Context contextOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }
        throw new IllegalArgumentException("not an Activity or Fragment: " + target);
    }

    /** Runs the no-argument method of target's class (or a superclass) carrying the annotation with this request code. */
    private static void invoke(Object target, Class<? extends Annotation> annotation, int requestCode) {
        // Subclass methods are checked before superclass ones, stopping before Object; the first
        // match runs and ends the search.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(annotation);
                if (a == null || m.getParameterTypes().length != 0) {
                    continue;
                }
                // The else branch can cast to PermissionFail because invoke is only called with
                // these two annotation types.
                int code = a instanceof PermissionSuccess ? ((PermissionSuccess) a).requestCode()
                        : ((PermissionFail) a).requestCode();
                if (code != requestCode) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // Runtime exceptions from the callback are rethrown unchanged; checked
                    // exceptions and errors come out wrapped in IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
        // A missing callback is not an error; it is only logged, and only when logging is on.
        LogUtils.i("PermissionUtil", "no @" + annotation.getSimpleName() + "(" + requestCode + ") in " + target.getClass().getSimpleName());
    }
}
