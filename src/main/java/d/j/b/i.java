package d.j.b;

import kotlin.reflect.KDeclarationContainer;

public class i extends h_2 {
    public final KDeclarationContainer owner;

    public final String name;

    public final String signature;

    public i(KDeclarationContainer owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String d() {
        return name;
    }

    @Override
    public KDeclarationContainer e() {
        return owner;
    }

    @Override
    public String f() {
        return signature;
    }

}
