// Stand-in for kotlin.reflect.KCallable (no kotlin-stdlib): what a callable reference reflects to.
package kotlin.reflect;

public interface KCallable {
}
