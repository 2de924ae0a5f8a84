package gallavik.com.exientandroidnativesharinglib;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Gson fills these fields from the share spec JSON. Any field missing from the JSON stays null,
 * including both custom parameter maps.
 */
public class AndroidNativeShareContent {
    @SerializedName("subject")
    public String subject = null;

    @SerializedName("text")
    public String text = null;

    @SerializedName("url")
    public String url = null;

    @SerializedName("imageFilePath")
    public String imageFilePath = null;

    @SerializedName("imageMimeType")
    public String imageMimeType = null;

    @SerializedName("customParamKeyValuePairs")
    public HashMap<String, String> customParamKeyValuePairs = null;

    @SerializedName("customParamKeyValueListPairs")
    public HashMap<String, String[]> customParamKeyValueListPairs = null;

    public AndroidNativeShareContent()
    {
    }

    /**
     * @param key
     * @return The single custom value stored for this key, otherwise, null
     */
    public String GetCustomParamValue(String key)
    {
        String returnValue = null;

        // This returns null both when there is no map and when the key is absent. A key that is
        // mapped to null also returns null, so use HasSingleValueCustomParam to tell these cases
        // apart.
        if (null != customParamKeyValuePairs && customParamKeyValuePairs.containsKey(key))
        {
            returnValue = customParamKeyValuePairs.get(key);
        }

        return returnValue;
    }

    /**
     * @param key
     * @return The list of custom values stored for this key, otherwise, null.
     */
    public String[] GetCustomParamValueList(String key)
    {
        String[] returnValue = null;

        if (null != customParamKeyValueListPairs && customParamKeyValueListPairs.containsKey(key))
        {
            returnValue = customParamKeyValueListPairs.get(key);
        }

        return returnValue;
    }

    public String GetImageFilePath()
    {
        return imageFilePath;
    }

    public String GetImageMimeType()
    {
        return imageMimeType;
    }

    public String GetSubject()
    {
        return subject;
    }

    public String GetText()
    {
        return text;
    }

    public String GetURL()
    {
        return url;
    }

    /**
     * @param key
     * @return Whether this NativeShareContent had a list of custom values stored for this key.
     */
    public boolean HasMultiValueCustomParam(String key)
    {
        boolean hasParam = false;

        // A missing map means there are no parameters, so this reports false instead of throwing.
        if (null != customParamKeyValueListPairs)
        {
            hasParam = customParamKeyValueListPairs.containsKey(key);
        }

        return hasParam;
    }

    /**
     * @param key
     * @return Whether this NativeShareContent had a single custom value stored for this key.
     */
    public boolean HasSingleValueCustomParam(String key)
    {
        boolean hasParam = false;

        if (null != customParamKeyValuePairs)
        {
            hasParam = customParamKeyValuePairs.containsKey(key);
        }

        return hasParam;
    }
}
