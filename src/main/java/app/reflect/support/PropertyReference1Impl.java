/*
 * Property reference that stores owner, name and signature as given and returns them from its
 * getters; computeReflected, from PropertyReference1, returns the object itself.
 */
package app.reflect.support;

import kotlin.reflect.KDeclarationContainer;

public class PropertyReference1Impl extends PropertyReference1 {
    public final KDeclarationContainer owner;

    public final String name;

    public final String signature;

    public PropertyReference1Impl(KDeclarationContainer owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public KDeclarationContainer getOwner() {
        return owner;
    }

    @Override
    public String getSignature() {
        return signature;
    }

}
