/*
 * The reply to a reward: the coin amount as a long, its rmb value as a double, an int scene, a
 * UserWallet and an AdvFilter. Values are stored as received. Nothing here converts coins to rmb
 * or checks that the two amounts agree.
 */
package com.gardetec.noon.bean;

public class Reward {
    private AdvFilter advFilter;

    private UserWallet wallet;
    private long rewardCoin;
    private double rewardCoinRmb;
    /**
     * scene is a bare int whose values are not defined in this class.
     */
    private int scene;

    public AdvFilter getAdvFilter() {
        return advFilter;
    }

    public void setAdvFilter(AdvFilter advFilter) {
        this.advFilter = advFilter;
    }

    public UserWallet getWallet() {
        return wallet;
    }

    public void setWallet(UserWallet wallet) {
        this.wallet = wallet;
    }

    public long getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public double getRewardCoinRmb() {
        return rewardCoinRmb;
    }

    public void setRewardCoinRmb(double rewardCoinRmb) {
        this.rewardCoinRmb = rewardCoinRmb;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
