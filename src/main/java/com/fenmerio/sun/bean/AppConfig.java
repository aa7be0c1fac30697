/*
 * Carries a list of PayPlatform merchant entries, readable through the public field or through its
 * getter and setter.
 */
package com.fenmerio.sun.bean;

import java.util.List;

public class AppConfig {

    public List<PayPlatform> merchants;

    public List<PayPlatform> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<PayPlatform> merchants) {
        this.merchants = merchants;
    }
}
