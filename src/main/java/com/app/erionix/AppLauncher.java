/*
 * Hands a stream URL to one of several external player apps, or to the in-app AndroidPlayer
 * activity, and offers to install a player that is missing. The send methods build Intents whose
 * action, component or package, MIME type and extra keys come from ShortTable.decode, and several
 * of them add AppConfig.playerExtra. Install checks rest on isPackageInstalled, which asks
 * PackageManager for the package's info. Each install dialog's positive button runs a small
 * listener that starts one intent and, in most of them, retries with a second intent on
 * ActivityNotFoundException. Apart from sendToPlayer1, no send method catches a failed start, so a
 * missing target surfaces as an exception in the caller.
 */
package com.app.erionix;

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

public class AppLauncher {


    /**
     * Decoded once when the class is initialised and shared by all callers.
     */
    public static final String  label = ShortTable.decode(1044);


    /**
     * No package or component is set, so any activity matching the action may answer, and the
     * system may ask the user to pick one when several match; with none, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public static void sendToPlayer5(Context context, String packageName, String streamUrl) {
    Intent shareIntent = new Intent(ShortTable.decode(995));
    shareIntent.setAction(ShortTable.decode(996));
    shareIntent.putExtra(ShortTable.decode(997), streamUrl);
    context.startActivity(shareIntent);
}

    /**
     * Builds one text value from streamUrl and the two extras. streamUrl is trimmed only when arg2
     * is non-empty, and each non-empty extra is added after its own separator. Both extras must be
     * non-null, or isEmpty throws NullPointerException.
     */
    public static void sendToPlayer1(Context context, String packageName, String streamUrl, String arg2, String arg3) {
    // One bundle feeds both launch attempts, so the fallback target receives exactly the same
    // extras.
    Bundle bundle = new Bundle();
    String modifiedText;
    if (!arg2.isEmpty()) {
        // For streamUrl " x " and arg2 "y", the text is "x" + decode(926) + "y"; with an empty
        // arg2 the spaces around streamUrl are kept.
        modifiedText = streamUrl.trim() + ShortTable.decode(926) + arg2;
    } else {
        modifiedText = streamUrl;
    }
    if (!arg3.isEmpty()) {
        modifiedText = modifiedText + ShortTable.decode(927) + arg3;
    }
    bundle.putString(ShortTable.decode(928), modifiedText);
    bundle.putString(ShortTable.decode(929), AppConfig.playerExtra);
    bundle.putBoolean(ShortTable.decode(930), true);
    bundle.putBoolean(ShortTable.decode(931), true);
    bundle.putBoolean(ShortTable.decode(932), true);
    // The first target is an explicit component. Any Exception from starting it, such as
    // ActivityNotFoundException when that app is absent, moves on to the second component, and a
    // failure there reaches the caller.
    try {
        Intent launchIntent = new Intent();
        launchIntent.setClassName(ShortTable.decode(933), ShortTable.decode(934));
        launchIntent.putExtras(bundle);
        context.startActivity(launchIntent);
    } catch (Exception e) {
        // Fall back to the second target activity
        Intent launchIntent = new Intent();
        launchIntent.setClassName(ShortTable.decode(935), ShortTable.decode(936));
        launchIntent.putExtras(bundle);
        context.startActivity(launchIntent);
    }
}
   /**
    * Short-circuits: the second package is looked up only when the first is not found.
    */
   public static boolean isPlayer1Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(937)) || 
           isPackageInstalled(context, ShortTable.decode(938));
}

/**
 * Only existence matters. getPackageInfo throws NameNotFoundException for an unknown package,
 * which maps to false, and the activity list requested by GET_ACTIVITIES is discarded. Other
 * exceptions are not caught.
 */
public static boolean isPackageInstalled(Context context, String packageName) {
    try {
        context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        return true;
    } catch (PackageManager.NameNotFoundException e) {
        return false;
    }
}
    @SuppressLint("ResourceType")
