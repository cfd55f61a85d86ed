/*
 * Wraps a Java class as a Kotlin class object that has no Kotlin reflection behind it. Equality
 * and hashing both go through DeviceUtils.resolveClass on the references, so they stay consistent
 * with each other.
 */
package app.reflect.support;

import com.support.core.device.utils.DeviceUtils;

import kotlin.reflect.KClass;

public final class ClassReference implements KClass<Object>, ClassBasedDeclarationContainer {
    public final Class<?> jClass;

    public ClassReference(Class<?> jClass) {
        // A null class is rejected with an IllegalArgumentException, so jClass is never null
        // afterwards.
        if (jClass == null) Intrinsics.throwParameterIsNullException("jClass");
        this.jClass = jClass;
    }


    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public boolean equals(Object other) {
        // Only another ClassReference can be equal; areEqual also copes with resolveClass
        // returning null for both.
        return other instanceof ClassReference &&
                Intrinsics.areEqual(DeviceUtils.resolveClass(this), DeviceUtils.resolveClass((KClass<?>) other));
    }

    @Override
    public int hashCode() {
        return DeviceUtils.resolveClass(this).hashCode();
    }
}
