package app.reflect.support;

import kotlin.reflect.KDeclarationContainer;

// A declaration container backed by a Java class (ClassReference); ImageLoader.resolveClass gives that class.
public interface b_2 extends KDeclarationContainer {
}
