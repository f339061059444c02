// Stand-in for the MoPub reward (not served by Maven); the caller makes one with success().
package com.mopub.common;

public class MoPubReward {
    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }

    /**
     * Always true, unlike MoPub, whose reward made with failure() reports false.
     */
    public boolean isSuccessful() {
        return true;
    }

    public int getAmount() {
        return amount;
    }
}
