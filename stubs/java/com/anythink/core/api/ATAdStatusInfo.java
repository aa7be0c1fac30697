/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATAdStatusInfo: a snapshot of one ad object's state,
 * taken by its checkAdStatus().
 */
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean loading;
    private final boolean ready;

    ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
