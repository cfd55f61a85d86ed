package app.reflect.support;

// A function object returning R with a fixed arity (Lambda.arity); k renders it.
public interface e_2<R> {
}
