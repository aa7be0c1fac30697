/*
 * Stand-in for the Tencent Turing risk SDK's ITuringPrivacyPolicy: the app tells the SDK whether
 * the user has agreed to the privacy terms. Without agreement the SDK does not start.
 */
package com.tencent.turingfd.sdk.tianyu;

public interface ITuringPrivacyPolicy {

    boolean userAgreement();
}
