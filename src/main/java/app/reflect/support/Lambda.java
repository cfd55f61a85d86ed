package app.reflect.support;

import java.io.Serializable;

import app.reflect.support.e_2;
import app.reflect.support.k;

public abstract class Lambda<R> implements e_2<R>, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public String toString() {
        String lambda = k.a.a(this);
        Intrinsics.a(lambda, "Reflection.renderLambdaToString(this)");
        return lambda;
    }
}