public static void showPlayer1InstallDialog(Context context) {
    // Result is not used
    ShortTable.decode(939);
    
    // show() builds and displays the dialog at once. The positive button runs
    // Player1InstallListener, while the negative button uses the platform's "no" string with a
    // null listener, so it only closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(940));
    builder.setMessage(ShortTable.decode(941));
    builder.setPositiveButton(ShortTable.decode(942), new Player1InstallListener(context)).setNegativeButton(android.R.string.no, null).show();
}

/**
 * setDataAndType is used because setData and setType each clear the other. setPackage limits
 * resolution to one app, so if that app is absent startActivity throws ActivityNotFoundException.
 */
public static void sendToPlayer6(Context context, String packageName, String streamUrl) {
    Intent externalIntent = new Intent(ShortTable.decode(1003));
    externalIntent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1004));
    externalIntent.setPackage(ShortTable.decode(1005));
    context.startActivity(externalIntent);
}

    public static void sendToPlayer2(Context context, String packageName, String streamUrl, String arg2, String arg3) {
    // The value types matter more than the order of the puts: a receiver that reads a key with a
    // getter of a different type gets that getter's default value.
    Bundle bundle = new Bundle();
    bundle.putInt(ShortTable.decode(948), 0);
    bundle.putInt(ShortTable.decode(949), 2);
    bundle.putBoolean(ShortTable.decode(950), true);
    bundle.putBoolean(ShortTable.decode(951), true);
    bundle.putInt(ShortTable.decode(952), 0);
    bundle.putBoolean(ShortTable.decode(953), false);
    bundle.putString(ShortTable.decode(954), AppConfig.playerExtra);
    bundle.putBoolean(ShortTable.decode(955), true);
    // The array is written only for a non-empty arg2, so a receiver must handle the key being
    // absent.
    if (!arg2.isEmpty()) {
        bundle.putStringArray(ShortTable.decode(956), new String[]{ShortTable.decode(957), arg2});
    }
    String dataUrl = streamUrl;
    // arg3 is joined onto the URL before parsing, so it becomes part of the data URI.
    if (!arg3.isEmpty()) {
        // For streamUrl "u" and arg3 "z", the parsed data is "u" + decode(958) + "z"; an empty
        // arg3 leaves the URL unchanged.
        dataUrl = dataUrl + ShortTable.decode(958) + arg3;
    }
    Intent playerIntent = new Intent(ShortTable.decode(959));
    playerIntent.putExtras(bundle);
    playerIntent.setDataAndType(Uri.parse(dataUrl), ShortTable.decode(960));
    // Stored as a byte, not an int, so a receiver must read it with a byte getter.
    playerIntent.putExtra(ShortTable.decode(961), (byte) 2);
    // The package is chosen on each call from what is installed at that moment.
    playerIntent.setPackage(choosePlayer2Package(context));
    context.startActivity(playerIntent);
}

public static boolean isPlayer2Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(943)) ||
           isPackageInstalled(context, ShortTable.decode(944));
}

// Picks one of two package names depending on whether a given package is installed
public static String choosePlayer2Package(Context context) {
    // Returns decode(946) when package decode(945) is installed and decode(947) otherwise. The
    // returned package is not itself checked, so sendToPlayer2 can still fail to resolve.
    return isPackageInstalled(context, ShortTable.decode(945)) ? ShortTable.decode(946) : ShortTable.decode(947);
}



/**
 * Checks a single package, unlike the two-package checks used for Player1 and Player2.
 */
public static boolean isPlayer4Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(980));
}

/**
 * Follows the same builder pattern as the other install dialogs, with its own title, message and
 * button labels. The negative button has no listener and only closes the dialog.
 */
public static void showPlayer3InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(976));
    builder.setMessage(ShortTable.decode(977));
    builder.setPositiveButton(ShortTable.decode(978), new Player3InstallListener(context)).setNegativeButton(ShortTable.decode(979), null).show();
}

public static boolean isPlayer3Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(966));
}

/**
 * The positive button runs Player2InstallListener, whose second intent is tried only when the
 * first finds no handler.
 */
