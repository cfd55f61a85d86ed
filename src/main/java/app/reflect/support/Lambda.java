/*
 * Base for function objects that records their parameter count and renders itself through
 * Reflection. toString throws IllegalStateException if that rendering is null.
 */
package app.reflect.support;

import java.io.Serializable;


public abstract class Lambda<R> implements FunctionBase<R>, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public String toString() {
        String lambda = Reflection.INSTANCE.renderLambdaToString(this);
        Intrinsics.checkExpressionValueIsNotNull(lambda, "Reflection.renderLambdaToString(this)");
        return lambda;
    }
}
