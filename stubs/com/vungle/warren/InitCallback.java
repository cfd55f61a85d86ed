// Stand-in for the Vungle ads SDK (com.vungle.warren): told when Vungle.init is done.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();
}
