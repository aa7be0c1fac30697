package com.gardetec.noon.bean;

import java.util.List;

/**
 * Pairs one user record with that user's list of merchants. It is a plain holder with no logic, so
 * both fields are null until set.
 */
public class Account {

    private List<Merchant> merchants;
    private Login.UserInfo user;

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public Login.UserInfo getUser() {
        return user;
    }

    public void setMerchants(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    public void setUser(Login.UserInfo user) {
        this.user = user;
    }
}
