// Stand-in for kotlin.reflect.KDeclarationContainer (no kotlin-stdlib): the owner of a callable reference.
package kotlin.reflect;

public interface KDeclarationContainer {
}
