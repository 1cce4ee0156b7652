package com.galronor.object;

public class Config {

    public static  String PREFERENCE_SETTING = "cauhoionthi";
    public static int MAX_QUESTION= 150;
    /**
     * Evaluates to 19; non-final, so it can be reassigned.
     */
    public static int MAX_EXAM= 20 - 1;
    /**
     * Evaluates to 16.
     */
    public static int MAX_FINISH= 17 - 1;

    public static final int TOTAL_QUESTIONS = 250;
    public static final int CAU_LIET_COUNT = 20;
    public static int questionCount = 25;
    public static int passScore = 21;
    /**
     * Ad flags, set by MainActivity from remote config and read by the screens at creation.
     */
    public static boolean showAdsMain, showAdsOnThi, showAdsExam;
}
