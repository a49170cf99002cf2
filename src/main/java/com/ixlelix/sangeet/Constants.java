/*
 * Holds notification action strings and a foreground-service notification id as constants, grouped
 * in nested interfaces so they read as Constants.ACTION.X.
 */
package com.ixlelix.sangeet;

public class Constants {

    /**
     * Fields declared in an interface are implicitly public, static and final, so these strings
     * cannot be reassigned.
     */
    public interface ACTION {
        public static String MAIN_ACTION = "com.marothiatechs.customnotification.action.main";
        public static String INIT_ACTION = "com.marothiatechs.customnotification.action.init";
        public static String PREV_ACTION = "com.marothiatechs.customnotification.action.prev";
        public static String PLAY_ACTION = "com.marothiatechs.customnotification.action.play";
        public static String NEXT_ACTION = "com.marothiatechs.customnotification.action.next";
        public static String STARTFOREGROUND_ACTION = "com.marothiatechs.customnotification.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.marothiatechs.customnotification.action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * Id for a foreground-service notification. It differs from the id 1080 that Homefragment
         * cancels.
         */
        public static int FOREGROUND_SERVICE = 101;
    }
}
