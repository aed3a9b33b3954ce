package app.ads.reward;

/**
 * A loaded rewarded ad, for the unit id it was loaded with.
 */
public final class RewardedAd {

    private final String adUnitId;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
