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

}
