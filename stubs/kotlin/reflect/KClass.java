// Stand-in for kotlin.reflect.KClass (no kotlin-stdlib): a class, which is also a declaration container.
package kotlin.reflect;

public interface KClass<T> extends KDeclarationContainer {
}
