package app.reflect.support;

import kotlin.reflect.KDeclarationContainer;

// A declaration container backed by a Java class (ClassReference); DeviceUtils.resolveClass gives that class.
public interface ClassBasedDeclarationContainer extends KDeclarationContainer {
}
