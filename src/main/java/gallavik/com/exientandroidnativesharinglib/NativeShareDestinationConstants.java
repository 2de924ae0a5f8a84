/*
 * Lists the destination identifiers in a new nine-element array on each call: eight fixed names,
 * then whatever default NativeShareDestinationHelper reports.
 */
package gallavik.com.exientandroidnativesharinglib;

/**
 * Every destination identifier that NativeShareDestinationHelper.getDestinationTypeForPackageName
 * can return, the default "GENERIC" included.
 */
public class NativeShareDestinationConstants
{
    public static String[] getAllLibrarySupportedDestinationTypes()
    {
        // The default comes from the helper at call time, so the last entry always equals
        // getDefaultDestinationType().
        return new String[]{
                "FACEBOOK_MESSENGER",
                "FACEBOOK",
                "TWITTER",
                "INSTAGRAM",
                "WHATSAPP",
                "IOS_IMESSAGE",
                "SMS",
                "EMAIL",
                NativeShareDestinationHelper.getDefaultDestinationType()
        };
    }
}
