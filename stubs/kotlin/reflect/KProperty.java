// Stand-in for kotlin.reflect.KProperty (no kotlin-stdlib), with the name/owner/signature getters that
// app.reflect.support.PropertyReference calls under their short names.
package kotlin.reflect;

public interface KProperty extends KCallable {
    // Name of the property.
    String d();

    // Class or package that declares the property.
    KDeclarationContainer e();

    // JVM signature of the property's getter.
    String f();
}
