/*
 * Plain JUnit tests of Kotlin-runtime helper classes. Class references treat a primitive and its
 * wrapper as equal. Property references compare by owner, name and signature. The reflected
 * callable is computed only once. The null-check helpers throw with a stack trace whose top frame
 * is the caller.
 */
package app.reflect.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import kotlin.KotlinNullPointerException;
import kotlin.reflect.KCallable;

public class KotlinReferenceTest {
    static final String SIG = "getTitle()Ljava/lang/String;";

    @Test
    public void referencesLambdaAndChecks() {
        ClassReference intRef = new ClassReference(int.class);
        // int and Integer give equal references that share Integer's hash, but toString still
        // prints the primitive name int.
        assertEquals(new ClassReference(Integer.class), intRef);
        assertEquals(Integer.class.hashCode(), intRef.hashCode());
        assertEquals("int (Kotlin reflection is not available)", intRef.toString());

        PropertyReference1Impl property = new PropertyReference1Impl(new ClassReference(String.class), "title", SIG);
        PropertyReference1Impl same = new PropertyReference1Impl(new ClassReference(String.class), "title", SIG);
        assertEquals(same, property);
        assertEquals(same.hashCode(), property.hashCode());
        assertEquals("property title (Kotlin reflection is not available)", property.toString());

        int[] computed = {0};
        // The subclass counts calls to computeReflected, so the test can see how many times the
        // reflected callable is built.
        PropertyReference1Impl counted = new PropertyReference1Impl(intRef, "size", "getSize()I") {
            @Override
            public KCallable computeReflected() {
                computed[0]++;
                return super.computeReflected();
            }
        };
        // getReflected returns something equal to the reference, and the later toString does not
        // compute again, so the count ends at one.
        assertEquals(counted, counted.getReflected());
        counted.toString();
        assertEquals(1, computed[0]);

        // Lambda's toString shows the type argument of the anonymous subclass, String.
        assertEquals("Lambda<java.lang.String>", new Lambda<String>(0) {}.toString());

        try {
            Intrinsics.throwNpe();
            fail();
        } catch (KotlinNullPointerException e) {
            // The helper's own frames are removed, so the top frame belongs to this test class.
            assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void equalityAcrossOwnersAndSignaturesAndNullMessages() {
        PropertyReference1Impl property = new PropertyReference1Impl(new ClassReference(int.class), "title", SIG);
        // Owners compare by boxed class, so int and Integer match while Long does not. A different
        // signature or a different name also breaks equality.
        assertEquals(new PropertyReference1Impl(new ClassReference(Integer.class), "title", SIG), property);
        assertNotEquals(new PropertyReference1Impl(new ClassReference(Long.class), "title", SIG), property);
        assertNotEquals(new PropertyReference1Impl(new ClassReference(int.class), "title", "getTitle()I"), property);
        assertNotEquals(new PropertyReference1Impl(new ClassReference(int.class), "name", SIG), property);
        assertNotEquals(new ClassReference(long.class), new ClassReference(int.class));

        // A non-null value passes silently. A null raises IllegalStateException whose message is
        // the expression text followed by "must not be null".
        Intrinsics.checkExpressionValueIsNotNull("value", "song.getTitle()");
        try {
            Intrinsics.checkExpressionValueIsNotNull(null, "song.getTitle()");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("song.getTitle() must not be null", e.getMessage());
            assertEquals(getClass().getName(), e.getStackTrace()[0].getClassName());
        }
        try {
            // A null class argument fails inside the constructor with a message that ends in
            // "parameter jClass". The top frame is ClassReference itself.
            new ClassReference(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Parameter specified as non-null is null: method "));
            assertTrue(e.getMessage().endsWith(", parameter jClass"));
            assertEquals(ClassReference.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }
}
