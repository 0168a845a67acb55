/*
 * Around-advice for methods marked with the permissions annotation: asks the top Activity for the
 * listed permissions and runs the marked method only once all are granted. The request is
 * asynchronous, so aroundJoinPoint returns before the method runs; it runs later from the grant
 * callback, or not at all.
 */
package com.raltenia.fei.phone.wallpaper.aop;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.helper.ActivityStackManager;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.List;

/**
 * 权限申请切面：向最上层的 Activity 申请注解中的权限，全部授予后继续执行。
 * 没有织入器，所以 aspectOf() 写在这里。
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // With no live Activity to ask from, the call is dropped: the marked method does not run
        // and no message is shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        XXPermissions.with(activity)
                .permission(permissions.value())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // A partial grant, where all is false, does not run the method.
                        if (all) {
                            proceed(joinPoint);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        ToastUtils.show(R.string.common_permission_fail);
                    }
                });
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // T is bound to RuntimeException only for the compiler; the cast is unchecked at
            // runtime, so the original Throwable, checked or not, is thrown without wrapping.
            PermissionsAspect.<RuntimeException>rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