public static void showPlayer2InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(962));
    builder.setMessage(ShortTable.decode(963));
    builder.setPositiveButton(ShortTable.decode(964), new Player2InstallListener(context)).setNegativeButton(ShortTable.decode(965), null).show();
}

/**
 * Composes the text the same way sendToPlayer1 does, but there is only one target and no
 * fallback. A failed start reaches the caller.
 */
public static void sendToPlayer3(Context context, String packageName, String streamUrl, String arg2, String arg3) {
    Bundle bundle = new Bundle();
    String modifiedText;
    if (!arg2.isEmpty()) {
        modifiedText = streamUrl.trim() + ShortTable.decode(967) + arg2;
    } else {
        modifiedText = streamUrl;
    }
    if (!arg3.isEmpty()) {
        modifiedText = modifiedText + ShortTable.decode(968) + arg3;
    }
    // These keys are separate table entries from sendToPlayer1's, so changing one method's keys
    // leaves the other's untouched.
    bundle.putString(ShortTable.decode(969), modifiedText);
    bundle.putString(ShortTable.decode(970), AppConfig.playerExtra);
    bundle.putBoolean(ShortTable.decode(971), true);
    bundle.putBoolean(ShortTable.decode(972), true);
    bundle.putBoolean(ShortTable.decode(973), true);
    Intent launchIntent = new Intent();
    launchIntent.setClassName(ShortTable.decode(974), ShortTable.decode(975));
    launchIntent.putExtras(bundle);
    context.startActivity(launchIntent);
}

public static void showPlayer4InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(990));
    builder.setMessage(ShortTable.decode(991));
    builder.setPositiveButton(ShortTable.decode(992), new Player4InstallListener(context)).setNegativeButton(ShortTable.decode(993), null).show();
}

public static boolean isPlayer5Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(994));
}

    public static void showPlayer5InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(998));
    builder.setMessage(ShortTable.decode(999));
    builder.setPositiveButton(ShortTable.decode(1000), new Player5InstallListener(context)).setNegativeButton(ShortTable.decode(1001), null).show();
}

public static boolean isPlayer6Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(1002));
}

public static void showPlayer6InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(1006));
    builder.setMessage(ShortTable.decode(1007));
    builder.setPositiveButton(ShortTable.decode(1008), new Player6InstallListener(context)).setNegativeButton(ShortTable.decode(1009), null).show();
}

/**
 * The data URI comes from streamUrl. arg2 and arg3 each become a two-element array of a
 * fixed first entry and the extra, and only when non-empty. Both must be non-null for isEmpty.
 */
public static void sendToPlayer4(Context context, String packageName, String streamUrl, String arg2, String arg3) {
    Bundle bundle = new Bundle();
    bundle.putString(ShortTable.decode(981), AppConfig.playerExtra);
    bundle.putBoolean(ShortTable.decode(982), true);
    // With arg2 "a" and an empty arg3, only the decode(983) key is set, holding {decode(984),
    // "a"}; with both empty, just the two fixed extras are sent.
    if (!arg2.isEmpty()) {
        bundle.putStringArray(ShortTable.decode(983), new String[]{ShortTable.decode(984), arg2});
    }
    if (!arg3.isEmpty()) {
        bundle.putStringArray(ShortTable.decode(985), new String[]{ShortTable.decode(986), arg3});
    }
    Intent externalIntent = new Intent(ShortTable.decode(987));
    externalIntent.putExtras(bundle);
    externalIntent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(988));
    // setPackage pins resolution to one app; when it is not installed, startActivity throws
    // ActivityNotFoundException.
    externalIntent.setPackage(ShortTable.decode(989));
    context.startActivity(externalIntent);
}

public static boolean isPlayer7Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(1010));
}

public static void showPlayer7InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(1014));
    builder.setMessage(ShortTable.decode(1015));
    builder.setPositiveButton(ShortTable.decode(1016), new Player7InstallListener(context)).setNegativeButton(ShortTable.decode(1017), null).show();
}

