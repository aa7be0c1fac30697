/*
 * Wraps one int surplus value, which is zero until set.
 */
package com.fenmerio.sun.bean;

public class Empty {

    private int surplus;

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
