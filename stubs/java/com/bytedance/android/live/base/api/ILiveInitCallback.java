/*
 * Stand-in for the Pangle/Douyin live SDK's ILiveInitCallback: the result of starting the live
 * plugin.
 */
package com.bytedance.android.live.base.api;

public interface ILiveInitCallback {

    void onLiveInitFinish();

    void onLiveInitFailed(String error);
}
