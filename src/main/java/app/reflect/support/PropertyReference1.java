package app.reflect.support;

import kotlin.reflect.KCallable;

// A property reference without Kotlin reflection: it reflects to itself, so its text is the "not available" one.
public abstract class PropertyReference1 extends PropertyReference {
    @Override
    public KCallable computeReflected() {
        return this;
    }
}
