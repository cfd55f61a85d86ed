package app.reflect.support;

import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReference extends CallableReference implements KProperty {
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof PropertyReference) {
            PropertyReference that = (PropertyReference) other;
            return e().equals(that.e()) &&
                    d().equals(that.d()) &&
                    f().equals(that.f()) &&
                    Intrinsics.areEqual(c(), that.c());
        } else if (other instanceof KProperty) {
            return other.equals(this.getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return ((e().hashCode() * 31
                + d().hashCode()) * 31)
                + f().hashCode();
    }

    @Override
    public String toString() {
        KCallable reflected = getReflected();
        if (reflected != this) {
            return reflected.toString();
        } else {
            return new StringBuilder()
                    .append("property ").append(d()).append(" (Kotlin reflection is not available)")
                    .toString();
        }
    }

}
