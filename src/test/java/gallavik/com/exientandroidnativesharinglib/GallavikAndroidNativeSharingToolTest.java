/*
 * Drives GallavikAndroidNativeSharingTool.onShareClick under Robolectric against a fake package
 * manager holding three apps that accept ACTION_SEND of image/png, then inspects the chooser the
 * tool started. Every test goes through share, which reads the next started activity, so null
 * means nothing was started. The chooser's EXTRA_INTENT holds the first qualifying app's
 * LabeledIntent and EXTRA_INITIAL_INTENTS the rest, in package-name order. The tests cover
 * per-destination content with GENERIC as fallback, the strict destination list, bad input and
 * images shared through a FileProvider.
 */
package gallavik.com.exientandroidnativesharinglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.LabeledIntent;
import android.net.Uri;
import android.os.Parcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GallavikAndroidNativeSharingToolTest
{
    /**
     * Set in installShareTargets before each test; every share call and target registration goes
     * through it.
     */
    private Application app;

    @Before
    public void installShareTargets() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        // Registered out of order: the PackageManager lists them sorted by package name.
        addShareTarget(app, "com.google.android.gm", "Gmail");
        addShareTarget(app, "com.facebook.katana", "Facebook");
        addShareTarget(app, "com.example.notes", "Notes");
    }

    /** Stands in for an app on the device that takes a shared image/png; the example uses it too. */
    static void addShareTarget(Application app, String packageName, String label) throws Exception
    {
        // The activity name is the package name plus .ShareActivity, which the Notes assertion
        // compares in full.
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        // The label set here is the one each LabeledIntent carries, as the Notes and Gmail
        // assertions check.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only ACTION_SEND with the default category and image/png is declared, yet the tool's
        // intents end up with other types, as the assertions below show.
        filter.addDataType("image/png");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The chooser that onShareClick started, or null when it started none. */
    private Intent share(String json)
    {
        // getNextStartedActivity removes the activity it returns, so successive share calls in one
        // test each see only their own chooser.
        GallavikAndroidNativeSharingTool.onShareClick(app, json);
        return shadowOf(app).getNextStartedActivity();
    }

    private static LabeledIntent target(Intent chooser)
    {
        // The main target is the first qualifying app, which is Notes whenever Notes qualifies.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesThroughOneChooserWithEachAppsOwnIntent()
    {
        // Notes and Gmail have no content of their own and fall back to GENERIC; Facebook has its
        // own entry, so it gets Fb and never Hi.
        Intent chooser = share("{sharingActionTitle:'Share it', contentByDestination:{"
                + "GENERIC:{text:'Hi', url:'http://u'}, FACEBOOK:{subject:'Sub', text:'Fb'}}}");

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share it", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        LabeledIntent notes = target(chooser);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.ShareActivity"), notes.getComponent());
        assertEquals("Notes", notes.getNonLocalizedLabel());
        assertEquals(Intent.ACTION_SEND, notes.getAction());
        assertEquals("text/plain", notes.getType());
        assertEquals(" Hi http://u", notes.getStringExtra(Intent.EXTRA_TEXT));

        // Facebook comes before Gmail because com.facebook sorts before com.google, and Notes is
        // left out because it is the main target.
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, others.length);
        LabeledIntent facebook = (LabeledIntent) others[0];
        assertEquals("com.facebook.katana", facebook.getComponent().getPackageName());
        assertEquals("Sub", facebook.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(" Fb", facebook.getStringExtra(Intent.EXTRA_TEXT));
        LabeledIntent gmail = (LabeledIntent) others[1];
        assertEquals("Gmail", gmail.getNonLocalizedLabel());
        // Gmail maps to EMAIL and gets message/rfc822 instead of text/plain, though its text still
        // comes from GENERIC.
        assertEquals("message/rfc822", gmail.getType());
        assertEquals(" Hi http://u", gmail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appsWithoutContentOrOutsideTheStrictListAreLeftOut()
    {
        // No GENERIC content: only the app with its own content is offered.
        Intent chooser = share("{contentByDestination:{FACEBOOK:{text:'Fb'}}}");
        assertEquals("com.facebook.katana", target(chooser).getComponent().getPackageName());
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));

        // Only Gmail maps to EMAIL, so the strict list drops Notes and Facebook even though
        // GENERIC content would cover them.
        chooser = share("{strictDestinationList:['EMAIL'], contentByDestination:{GENERIC:{text:'Hi'}}}");
        assertEquals("com.google.android.gm", target(chooser).getComponent().getPackageName());
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));

        // An empty strict list restricts nothing.
        chooser = share("{strictDestinationList:[], contentByDestination:{GENERIC:{text:'Hi'}}}");
        // Two initial intents plus Notes as the main target means all three apps qualify.
        assertEquals(2, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void startsNothingForBadJsonOrWhenNoAppQualifies()
    {
        // Truncated JSON and null input both start no chooser, and neither makes onShareClick
        // throw.
        assertNull(share("{contentByDestination:"));
        assertNull(share(null));
        // None of the installed apps maps to TWITTER, and with no GENERIC entry nothing else
        // qualifies.
        assertNull(share("{contentByDestination:{TWITTER:{text:'Hi'}}}"));
        // None of the installed apps maps to SMS, so the strict list leaves nothing.
        assertNull(share("{strictDestinationList:['SMS'], contentByDestination:{GENERIC:{text:'Hi'}}}"));
    }

    private String imageSpec(String path, String mimeType)
    {
        // A null mimeType leaves imageMimeType out of the JSON entirely, and the path goes
        // unescaped inside single quotes.
        String mime = mimeType == null ? "" : ", imageMimeType:'" + mimeType + "'";
        return "{contentByDestination:{GENERIC:{text:'Hi', imageFilePath:'" + path + "'" + mime + "}}}";
    }

    // One test for all image cases: FileProvider caches its paths per authority, and each test
    // here has a files directory of its own.
    @Test
    public void sharesAnImageFromTheFilesDirThroughTheFileProviderAndNoOtherImage()
    {
        // The file is never written; only its path, under the files directory, goes into the spec.
        String inside = new File(app.getFilesDir(), "picture.jpg").getPath();
        LabeledIntent notes = target(share(imageSpec(inside, "image/jpeg")));

        Uri uri = notes.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.priterex.test.provider", uri.getAuthority());
        // The read grant lets the receiving app open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, notes.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With an image attached, the intent type follows imageMimeType rather than text/plain.
        assertEquals("image/jpeg", notes.getType());

        String outside = new File(app.getCacheDir(), "picture.png").getPath();
        // A file under the cache directory, or an image with no mime type, attaches no stream, and
        // the intent falls back to text/plain with the text alone.
        for (String spec : new String[]{imageSpec(outside, "image/png"), imageSpec(inside, null)})
        {
            notes = target(share(spec));
            assertNull(notes.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals("text/plain", notes.getType());
            assertEquals(" Hi", notes.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
