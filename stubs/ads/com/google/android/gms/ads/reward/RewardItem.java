// Stand-in for the AdMob SDK's RewardItem (not the real SDK): the reward handed to
// RewardedVideoAdListener.onRewarded; the app reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
