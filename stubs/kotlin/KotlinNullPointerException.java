// Stand-in for kotlin.KotlinNullPointerException (kotlin-stdlib is not on the class path): thrown by Intrinsics.throwNpe.
package kotlin;

public class KotlinNullPointerException extends NullPointerException {
}
