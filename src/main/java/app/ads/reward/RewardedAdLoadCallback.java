/*
 * Fixes the generic load callback so it delivers a RewardedAd result.
 */
package app.ads.reward;

import app.ads.reward.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {

}
