/*
 * Turns a JSON share spec into a system chooser with one labeled, pre-filled ACTION_SEND intent
 * for each installed app the spec allows. onShareClick parses the spec with Gson and asks the
 * PackageManager for every activity that accepts an image/png send. It maps each app's package
 * name to a destination identifier through NativeShareDestinationHelper, then skips apps that the
 * spec's strict list excludes or that have neither their own content nor GENERIC content. Each
 * remaining intent is filled through NativeShareContentBuilder, and the list is handed to
 * Intent.createChooser.
 */
package gallavik.com.exientandroidnativesharinglib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GallavikAndroidNativeSharingTool {
    /*
    This method is the means by which we assemble a share intent. Destinations that require special treatment
    adjust the intent before or after calling it.
    */
    private static void UseDefaultMethodToBuildContentForShareIntent(Intent nativeShareIntent, AndroidNativeShareContent relevantShareContent, Context context)
    {
        // Any null argument makes this a no-op, leaving the intent with only what the caller
        // already set. Subject, text and URL go in that order, and text and URL share EXTRA_TEXT,
        // so the URL always ends up after the text.
        if (null != nativeShareIntent && null != relevantShareContent && null != context)
        {
            nativeShareIntent.setType("text/plain"); // Generic fallback type; an attached image overrides it
            NativeShareContentBuilder.SetSubjectForThisShareIntent(nativeShareIntent, relevantShareContent.GetSubject());
            NativeShareContentBuilder.AddTextToThisShareIntent(nativeShareIntent, relevantShareContent.GetText());
            NativeShareContentBuilder.AddURLToThisShareIntent(nativeShareIntent, relevantShareContent.GetURL());
            NativeShareContentBuilder.AddImageToThisShareIntent(nativeShareIntent, relevantShareContent.GetImageFilePath(), relevantShareContent.GetImageMimeType(), context);
        }
    }


    /**
     * The context must be non-null, since it supplies the PackageManager and starts the chooser.
     * The method returns without showing anything when the JSON cannot be parsed or no installed
     * app qualifies.
     */
    public static void onShareClick(Context context, String jsonString)
    {
        AndroidNativeShareSpec nativeShareSpec = null;

        try
        {
            nativeShareSpec = new Gson().fromJson(jsonString, AndroidNativeShareSpec.class);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Malformed JSON throws inside fromJson and is only printed, so a null spec here means
        // there is nothing to show.
        if (null == nativeShareSpec)
        {
            return;
        }



        PackageManager packageManager = context.getPackageManager();
        Intent examineTheseAppsIntent = new Intent(Intent.ACTION_SEND);
        examineTheseAppsIntent.setType("image/png"); // Used only to find the apps that can receive a shared image

        List<ResolveInfo> fetchedDestinations = packageManager.queryIntentActivities(examineTheseAppsIntent, 0);
        List<LabeledIntent> allEligibleIntents = new ArrayList<>();
        for (int i = 0; i < fetchedDestinations.size(); ++i) {
            ResolveInfo resolveInfo = fetchedDestinations.get(i);
            String packageName = resolveInfo.activityInfo.packageName;

            // The helper falls back to GENERIC for null or unknown packages and never returns
            // null, so the equals checks below cannot throw.
            String destinationIdentifierFromPackageName = NativeShareDestinationHelper.getDestinationTypeForPackageName(packageName);
            boolean isDestinationIdentifierAllowed = nativeShareSpec.IsThisDestinationAllowed(destinationIdentifierFromPackageName);

            if (!isDestinationIdentifierAllowed)
            {
                continue;
            }

            // A destination with no entry of its own borrows the GENERIC content; null here means
            // neither entry exists.
            AndroidNativeShareContent relevantShareContent = nativeShareSpec.GetNativeShareContentForDestinationOrDefault(destinationIdentifierFromPackageName);


            if (null == relevantShareContent)
            {
                continue;
            }
            // Pinning the component makes each intent open that exact activity rather than going
            // through resolution again.
            ComponentName componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);

            Intent specificNativeShareIntent = new Intent();
            specificNativeShareIntent.setComponent(componentName);
            specificNativeShareIntent.setAction(Intent.ACTION_SEND);
            specificNativeShareIntent.setType("text/plain"); // Default type


            if (destinationIdentifierFromPackageName.equals("FACEBOOK"))
            {
                // Facebook
                specificNativeShareIntent.setType("text/plain");
                UseDefaultMethodToBuildContentForShareIntent(specificNativeShareIntent, relevantShareContent, context);
            }
            else if (destinationIdentifierFromPackageName.equals("EMAIL"))
            {
                // Email - Really works more smoothly when using a particular string, here.
                UseDefaultMethodToBuildContentForShareIntent(specificNativeShareIntent, relevantShareContent, context);
                // This is set after the builder runs, so it replaces both the text/plain default
                // and any image MIME type the builder applied.
                specificNativeShareIntent.setType("message/rfc822");
            }
            else
            {
                // Default Handling
                UseDefaultMethodToBuildContentForShareIntent(specificNativeShareIntent, relevantShareContent, context);
            }



            if (null != relevantShareContent)
            {
                allEligibleIntents.add(new LabeledIntent(specificNativeShareIntent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
            }
        }


        if (allEligibleIntents.size() > 0)
        {
            // The first eligible intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS. With exactly one app the array stays null and the extra is
            // left out.
            Intent chooserTargetIntent = allEligibleIntents.remove(0);

            LabeledIntent[] initialIntentsArray = null;

            if (allEligibleIntents.size() > 0)
            {
                initialIntentsArray = allEligibleIntents.toArray(new LabeledIntent[allEligibleIntents.size()]);
            }


            // The chooser's title is the spec's optional sharing action title
            Intent builtIntent = Intent.createChooser(chooserTargetIntent, nativeShareSpec.GetSharingActionTitle());
            // Starting an activity from a context that is not an Activity requires a new task.
            builtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (null != initialIntentsArray)
            {
                builtIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntentsArray);
            }
            context.startActivity(builtIntent);
        }

    }


}
