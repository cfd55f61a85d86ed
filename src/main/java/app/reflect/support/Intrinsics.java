/*
 * Helpers that raise null-check failures and compare values. Every exception thrown here first has
 * its stack trace trimmed so that it begins after the last frame of this class and points at the
 * caller.
 */
package app.reflect.support;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

public class Intrinsics {

    public static  <T extends Throwable> T sanitizeStackTrace(T throwable) {
        String className = Intrinsics.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        // Stays -1 when no frame belongs to this class, so the copy starts at 0 and keeps the
        // whole trace. Example: frames [Intrinsics, Intrinsics, Caller, Main] give lastIntrinsic 1
        // and a trace of [Caller, Main].
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }

    public static void throwNpe() {
        throw sanitizeStackTrace(new KotlinNullPointerException());
    }

    // Throws when the value of the named expression is null.
    public static void checkExpressionValueIsNotNull(Object object, String message) {
        if (object == null) {
            throw sanitizeStackTrace(new IllegalStateException(message + " must not be null"));
        }
    }

    // Reports a null argument for a non-null parameter of the calling method.
    public static void throwParameterIsNullException(String parameterName) {
        // Index 3 reaches past the stack-trace call and this method to a frame further up the call
        // chain. Which frame that is depends on how the runtime lists its own frames.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: " +
                        "method " + className + "." + methodName + ", parameter " + parameterName);
        throw sanitizeStackTrace(exception);
    }


    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal and a null never equals a non-null; otherwise the first argument's
        // equals decides.
        return first == null ? second == null : first.equals(second);
    }

}