/**
 * Has the same shape as sendToPlayer6 and sendToPlayer7: no extras, only data, type and a fixed
 * package.
 */
public static void sendToPlayer8(Context context, String packageName, String streamUrl) {
    Intent externalIntent = new Intent(ShortTable.decode(1019));
    externalIntent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1020));
    externalIntent.setPackage(ShortTable.decode(1021));
    context.startActivity(externalIntent);
}

public static boolean isPlayer8Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(1018));
}

/**
 * Keeps the Context given when the dialog was built and uses it on click. The dialog and which
 * arguments are ignored, so any button wired to this listener behaves the same.
 */
static class Player6InstallListener implements DialogInterface.OnClickListener {
    private final Context context;

    Player6InstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent externalIntent = new Intent(ShortTable.decode(910), Uri.parse(ShortTable.decode(911)));
            // NEW_TASK lets startActivity run from a non-Activity context, and NO_HISTORY keeps
            // the opened screen off the back stack. NEW_DOCUMENT together with MULTIPLE_TASK opens
            // it as a separate task each time.
            externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(externalIntent);
        } catch (ActivityNotFoundException e) {
            // The fallback intent carries no flags and has no catch, so if it also finds no
            // handler the exception escapes the click handler.
            context.startActivity(new Intent(ShortTable.decode(912), Uri.parse(ShortTable.decode(913))));
        }
    }
}

/**
 * Matches sendToPlayer8 in shape and differs only in its table entries.
 */
public static void sendToPlayer7(Context context, String packageName, String streamUrl) {
    Intent externalIntent = new Intent(ShortTable.decode(1011));
    externalIntent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1012));
    externalIntent.setPackage(ShortTable.decode(1013));
    context.startActivity(externalIntent);
}

    public static void showPlayer8InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(1022));
    builder.setMessage(ShortTable.decode(1023));
    builder.setPositiveButton(ShortTable.decode(1024), new Player8InstallListener(context)).setNegativeButton(ShortTable.decode(1025), null).show();
}

public static boolean isPlayer9Installed(Context context) {
    return isPackageInstalled(context, ShortTable.decode(1026));
}

/**
 * Same shape as sendToPlayer4, with its own keys, action, type and target package. The two are
 * kept separate, so changes must be mirrored by hand.
 */
public static void sendToPlayer9(Context context, String packageName, String streamUrl, String arg2, String arg3) {
    Bundle bundle = new Bundle();
    bundle.putString(ShortTable.decode(1027), AppConfig.playerExtra);
    bundle.putBoolean(ShortTable.decode(1028), true);
    if (!arg2.isEmpty()) {
        bundle.putStringArray(ShortTable.decode(1029), new String[]{ShortTable.decode(1030), arg2});
    }
    if (!arg3.isEmpty()) {
        bundle.putStringArray(ShortTable.decode(1031), new String[]{ShortTable.decode(1032), arg3});
    }
    Intent externalIntent = new Intent(ShortTable.decode(1033));
    externalIntent.putExtras(bundle);
    externalIntent.setDataAndType(Uri.parse(streamUrl), ShortTable.decode(1034));
    externalIntent.setPackage(ShortTable.decode(1035));
    context.startActivity(externalIntent);
}

/**
 * Targets an explicit component inside this app, so no install check is involved. userAgent and
 * referer are passed through as given, null included, with none of the empty checks the external
 * senders make.
 */
