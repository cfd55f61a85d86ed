package app.reflect.support;

import java.lang.reflect.Type;

// Reflection entry point: a renders lambdas to text.
public class k {
    public static final k a = new k();

    // The lambda's function type: its first generic interface, else its generic superclass, without this package.
    public String a(Lambda<?> lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String type = (interfaces.length > 0 ? interfaces[0] : lambda.getClass().getGenericSuperclass()).toString();
        String prefix = k.class.getPackage().getName() + ".";
        return type.startsWith(prefix) ? type.substring(prefix.length()) : type;
    }
}
