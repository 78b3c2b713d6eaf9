// Stand-in for the ad service's reward of a rewarded video.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
