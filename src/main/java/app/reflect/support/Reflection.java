package app.reflect.support;

import java.lang.reflect.Type;

// Reflection entry point: renders lambdas to text.
public class Reflection {
    public static final Reflection INSTANCE = new Reflection();

    // The lambda's function type: its first generic interface, else its generic superclass, without this package.
    public String renderLambdaToString(Lambda<?> lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String type = (interfaces.length > 0 ? interfaces[0] : lambda.getClass().getGenericSuperclass()).toString();
        String prefix = Reflection.class.getPackage().getName() + ".";
        return type.startsWith(prefix) ? type.substring(prefix.length()) : type;
    }
}
