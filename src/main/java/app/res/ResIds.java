package app.res;

public final class ResIds {
    /**
     * These fields copy the generated resource ids once at class load, and they remain assignable
     * afterwards.
     */
    public static int resIdFirst = R.id.banner;
    public static int resIdSecond = R.id.interstitial;
    public static int resIdThird = R.id.adlayout;
    public static int resIdFourth = R.id.adview;
    public static int resIdFifth = R.id.reward;
    public static int resIdSixth = R.id.native_layout;

}
