/*
 * Stand-in for the Umeng common SDK's OnGetOaidListener: receives the result of UMConfigure.getOaid.
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
