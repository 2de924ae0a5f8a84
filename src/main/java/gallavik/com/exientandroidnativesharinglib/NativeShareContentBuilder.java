/*
 * Fills extras on an ACTION_SEND intent: subject, text and URL as strings, and an image as a
 * stream URI. Text and URL both append to the same EXTRA_TEXT value, so the order of the calls
 * sets their order in the message. Each method ignores null inputs and logs and swallows its
 * exceptions, so a failed step leaves the intent as it was.
 */
package gallavik.com.exientandroidnativesharinglib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

public class NativeShareContentBuilder
{
    private static final String TAG = "XLog";

    public static void AddImageToThisShareIntent(Intent shareIntentToAddTo, String imageFilePath, String imageMimeType, Context context)
    {
        // All four arguments are required, so without a MIME type no image is attached at all.
        if (shareIntentToAddTo == null || imageFilePath == null || imageMimeType == null || context == null)
            return;

        try
        {
            // Before API 24 a plain file URI is attached, and the method returns without changing
            // the intent's type. From API 24 on, apps targeting it may not expose file URIs to
            // other apps, so a content URI from FileProvider is used instead.
            if (Build.VERSION.SDK_INT < 24)
            {
                shareIntentToAddTo.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFilePath));
                return;
            }

            Class<?> fileProviderClass = null;

            try
            {
                // AndroidX is tried first and the older support-library class second. If neither
                // is on the classpath, no image is attached.
                fileProviderClass = Class.forName("androidx.core.content.FileProvider");
            } catch (Exception ignored)
            {
            }

            if (fileProviderClass == null)
            {
                try
                {
                    fileProviderClass = Class.forName("android.support.v4.content.FileProvider");
                } catch (Exception ignored)
                {
                }
            }

            // FileProvider is looked up by reflection so the library works without a compile-time dependency on it
            Method getUriMethod = null;
            try
            {
                if (fileProviderClass != null)
                {
                    getUriMethod = fileProviderClass.getMethod("getUriForFile",
                            Context.class, String.class, File.class);
                }
            } catch (Exception e)
            {
                Log.e(TAG, "AddImageToThisShareIntent: ", e);
            }

            Uri fileUri = null;
            if (fileProviderClass != null && getUriMethod != null)
            {
                // The authority must match a FileProvider the app declares under exactly this
                // name, and the file must lie in that provider's configured paths. Otherwise
                // invoke throws, the error is logged and fileUri stays null.
                String authority = context.getPackageName() + ".provider";
                File imageFile = new File(imageFilePath);
                try
                {
                    // getUriForFile is static, hence the null receiver.
                    fileUri = (Uri) getUriMethod.invoke(null, context, authority, imageFile);
                } catch (Exception e)
                {
                    Log.e(TAG, "Failed getting URI for file: ", e);
                    e.printStackTrace();
                }
            }

            if (null != fileUri)
            {
                // This grants the receiving app read access to the content URI. The type switches
                // away from text/plain only once a URI exists.
                shareIntentToAddTo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareIntentToAddTo.putExtra(Intent.EXTRA_STREAM, fileUri);

                shareIntentToAddTo.setType(imageMimeType);
            }
        } catch (Exception e)
        {
            Log.e(TAG, "AddImageToThisShareIntent: ", e);
        }

    }

    public static void AddTextToThisShareIntent(Intent shareIntentToAddTo, String textToAdd)
    {
        if (null != shareIntentToAddTo && null != textToAdd)
        {
            try
            {
                String currentText = shareIntentToAddTo.getStringExtra(Intent.EXTRA_TEXT);
                if (null == currentText)
                {
                    currentText = "";
                }
                // The old value and the new text are joined by a space even when there was no old
                // value. For example, text "Hi" on an empty intent gives " Hi", and a following
                // URL "x.y" gives " Hi x.y".
                shareIntentToAddTo.putExtra(Intent.EXTRA_TEXT, currentText + " " + textToAdd);
            } catch (Exception e)
            {
                Log.e(TAG, "AddTextToThisShareIntent: ", e);
            }
        }
    }

    public static void AddURLToThisShareIntent(Intent shareIntentToAddTo, String urlToAdd)
    {
        if (null != shareIntentToAddTo && null != urlToAdd)
        {
            try
            {
                String currentText = shareIntentToAddTo.getStringExtra(Intent.EXTRA_TEXT);
                if (null == currentText)
                {
                    currentText = "";
                }
                shareIntentToAddTo.putExtra(Intent.EXTRA_TEXT, currentText + " " + urlToAdd);
            } catch (Exception e)
            {
                Log.e(TAG, "AddURLToThisShareIntent: ", e);
            }
        }
    }

    public static void SetSubjectForThisShareIntent(Intent shareIntentToAddTo, String subject)
    {
        if (null != shareIntentToAddTo && null != subject)
        {
            try
            {
                shareIntentToAddTo.putExtra(Intent.EXTRA_SUBJECT, subject);
            } catch (Exception e)
            {
                Log.e(TAG, "SetSubjectForThisShareIntent: ", e);
            }
        }
    }

}
