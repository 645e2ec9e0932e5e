/*
 * Method annotation kept at run time so reflection can match an annotated method to a permission
 * request by its requestCode.
 */
package com.android.okehomepartner.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionSuccess {
    int requestCode();
}
