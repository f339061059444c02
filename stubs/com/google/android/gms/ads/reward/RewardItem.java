// Stand-in for the Google Mobile Ads SDK's reward (not served by Maven).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
