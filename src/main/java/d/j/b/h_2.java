package d.j.b;

import app.reflect.support.PropertyReference;
import kotlin.reflect.KCallable;

// A property reference without Kotlin reflection: it reflects to itself, so its text is the "not available" one.
public abstract class h_2 extends PropertyReference {
    @Override
    public KCallable computeReflected() {
        return this;
    }
}
