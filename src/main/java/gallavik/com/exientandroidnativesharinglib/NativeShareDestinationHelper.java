/*
 * Maps an app's package name to a destination identifier using substring checks, and supplies
 * GENERIC as the fallback key for spec lookups. Null or unmatched names also yield GENERIC, so the
 * result is never null.
 */
package gallavik.com.exientandroidnativesharinglib;

public class NativeShareDestinationHelper
{

    public static String getDefaultDestinationType()
    {
        return "GENERIC";
    }

    public static String[] getAllLibrarySupportedDestinationTypes()
    {
        return NativeShareDestinationConstants.getAllLibrarySupportedDestinationTypes();
    }


    /**
     * Checks run top to bottom and the first match wins, so a name containing both "facebook" and
     * "messenger" is tested before plain "facebook". String.contains is case-sensitive.
     */
    public static String getDestinationTypeForPackageName(String packageName)
    {
        if (null == packageName)
            return NativeShareDestinationHelper.getDefaultDestinationType();

        // Java won't let me just use a SWITCH for substrings, so we'll do this with a bunch of ifs

        if (packageName.contains("facebook") && packageName.contains("messenger"))
            return "FACEBOOK_MESSENGER";

        else if (packageName.contains("facebook"))
            return "FACEBOOK";

        else if (packageName.contains("twitter"))
            return "TWITTER";

        else if (packageName.contains("instagram"))
            return "INSTAGRAM";

        else if (packageName.contains("whatsapp"))
            return "WHATSAPP";

        else if (packageName.contains("imessage"))
            return "IOS_IMESSAGE";

        else if (packageName.contains("mms") || packageName.contains("com.samsung.android.messaging"))
            return "SMS";

        else if (packageName.contains("android.gm"))
            return "EMAIL";

        else
            return NativeShareDestinationHelper.getDefaultDestinationType();
    }
}
