/*
 * Holds the program's shared settings as mutable public static fields that other classes read and
 * write directly, with no accessor methods. Class initialization runs the field initializers from
 * top to bottom, so server is resolved first and each address built from it is fixed at that
 * moment. Reassigning server later leaves homeUrl, baseUrl and the other derived addresses
 * unchanged. The selection fields and the two remote groups start empty or zero and hold whatever
 * was last stored, so a reader depends on an earlier screen or configuration load having set them.
 */
package com.util;

import io.lookup.ShortTable;

/**
 * Values shared between screens: the server addresses, fixed settings, the selection a list screen
 * passes to the next one, and the values the two remote configurations fill in. Every address derives
 * from {@link #server}, read once from the system property erionix.server. No field is ever null.
 */
public class AppConfig {
    public static String server = System.getProperty("erionix.server", "http://127.0.0.1:8080/");

    // Server addresses and paths; callers append ids or queries to the paths that end in "=".
    public static String homeUrl = server + "home/";
    public static String baseUrl = server + "live/";
    public static String serverUrl = server + "main/";
    /**
     * serverUrl, serverUrl3 and serverUrl5 start as the same main/ address and differ only if one
     * of them is reassigned.
     */
    public static String serverUrl3 = server + "main/";
    public static String serverUrl5 = server + "main/";
    public static String apiPath = "channels?category=";
    public static String categoryPath = "categories?list=1";
    public static String categoryPath3 = "categories?list=3";
    public static String categoryPath5 = "categories?list=5";
    public static String searchPath = "search?q=";
    public static String imageFolder = "images/";
    public static String reportServerUrl = server;
    public static String reportPath = "report?data=";
    /**
     * Unlike the other addresses, textUrl and epgUrl have no trailing slash, so a path appended to
     * them would join with no separator.
     */
    public static String textUrl = server + "text";
    public static String epgUrl = server + "epg";
    /**
     * A javascript: URL whose expression evaluates to undefined, so loading it in a browser leaves
     * the page unchanged.
     */
    public static String pageFinishedUrl = "javascript:void(0)";

    // The selection a list screen stores before it starts the next screen.
    public static int selectedCategoryId;
    /**
     * The ids start at 0, the int default, until a screen stores a selection, and the name and
     * link strings start empty.
     */
    public static String selectedCategoryName = "";
    public static int selectedChannelId;
    public static String selectedChannelName = "";
    public static String selectedChannelLink = "";

    // Fixed settings. adPopupFlag, interstitialFlag and alertFlag match no token, so they stay off;
    // layoutMode gives four tabs with four icons.
    public static String searchQuery = "";
    public static String appName = "Live TV";
    public static String streamUrlSuffix = "";
    public static String playerOption = "";
    public static String playerExtra = "";
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    /**
     * 5000 milliseconds is five seconds.
     */
    public static long adCountdownMillis = 5000;
    public static String adPopupFlag = "";
    public static String interstitialFlag = "";
    /**
     * This is computed once during class initialization. If ShortTable.decode throws, AppConfig
     * fails to initialize and every later access to the class fails as well.
     */
    public static String layoutMode = ShortTable.decode(799);
    public static String encodedMessage = "";
    public static String creditsShownKey = "credits_shown";
    /**
     * A one-element array shared by reference, so writing an element changes the value for every
     * reader.
     */
    public static String[] userAgents = {"Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36"};
    public static String alertFlag = "";
    public static String alertTitle = "";
    public static String alertMessage = "";
    public static String alertButtonLabel = "";
    public static String fetchedText = "";

