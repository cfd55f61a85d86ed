package app.reflect.support;

// A function object returning R with a fixed arity (Lambda.arity); Reflection renders it.
public interface FunctionBase<R> {
}
