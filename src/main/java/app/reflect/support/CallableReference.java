/*
 * Base for callable references that ask subclasses for a reflection object once through
 * computeReflected and cache it. The receiver always starts as a shared sentinel in the
 * no-argument constructor. The sentinel class resolves back to its single instance on
 * deserialization, so identity checks against NO_RECEIVER still hold.
 */
package app.reflect.support;

import java.io.ObjectStreamException;
import java.io.Serializable;

import kotlin.reflect.KCallable;

public abstract class CallableReference implements KCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

    /**
     * Transient, so it is null after deserialization and the next getReflected call computes it
     * again.
     */
    public transient KCallable reflected;
    public final Object receiver;

    public CallableReference() {
        this.receiver = NO_RECEIVER;
    }

    public KCallable getReflected() {
        KCallable reflected = this.reflected;
        if (reflected != null)
            return reflected;

        reflected = computeReflected();
        // Caching here means later calls return the same object without calling computeReflected
        // again.
        this.reflected = reflected;
        return reflected;
    }

    public abstract KCallable computeReflected();

    // Returns the bound receiver.
    public Object getBoundReceiver() {
        return receiver;
    }

    @SuppressWarnings("serial")
    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }
}
