/*
 * Checks in plain JUnit, with no Android runtime, how package names map to destination identifiers
 * and how share content parsed by Gson answers custom-parameter queries. The first test runs a
 * table of package names through the helper's mapping, an unknown package and null included. It
 * also checks that every result is in the helper's supported list of nine. The second test builds
 * a spec from lenient JSON and queries the TWITTER and GENERIC content for single-value and
 * list-valued params.
 */
package gallavik.com.exientandroidnativesharinglib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DestinationAndContentTest
{
    @Test
    public void mapsPackagesToDestinationsThatAreAllSupported()
    {
        // The two SMS rows show that several packages can map to one destination; the last two
        // rows show an unknown package and a null one both falling back to GENERIC.
        String[][] packageAndDestination = {
                {"com.facebook.orca.messenger", "FACEBOOK_MESSENGER"},
                {"com.facebook.katana", "FACEBOOK"},
                {"com.twitter.android", "TWITTER"},
                {"com.instagram.android", "INSTAGRAM"},
                {"com.whatsapp", "WHATSAPP"},
                {"com.apple.imessage", "IOS_IMESSAGE"},
                {"com.android.mms", "SMS"},
                {"com.samsung.android.messaging", "SMS"},
                {"com.google.android.gm", "EMAIL"},
                {"com.example.notes", "GENERIC"},
                {null, "GENERIC"},
        };
        List<String> supported = Arrays.asList(NativeShareDestinationHelper.getAllLibrarySupportedDestinationTypes());
        for (String[] pair : packageAndDestination)
        {
            assertEquals(pair[1], NativeShareDestinationHelper.getDestinationTypeForPackageName(pair[0]));
            // The identifier is passed as the message, so a failure names the destination missing
            // from the supported list.
            assertTrue(pair[1], supported.contains(pair[1]));
        }
        assertEquals("GENERIC", NativeShareDestinationHelper.getDefaultDestinationType());
        // The count pins the supported list at nine, so adding a destination without updating this
        // test fails here.
        assertEquals(9, supported.size());
    }

    @Test
    public void readsCustomParamsOfContentParsedFromTheSpec()
    {
        // Gson reads this lenient JSON with unquoted keys and single quotes; empty:null gives a
        // key whose value is null, and GENERIC:{} gives content with neither custom-param map.
        AndroidNativeShareSpec spec = new Gson().fromJson("{contentByDestination:{"
                + "TWITTER:{customParamKeyValuePairs:{via:'me', empty:null},"
                + " customParamKeyValueListPairs:{hashtags:['a','b']}}, GENERIC:{}}}", AndroidNativeShareSpec.class);
        AndroidNativeShareContent twitter = spec.GetNativeShareContentForDestination("TWITTER");

        assertEquals("me", twitter.GetCustomParamValue("via"));
        assertTrue(twitter.HasSingleValueCustomParam("via"));
        // A key mapped to null still counts as present, yet its value reads as null, so
        // GetCustomParamValue alone cannot tell it from a missing key.
        assertTrue(twitter.HasSingleValueCustomParam("empty"));
        assertNull(twitter.GetCustomParamValue("empty"));
        // The single-value and list-valued maps are separate: a key in one is absent from the
        // other, and the wrong getter returns null.
        assertFalse(twitter.HasSingleValueCustomParam("hashtags"));
        assertArrayEquals(new String[]{"a", "b"}, twitter.GetCustomParamValueList("hashtags"));
        assertTrue(twitter.HasMultiValueCustomParam("hashtags"));
        assertFalse(twitter.HasMultiValueCustomParam("via"));
        assertNull(twitter.GetCustomParamValueList("via"));

        // Content without either map has no params.
        AndroidNativeShareContent generic = spec.GetNativeShareContentForDestination("GENERIC");
        assertNull(generic.GetCustomParamValue("via"));
        assertNull(generic.GetCustomParamValueList("hashtags"));
        assertFalse(generic.HasSingleValueCustomParam("via"));
        assertFalse(generic.HasMultiValueCustomParam("hashtags"));
    }
}
