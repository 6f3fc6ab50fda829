package org.cocos2dx.cpp;

/** Switches and timings of the launch screens. */
public class AdPlacementConfigController {
    /** The splash asks for the notification permission. */
    public static boolean isNotificationPermissionVisible = true;
    /** The splash asks for the phone-state permission. */
    public static boolean isPhoneStatePermissionVisible = true;
    /** Time in ms over which the level download screen counts its bar from 75 to the end. */
    public static int downloadScreenAdTime = 4000;
}
