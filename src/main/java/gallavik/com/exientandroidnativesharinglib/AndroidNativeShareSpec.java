package gallavik.com.exientandroidnativesharinglib;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the top-level spec that onShareClick parses from JSON. Keys of contentByDestination are
 * identifiers from NativeShareDestinationHelper, such as "FACEBOOK" or "GENERIC".
 */
public class AndroidNativeShareSpec
{
    @SerializedName("contentByDestination")
    public HashMap<String, AndroidNativeShareContent> contentByDestination;
    @SerializedName("sharingActionTitle")
    public String sharingActionTitle;
    @SerializedName("strictDestinationList")
    public ArrayList<String> strictDestinationList;

    public AndroidNativeShareSpec()
    {
    }

    /**
     * @return True if this share spec is only to be displayed for the destinations
     * included in the strictDestinationList
     */
    public boolean DoesThisSpecRequireAStrictDestinationList()
    {
        boolean doesRequireTheStrictDestinationList = false;
        // An empty list counts the same as a missing one and places no restriction.
        if (null != strictDestinationList && strictDestinationList.size() > 0)
        {
            doesRequireTheStrictDestinationList = true;
        }
        return doesRequireTheStrictDestinationList;
    }

    /**
     * @return The mapped content for the destination identifier strings
     */
    public HashMap<String, AndroidNativeShareContent> GetMapContentByDestination()
    {
        return contentByDestination;
    }

    /**
     * Use this to get the AndroidNativeShareContent stored in this spec for a particular destination (like "FACEBOOK", "TWITTER", etc.)
     *
     * @param destinationIdentifier
     * @return The AndroidNativeShareContent stored for this destination, otherwise null.
     */
    public AndroidNativeShareContent GetNativeShareContentForDestination(String destinationIdentifier)
    {
        AndroidNativeShareContent returnValue = null;
        // A null identifier returns null without looking it up, even if the map holds a null key.
        if (null != contentByDestination && null != destinationIdentifier && contentByDestination.containsKey(destinationIdentifier))
        {
            returnValue = contentByDestination.get(destinationIdentifier);
        }
        return returnValue;
    }

    /**
     * Use this to get the AndroidNativeShareContent stored in this spec for a particular destination (like "FACEBOOK", "TWITTER", etc.)
     * If this method fails to find a value for that destination, it returns the fallback content. AKA, the value stored for the "GENERIC" destination.
     *
     * @param destinationIdentifier
     * @return The AndroidNativeShareContent stored for that destination identifier, and if that is null then the value stored for the fallback content.
     */
    public AndroidNativeShareContent GetNativeShareContentForDestinationOrDefault(String destinationIdentifier)
    {
        AndroidNativeShareContent returnValue = GetNativeShareContentForDestination(destinationIdentifier);

        // When the destination has no entry of its own, the "GENERIC" entry is used. If that is
        // also missing, null is returned and onShareClick skips the app.
        if (null == returnValue)
        {
            returnValue = GetNativeShareContentForDestination(NativeShareDestinationHelper.getDefaultDestinationType());
        }

        return returnValue;
    }

    /**
     * The optional title provided with this share spec.
     *
     * @return The title, or null if the spec did not have one.
     */
    public String GetSharingActionTitle()
    {
        return sharingActionTitle;
    }

    /**
     * This also should be used when choosing which destinations to add to the native sharing flow
     *
     * @param nativeShareDestinationIdentifier
     * @return True when the spec does not require a strict destination list
     * OR when the strict destination list contains that destination identifier.
     */
    public boolean IsThisDestinationAllowed(String nativeShareDestinationIdentifier)
    {
        boolean returnValue = false;
        // A null identifier is never allowed, even when there is no strict list.
        if (null != nativeShareDestinationIdentifier)
        {
            if (DoesThisSpecRequireAStrictDestinationList())
            {
                if (null == strictDestinationList)
                {
                    returnValue = true;
                } else if (null != strictDestinationList && strictDestinationList.contains(nativeShareDestinationIdentifier))
                {
                    returnValue = true;
                }
            } else
            {
                // Without a strict list, every non-null identifier is allowed, including
                // "GENERIC".
                returnValue = true;
            }
        }
        return returnValue;
    }
}
