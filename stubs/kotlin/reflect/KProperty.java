// Stand-in for kotlin.reflect.KProperty (no kotlin-stdlib), with the name/owner/signature getters that
// app.reflect.support.PropertyReference calls.
package kotlin.reflect;

public interface KProperty extends KCallable {
    // Name of the property.
    String getName();

    // Class or package that declares the property.
    KDeclarationContainer getOwner();

    // JVM signature of the property's getter.
    String getSignature();
}