    // Filled from the main configuration (MainActivity).
    public static String configValue1 = "";
    public static String configValue2 = "";
    public static String configValue3 = "";
    public static String configValue4 = "";
    public static String configValue5 = "";
    public static String configValue6 = "";
    public static String configValue7 = "";
    public static String configValue8 = "";
    public static String configValue9 = "";
    public static String configValue10 = "";
    public static String configValue11 = "";
    public static String configValue12 = "";
    public static String configValue13 = "";
    public static String configValue14 = "";
    public static String configValue15 = "";
    public static String configValue16 = "";
    public static String configValue17 = "";
    public static String configValue18 = "";
    public static String configValue19 = "";
    public static String configValue20 = "";
    public static String configValue21 = "";
    public static String configValue22 = "";
    public static String configValue23 = "";
    public static String configValue24 = "";
    public static String configValue25 = "";
    public static String configValue26 = "";
    public static String configValue27 = "";
    public static String configValue28 = "";
    public static String configValue29 = "";
    public static String configValue30 = "";
    public static String configValue31 = "";
    public static String configValue32 = "";
    public static String configValue33 = "";
    public static String configValue34 = "";
    public static String configValue35 = "";
    public static String configValue36 = "";
    public static String configValue37 = "";
    public static String configValue38 = "";
    public static String configValue39 = "";
    public static String configValue40 = "";
    public static String configValue41 = "";
    public static String configValue42 = "";
    public static String configValue43 = "";
    public static String latestVersionName = "";
    public static String updateUrl = "";
    public static String updateTitle = "";
    public static String creditsText = "";
    public static String aboutText = "";
    public static String facebookUrl = "";
    public static String websiteUrl = "";
    public static String feedbackEmail = "";
    /**
     * The ten blocked-package slots are separate fields rather than an array, so adding another
     * slot needs a new field here. Each slot starts as an empty string.
     */
    public static String blockedPackage1 = "";
    public static String blockedPackage2 = "";
    public static String blockedPackage3 = "";
    public static String blockedPackage4 = "";
    public static String blockedPackage5 = "";
    public static String blockedPackage6 = "";
    public static String blockedPackage7 = "";
    public static String blockedPackage8 = "";
    public static String blockedPackage9 = "";
    public static String blockedPackage10 = "";

    // Filled from the splash configuration (Fillimi).
    public static String remoteSetting1 = "";
    /**
     * serverNumber is the only int in the splash group and takes the place of a second
     * remoteSetting. It starts at 0, the int default, until a value is stored.
     */
    public static int serverNumber;
    public static String remoteSetting3 = "";
    public static String remoteSetting4 = "";
    public static String remoteSetting5 = "";
    public static String remoteSetting6 = "";
    public static String remoteSetting7 = "";
    public static String remoteSetting8 = "";
    public static String remoteSetting9 = "";
    public static String remoteSetting10 = "";
    public static String remoteSetting11 = "";
    public static String remoteSetting12 = "";
    public static String remoteSetting13 = "";
    public static String remoteSetting14 = "";
    public static String remoteSetting15 = "";
    public static String remoteSetting16 = "";
    public static String remoteSetting17 = "";
    public static String remoteSetting18 = "";
    public static String remoteSetting19 = "";
    public static String remoteSetting20 = "";
    public static String remoteSetting21 = "";
    public static String remoteSetting22 = "";
    public static String remoteSetting23 = "";
    public static String remoteSetting24 = "";
    public static String remoteSetting25 = "";
    public static String remoteSetting26 = "";
    public static String remoteSetting27 = "";
    public static String remoteSetting28 = "";
    public static String rootedValue = "";
    public static String rootedTitle = "";
    public static String rootedMessage = "";
    public static String rootedButton = "";
    /**
     * blockSerials is held as text rather than as a boolean, like the other flags in this class.
     */
    public static String blockSerials = "";
    public static String serialErrorTitle = "";
    public static String serialErrorMessage = "";
    public static String serialExitButton = "";
    /**
     * There are ten fixed blocked-serial slots, each starting as an empty string.
     */
    public static String blockedSerial1 = "";
    public static String blockedSerial2 = "";
    public static String blockedSerial3 = "";
    public static String blockedSerial4 = "";
    public static String blockedSerial5 = "";
    public static String blockedSerial6 = "";
    public static String blockedSerial7 = "";
    public static String blockedSerial8 = "";
    public static String blockedSerial9 = "";
    public static String blockedSerial10 = "";
}
