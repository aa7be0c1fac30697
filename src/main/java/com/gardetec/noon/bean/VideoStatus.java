/*
 * Holds playback permission data: whether the player is allowed, a prohibit-second count, an error
 * message and an AdvFilter reference. All are plain mutable fields that start at zero, false or
 * null until set.
 */
package com.gardetec.noon.bean;

public class VideoStatus {
    private int prohibitSecond;
    private String error;
    private boolean isAllowPlayer;
    private AdvFilter advFilter;

    public AdvFilter getAdvFilter() {
        return advFilter;
    }

    public String getError() {
        return error;
    }

    public int getProhibitSecond() {
        return prohibitSecond;
    }

    public boolean isAllowPlayer() {
        return isAllowPlayer;
    }

    public void setAdvFilter(AdvFilter advFilter) {
        this.advFilter = advFilter;
    }

    /**
     * The setter name drops the "is" prefix of the field it writes, so bean tools see the property
     * as "allowPlayer".
     */
    public void setAllowPlayer(boolean allowPlayer) {
        isAllowPlayer = allowPlayer;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setProhibitSecond(int prohibitSecond) {
        this.prohibitSecond = prohibitSecond;
    }
}