public static void openPlayerActivity(Context context, String packageName, String streamUrl, String userAgent, String referer) {
    Intent intent = new Intent(context, AndroidPlayer.class);
    intent.putExtra(ShortTable.decode(46), streamUrl);
    intent.putExtra(ShortTable.decode(47), userAgent);
    intent.putExtra(ShortTable.decode(48), referer);
    intent.putExtra(ShortTable.decode(1043), AppConfig.playerExtra);
    context.startActivity(intent);
}

    public static void showPlayer9InstallDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(ShortTable.decode(1036));
    builder.setMessage(ShortTable.decode(1037));
    builder.setPositiveButton(ShortTable.decode(1038), new Player9InstallListener(context)).setNegativeButton(ShortTable.decode(1039), null).show();
}

    /**
     * Unlike the other install listeners, this one has no fallback, so a missing handler for its
     * intent throws ActivityNotFoundException out of onClick.
     */
    static class Player1InstallListener implements DialogInterface.OnClickListener {
    private final Context context;

    Player1InstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent directIntent = new Intent(ShortTable.decode(892));
        directIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        directIntent.setData(Uri.parse(ShortTable.decode(893)));
        context.startActivity(directIntent);
    }
}

/**
 * Same try-then-fallback pattern as Player6InstallListener, with its own pair of intents.
 */
static class Player2InstallListener implements DialogInterface.OnClickListener {
    private final Context context;

    Player2InstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent externalIntent = new Intent(ShortTable.decode(894), Uri.parse(ShortTable.decode(895)));
            externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(externalIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(ShortTable.decode(896), Uri.parse(ShortTable.decode(897))));
        }
    }
}

/**
 * Runs from showPlayer3InstallDialog's positive button. The first intent carries the task flags,
 * and the fallback is started plain.
 */
static class Player3InstallListener implements DialogInterface.OnClickListener {
    private final Context context;

    Player3InstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent externalIntent = new Intent(ShortTable.decode(898), Uri.parse(ShortTable.decode(899)));
            externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(externalIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(ShortTable.decode(900), Uri.parse(ShortTable.decode(901))));
        }
    }
}

/**
 * Runs from showPlayer4InstallDialog's positive button; a failure of its fallback intent is not
 * caught.
 */
static class Player4InstallListener implements DialogInterface.OnClickListener {
    private final Context context;

    Player4InstallListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent externalIntent = new Intent(ShortTable.decode(902), Uri.parse(ShortTable.decode(903)));
            externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            context.startActivity(externalIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(ShortTable.decode(904), Uri.parse(ShortTable.decode(905))));
        }
    }
}

    /**
     * Used by showPlayer7InstallDialog, with the same logic as Player6InstallListener apart from
     * its table entries.
     */
    static class Player7InstallListener implements DialogInterface.OnClickListener {
        private final Context context;

        Player7InstallListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent externalIntent = new Intent(ShortTable.decode(914), Uri.parse(ShortTable.decode(915)));
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(externalIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(ShortTable.decode(916), Uri.parse(ShortTable.decode(917))));
            }
        }
    }

    /**
     * Used by showPlayer5InstallDialog, which is the only path into it.
     */
    static class Player5InstallListener implements DialogInterface.OnClickListener {
        private final Context context;

        Player5InstallListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent externalIntent = new Intent(ShortTable.decode(906), Uri.parse(ShortTable.decode(907)));
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(externalIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(ShortTable.decode(908), Uri.parse(ShortTable.decode(909))));
            }
        }
    }

    /**
     * Used by showPlayer8InstallDialog, with one fallback that is tried only on
     * ActivityNotFoundException.
     */
    static class Player8InstallListener implements DialogInterface.OnClickListener {
        private final Context context;

        Player8InstallListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent externalIntent = new Intent(ShortTable.decode(918), Uri.parse(ShortTable.decode(919)));
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(externalIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(ShortTable.decode(920), Uri.parse(ShortTable.decode(921))));
            }
        }
    }

    /**
     * Used by showPlayer9InstallDialog, sharing the flags and the single-fallback rule with the
     * listeners for Players 2 to 8.
     */
    static class Player9InstallListener implements DialogInterface.OnClickListener {
        private final Context context;

        Player9InstallListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Intent externalIntent = new Intent(ShortTable.decode(922), Uri.parse(ShortTable.decode(923)));
                externalIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                context.startActivity(externalIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(ShortTable.decode(924), Uri.parse(ShortTable.decode(925))));
            }
        }
    }


}
