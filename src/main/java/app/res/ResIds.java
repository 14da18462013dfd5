/*
 * Exposes the generated R.id values for the banner, interstitial, reward and native ad views as
 * plain static int fields.
 */
package app.res;

public final class ResIds {
    public static int bannerId = R.id.banner;
    public static int interstitialId = R.id.interstitial;
    public static int adLayoutId = R.id.adlayout;
    public static int adViewId = R.id.adview;
    public static int rewardId = R.id.reward;
    public static int nativeLayoutId = R.id.native_layout;

}
