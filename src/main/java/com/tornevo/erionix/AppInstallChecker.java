/*
 * Hands a stream URL to one of several external players or to the in-app AndroidPlayer activity,
 * and offers to install a player that is missing. Each isPlayerNInstalled asks isPackageInstalled
 * about one or two package names, and the matching showPlayerNInstallDialog shows an AlertDialog
 * whose positive button runs a listener that opens a page for that player. The send methods build
 * an Intent, some with a Bundle of flags, AppConfig.playerExtra and optional arg2 and arg3 values,
 * and call startActivity. Only sendToPlayer1 catches a failed start; every other send method lets
 * the exception reach the caller. All actions, names, keys and texts come from ShortTable.decode.
 */
package com.tornevo.erionix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.util.AppConfig;

import io.lookup.ShortTable;

public class AppInstallChecker {
    /**
     * Decoded once, when the class is initialised.
     */
    public static final String key = ShortTable.decode(1044);
    public static void sendToPlayer5(Context context, String packageName, String streamUrl) {
        Intent intent = new Intent(ShortTable.decode(995));
        // setAction replaces the action passed to the constructor, so this second value is the one
        // sent. The stream travels only as a string extra: no data URI, type or package is set, so
        // the system resolves the target.
        intent.setAction(ShortTable.decode(996));
        intent.putExtra(ShortTable.decode(997), streamUrl);
        context.startActivity(intent);
    }
    /**
     * arg2 and arg3 must be non-null. An empty string skips its suffix. streamUrl is trimmed
     * only when arg2 is non-empty.
     */
    public static void sendToPlayer1(Context context, String packageName, String streamUrl, String arg2, String arg3) {
        Bundle args = new Bundle();
        // For example, with streamUrl " u ", arg2 "a" and arg3 "b", the text becomes "u", then
        // table string 926, "a", table string 927 and "b". With arg2 empty, " u " is not trimmed
        // and only the arg3 part is added.
        if (!arg2.isEmpty()) streamUrl = streamUrl.trim() + ShortTable.decode(926) + arg2;
        if (!arg3.isEmpty()) streamUrl = streamUrl + ShortTable.decode(927) + arg3;
        args.putString(ShortTable.decode(928), streamUrl);
        args.putString(ShortTable.decode(929), AppConfig.playerExtra);
        // Three boolean extras are always sent as true, whatever the arguments.
        args.putBoolean(ShortTable.decode(930), true);
        args.putBoolean(ShortTable.decode(931), true);
        args.putBoolean(ShortTable.decode(932), true);
        // The catch covers any Exception, not only ActivityNotFoundException, and resends the same
        // Bundle to a second component; if that start fails too, the exception propagates.
        try {
            Intent intent = new Intent();
            intent.setClassName(ShortTable.decode(933), ShortTable.decode(934));
            intent.putExtras(args);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setClassName(ShortTable.decode(935), ShortTable.decode(936));
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }
    /**
     * True when either of the two packages is present.
     */
    public static boolean isPlayer1Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(937)) ||
                isPackageInstalled(context, ShortTable.decode(938));
    }
    /**
     * Only NameNotFoundException is turned into false; any other exception from the package
     * manager propagates.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    @SuppressLint("ResourceType")
    public static void showPlayer1InstallDialog(Context context) {
        ShortTable.decode(939);
        // The negative button has no listener, so it only closes the dialog. Its label is the
        // platform's "no" string, unlike the other dialogs, which use table strings.
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(940))
                .setMessage(ShortTable.decode(941))
                .setPositiveButton(ShortTable.decode(942), new Player1InstallListener(context))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
    /**
     * No extras are sent: only an action, a URI with an explicit MIME type and a fixed package, so
     * a missing package throws ActivityNotFoundException.
     */
    public static void sendToPlayer6(Context context, String packageName, String streamUrl) {
        Intent intent = new Intent(ShortTable.decode(1003));
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1004));
        intent.setPackage(ShortTable.decode(1005));
        context.startActivity(intent);
    }
    /**
     * arg2 and arg3 must be non-null. arg2 travels as a two-element string array, while arg3 is
     * appended to streamUrl before parsing and so ends up inside the data URI.
     */
    public static void sendToPlayer2(Context context, String packageName, String streamUrl, String arg2, String arg3) {
        // The fixed extras go in first. With arg2 "x" and arg3 "y", key 956 maps to {table string
        // 957, "x"} and the URI becomes streamUrl, then table string 958 and "y"; an empty value
        // skips its step.
        Bundle args = new Bundle();
        args.putInt(ShortTable.decode(948), 0);
        args.putInt(ShortTable.decode(949), 2);
        args.putBoolean(ShortTable.decode(950), true);
        args.putBoolean(ShortTable.decode(951), true);
        args.putInt(ShortTable.decode(952), 0);
        args.putBoolean(ShortTable.decode(953), false);
        args.putString(ShortTable.decode(954), AppConfig.playerExtra);
        args.putBoolean(ShortTable.decode(955), true);
        if (!arg2.isEmpty()) args.putStringArray(ShortTable.decode(956), new String[]{ShortTable.decode(957), arg2});
        if (!arg3.isEmpty()) streamUrl = streamUrl + ShortTable.decode(958) + arg3;
        Intent intent = new Intent(ShortTable.decode(959));
        intent.putExtras(args);
        // Uri.parse does not validate its input, so a malformed streamUrl is not rejected here.
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(960));
        // Added after putExtras, so this byte sits with the Bundle values; it is stored as a byte,
        // not an int, and a receiver must read it with that type.
        intent.putExtra(ShortTable.decode(961), (byte) 2);
        // The package is picked at send time, one PackageManager lookup per call.
        intent.setPackage(choosePlayer2Package(context));
        context.startActivity(intent);
    }
    /**
     * Same shape as sendToPlayer6, with its own action, type and package.
     */
    public static void sendToPlayer7(Context context, String packageName, String streamUrl) {
        Intent intent = new Intent(ShortTable.decode(1011));
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1012));
        intent.setPackage(ShortTable.decode(1013));
        context.startActivity(intent);
    }
    /**
     * Builds the text the same way as sendToPlayer1, but there is no second component, so a
     * missing target throws to the caller.
     */
    public static void sendToPlayer3(Context context, String packageName, String streamUrl, String arg2, String arg3) {
        Bundle args = new Bundle();
        if (!arg2.isEmpty()) streamUrl = streamUrl.trim() + ShortTable.decode(967) + arg2;
        if (!arg3.isEmpty()) streamUrl = streamUrl + ShortTable.decode(968) + arg3;
        args.putString(ShortTable.decode(969), streamUrl);
        args.putString(ShortTable.decode(970), AppConfig.playerExtra);
        args.putBoolean(ShortTable.decode(971), true);
        args.putBoolean(ShortTable.decode(972), true);
        args.putBoolean(ShortTable.decode(973), true);
        // An explicit component with no fallback, unlike sendToPlayer1.
        Intent intent = new Intent();
        intent.setClassName(ShortTable.decode(974), ShortTable.decode(975));
        intent.putExtras(args);
        context.startActivity(intent);
    }
    public static boolean isPlayer2Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(943)) ||
                isPackageInstalled(context, ShortTable.decode(944));
    }
    /**
     * Returns table string 946 when package 945 is installed, otherwise 947. The fallback is not
     * checked for presence, so if neither is installed the later startActivity throws.
     */
    public static String choosePlayer2Package(Context context) {
        return isPackageInstalled(context, ShortTable.decode(945))
                ? ShortTable.decode(946)
                : ShortTable.decode(947);
    }
    /**
     * Same shape as sendToPlayer6, with its own action, type and package.
     */
    public static void sendToPlayer8(Context context, String packageName, String streamUrl) {
        Intent intent = new Intent(ShortTable.decode(1019));
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1020));
        intent.setPackage(ShortTable.decode(1021));
        context.startActivity(intent);
    }
    public static void sendToPlayer4(Context context, String packageName, String streamUrl, String arg2, String arg3) {
        Bundle args = new Bundle();
        args.putString(ShortTable.decode(981), AppConfig.playerExtra);
        args.putBoolean(ShortTable.decode(982), true);
        // Unlike sendToPlayer2, both optional values travel as two-element arrays, so streamUrl is
        // parsed unchanged. With arg2 "x" and arg3 "", only key 983 is set, to {table string 984,
        // "x"}.
        if (!arg2.isEmpty()) args.putStringArray(ShortTable.decode(983), new String[]{ShortTable.decode(984), arg2});
        if (!arg3.isEmpty()) args.putStringArray(ShortTable.decode(985), new String[]{ShortTable.decode(986), arg3});
        Intent intent = new Intent(ShortTable.decode(987));
        intent.putExtras(args);
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(988));
        intent.setPackage(ShortTable.decode(989));
        context.startActivity(intent);
    }
    /**
     * Same layout as the other install dialogs, except that here the negative label also comes
     * from the table.
     */
    public static void showPlayer2InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(962))
                .setMessage(ShortTable.decode(963))
                .setPositiveButton(ShortTable.decode(964), new Player2InstallListener(context))
                .setNegativeButton(ShortTable.decode(965), null)
                .show();
    }
    public static void sendToPlayer9(Context context, String packageName, String streamUrl, String arg2, String arg3) {
        Bundle args = new Bundle();
        args.putString(ShortTable.decode(1027), AppConfig.playerExtra);
        args.putBoolean(ShortTable.decode(1028), true);
        // Mirrors sendToPlayer4 with its own keys, type and package: each non-empty argument
        // becomes a two-element array and the URI stays unchanged.
        if (!arg2.isEmpty()) args.putStringArray(ShortTable.decode(1029), new String[]{ShortTable.decode(1030), arg2});
        if (!arg3.isEmpty()) args.putStringArray(ShortTable.decode(1031), new String[]{ShortTable.decode(1032), arg3});
        Intent intent = new Intent(ShortTable.decode(1033));
        intent.putExtras(args);
        intent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1034));
        intent.setPackage(ShortTable.decode(1035));
        context.startActivity(intent);
    }
    public static void openPlayerActivity(Context context, String packageName, String streamUrl, String userAgent, String referer) {
        // Targets the app's own activity by class, so no install check is needed. userAgent and
        // referer are put as given, with no empty check, and a null value is stored as null.
        Intent intent = new Intent(context, AndroidPlayer.class);
        intent.putExtra(ShortTable.decode(46), streamUrl);
        intent.putExtra(ShortTable.decode(47), userAgent);
        intent.putExtra(ShortTable.decode(48), referer);
        intent.putExtra(ShortTable.decode(1043), AppConfig.playerExtra);
        context.startActivity(intent);
    }
    /**
     * A single package is checked, unlike players 1 and 2, which accept either of two.
     */
    public static boolean isPlayer3Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(966));
    }
    /**
     * The positive button hands off to Player3InstallListener, which tries one page and falls back
     * to another.
     */
    public static void showPlayer3InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(976))
                .setMessage(ShortTable.decode(977))
                .setPositiveButton(ShortTable.decode(978), new Player3InstallListener(context))
                .setNegativeButton(ShortTable.decode(979), null)
                .show();
    }
    public static boolean isPlayer4Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(980));
    }
    /**
     * Same pattern as the other dialogs; only the strings and the listener differ.
     */
    public static void showPlayer4InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(990))
                .setMessage(ShortTable.decode(991))
                .setPositiveButton(ShortTable.decode(992), new Player4InstallListener(context))
                .setNegativeButton(ShortTable.decode(993), null)
                .show();
    }
    /**
     * Single-package check for player 5, whose send method sets no package of its own.
     */
    public static boolean isPlayer5Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(994));
    }
    public static void showPlayer5InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(998))
                .setMessage(ShortTable.decode(999))
                .setPositiveButton(ShortTable.decode(1000), new Player5InstallListener(context))
                .setNegativeButton(ShortTable.decode(1001), null)
                .show();
    }
    public static boolean isPlayer6Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(1002));
    }
    /**
     * Same pattern as the other dialogs, wired to Player6InstallListener.
     */
    public static void showPlayer6InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(1006))
                .setMessage(ShortTable.decode(1007))
                .setPositiveButton(ShortTable.decode(1008), new Player6InstallListener(context))
                .setNegativeButton(ShortTable.decode(1009), null)
                .show();
    }
    public static boolean isPlayer7Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(1010));
    }
    /**
     * Same pattern as the other dialogs, wired to Player7InstallListener.
     */
    public static void showPlayer7InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(1014))
                .setMessage(ShortTable.decode(1015))
                .setPositiveButton(ShortTable.decode(1016), new Player7InstallListener(context))
                .setNegativeButton(ShortTable.decode(1017), null)
                .show();
    }
    /**
     * Single-package check for player 8.
     */
    public static boolean isPlayer8Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(1018));
    }
    public static void showPlayer8InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(1022))
                .setMessage(ShortTable.decode(1023))
                .setPositiveButton(ShortTable.decode(1024), new Player8InstallListener(context))
                .setNegativeButton(ShortTable.decode(1025), null)
                .show();
    }
    /**
     * Single-package check for player 9.
     */
    public static boolean isPlayer9Installed(Context context) {
        return isPackageInstalled(context, ShortTable.decode(1026));
    }
    /**
     * Same pattern as the other dialogs, wired to Player9InstallListener.
     */
    public static void showPlayer9InstallDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(ShortTable.decode(1036))
                .setMessage(ShortTable.decode(1037))
                .setPositiveButton(ShortTable.decode(1038), new Player9InstallListener(context))
                .setNegativeButton(ShortTable.decode(1039), null)
                .show();
    }
    /**
     * Keeps the dialog's Context so the click can start an activity; it makes a single attempt and
     * has no fallback, so a missing handler throws from onClick.
     */
    static class Player1InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player1InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(ShortTable.decode(892));
            // NEW_TASK with MULTIPLE_TASK and NEW_DOCUMENT opens the page in a task of its own
            // each time, and NO_HISTORY keeps it off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setData(Uri.parse(ShortTable.decode(893)));
            context.startActivity(intent);
        }
    }
    /**
     * Tries the first intent with the same flag set as Player1InstallListener. Only when no
     * activity matches does it fall back to a second intent. A failure of the fallback propagates.
     */
    static class Player2InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player2InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(894));
                intent.setData(Uri.parse(ShortTable.decode(895)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The fallback intent carries no flags, so it opens in the caller's task.
                Intent intent = new Intent(ShortTable.decode(896));
                intent.setData(Uri.parse(ShortTable.decode(897)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player3InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player3InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(898));
                intent.setData(Uri.parse(ShortTable.decode(899)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(900));
                intent.setData(Uri.parse(ShortTable.decode(901)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player4InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player4InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(902));
                intent.setData(Uri.parse(ShortTable.decode(903)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(904));
                intent.setData(Uri.parse(ShortTable.decode(905)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player5InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player5InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(906));
                intent.setData(Uri.parse(ShortTable.decode(907)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(908));
                intent.setData(Uri.parse(ShortTable.decode(909)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player6InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player6InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(910));
                intent.setData(Uri.parse(ShortTable.decode(911)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(912));
                intent.setData(Uri.parse(ShortTable.decode(913)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player7InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player7InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(914));
                intent.setData(Uri.parse(ShortTable.decode(915)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(916));
                intent.setData(Uri.parse(ShortTable.decode(917)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player8InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player8InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(918));
                intent.setData(Uri.parse(ShortTable.decode(919)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(920));
                intent.setData(Uri.parse(ShortTable.decode(921)));
                context.startActivity(intent);
            }
        }
    }
    /**
     * Same try-then-fallback pattern as Player2InstallListener, with its own pair of intents.
     */
    static class Player9InstallListener implements DialogInterface.OnClickListener {
        private final Context context;
        Player9InstallListener(Context context) {
            this.context = context;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent intent = new Intent(ShortTable.decode(922));
                intent.setData(Uri.parse(ShortTable.decode(923)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback without flags; if this start also fails, the exception leaves onClick.
                Intent intent = new Intent(ShortTable.decode(924));
                intent.setData(Uri.parse(ShortTable.decode(925)));
                context.startActivity(intent);
            }
        }
    }
}
