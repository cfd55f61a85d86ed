/*
 * Gives property references value equality by owner, name, signature and bound receiver. When
 * compared with any other property object, it defers to that object's equals against the reflected
 * form.
 */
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
            return getOwner().equals(that.getOwner()) &&
                    getName().equals(that.getName()) &&
                    getSignature().equals(that.getSignature()) &&
                    Intrinsics.areEqual(getBoundReceiver(), that.getBoundReceiver());
        } else if (other instanceof KProperty) {
            // Lets a property object of another kind match this reference through its own equals.
            return other.equals(this.getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The bound receiver is left out here, although equals uses it. Equal references still
        // share a hash, because they have equal owner, name and signature.
        return ((getOwner().hashCode() * 31
                + getName().hashCode()) * 31)
                + getSignature().hashCode();
    }

    @Override
    public String toString() {
        KCallable reflected = getReflected();
        // When getReflected returns this object itself there is no separate reflection form, so a
        // fixed text is built from the name.
        if (reflected != this) {
            return reflected.toString();
        } else {
            return new StringBuilder()
                    .append("property ").append(getName()).append(" (Kotlin reflection is not available)")
                    .toString();
        }
    }

}
