package com.support.core.device.utils;

import android.content.Context;

import java.lang.invoke.MethodType;

import app.reflect.support.ClassReference;
import app.util.NetUtils;
import kotlin.reflect.KClass;

public class DeviceUtils {

    // The Java class behind a class reference, primitives as their wrapper (int -> Integer), so that
    // references to int and Integer are equal.
    public static Class<?> resolveClass(KClass<?> kClass) {
        Class<?> type = ((ClassReference) kClass).jClass;
        return type.isPrimitive() ? MethodType.methodType(type).wrap().returnType() : type;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Opens the link in a browser (ACTION_VIEW) from the application context.
    public static void openLink(String url) {
        NetUtils.openLink(url);
    }
}
