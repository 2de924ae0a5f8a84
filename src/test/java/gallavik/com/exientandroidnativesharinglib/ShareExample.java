/*
 * Registers six fake share targets under Robolectric, reads a JSON spec from the file named by the
 * spec system property and hands it to onShareClick. It then prints the chooser that was started
 * and every intent it carries. Before the call, each {filesDir} in the spec becomes the
 * application's files directory path, so a spec can name an image the FileProvider will serve.
 */
package gallavik.com.exientandroidnativesharinglib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example: does a host app's part under Robolectric, the Android host here. It is no test.
 * Run it with: mvn -q test -Dtest=ShareExample -Dspec=path/to/spec.json
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample
{
    @Test
    public void share() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();

        // These stand in for the apps on a device that take a shared image/png.
        String[][] apps = {
                {"com.google.android.gm", "Gmail"},
                {"com.facebook.katana", "Facebook"},
                {"com.twitter.android", "Twitter"},
                {"com.whatsapp", "WhatsApp"},
                {"com.android.mms", "SMS"},
                {"com.example.notes", "Notes"},
        };
        for (String[] packageAndLabel : apps)
        {
            // Reuses the test helper, so each of these apps declares the same ACTION_SEND
            // image/png filter.
            GallavikAndroidNativeSharingToolTest.addShareTarget(app, packageAndLabel[0], packageAndLabel[1]);
        }

        // A host that saved its picture in its files directory names it there.
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("spec"))), "UTF-8")
                .replace("{filesDir}", app.getFilesDir().getPath());
        GallavikAndroidNativeSharingTool.onShareClick(app, json);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // A null chooser means the spec could not be used or no installed app qualified, as the
        // tool's tests show.
        if (chooser == null)
        {
            System.out.println("no chooser started");
            return;
        }
        System.out.println("chooser: " + chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        print("target", chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The null check is needed because when only one app qualifies the chooser has no initial
        // intents.
        for (int i = 0; others != null && i < others.length; ++i)
        {
            print("initial intent " + (i + 1), others[i]);
        }
    }

    private static void print(String role, Parcelable parcelable)
    {
        // The cast relies on both chooser extras holding LabeledIntents, as the tool's tests
        // assert.
        LabeledIntent intent = (LabeledIntent) parcelable;
        // Subject, text and stream print as null when the tool did not set them, and the read
        // grant prints as true or false from the flag bit.
        System.out.println(role + ": " + intent.getComponent().getPackageName() + " (" + intent.getNonLocalizedLabel() + ")"
                + "\n  type:    " + intent.getType()
                + "\n  subject: " + intent.getStringExtra(Intent.EXTRA_SUBJECT)
                + "\n  text:    " + intent.getStringExtra(Intent.EXTRA_TEXT)
                + "\n  stream:  " + intent.getParcelableExtra(Intent.EXTRA_STREAM)
                + "\n  read grant: " + ((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0));
    }
}
