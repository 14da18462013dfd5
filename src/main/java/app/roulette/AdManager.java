package app.roulette;

/**
 * The platform's ads and store page; each launcher hands one to RouletteScreen.
 */
public interface AdManager {
    void updateAds(boolean interstitial, boolean banner);

    void showAds(boolean interstitial, boolean banner);

    String getRateUrl();
}
