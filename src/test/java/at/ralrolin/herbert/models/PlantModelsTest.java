/*
 * Checks how the plant models parse the JSON from the plants pages. Empty or malformed input gives
 * null instead of an object. A parsed page or share item is valid only with a url, a button only
 * with a callback, and an action only with at least one button. Share texts and button icons are
 * derived from the parsed fields.
 */
package at.ralrolin.herbert.models;

import at.ralrolin.herbert.AppTest;
import at.ralrolin.herbert.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The JSON the plants pages hand to the app.
 */
public class PlantModelsTest extends AppTest {

    @Test
    public void emptyOrBrokenJsonGivesNothing() {
        assertNull(PlantPage.fromJson(""));
        assertNull(PlantPage.fromJson("{\"url\": "));
        // A null string gives null too, the same as malformed JSON.
        assertNull(PlantAction.fromJson(null));
        assertNull(PlantShareItem.fromJson("[1, 2"));
        assertNull(PlantActionButton.fromJson("not json"));
    }

    @Test
    public void pagesAndShareItemsNeedAUrl() {
        // The JSON parses, so fromJson returns an object, but without a url it reports itself
        // invalid.
        assertFalse(PlantPage.fromJson("{\"title\": \"Basil\"}").isValid());
        assertTrue(PlantPage.fromJson("{\"url\": \"https://plants-host.example/plants/basil\"}").isValid());
        assertFalse(PlantShareItem.fromJson("{\"description\": \"Basil\"}").isValid());
    }

    @Test
    public void shareTextsAreTheDescriptionThenTheUrlLeavingOutEmptyOnes() {
        assertEquals(Arrays.asList("Basil", "https://plants-host.example/plants/basil"),
                PlantShareItem.fromJson("{\"description\": \"Basil\", \"url\": \"https://plants-host.example/plants/basil\"}").getShareTexts());
        // An empty description is dropped rather than shared as a blank text, so only the url is
        // left.
        assertEquals(Collections.singletonList("https://plants-host.example/plants/basil"),
                PlantShareItem.fromJson("{\"description\": \"\", \"url\": \"https://plants-host.example/plants/basil\"}").getShareTexts());
    }

    @Test
    public void buttonsNeedACallbackAndActionsAButton() {
        assertFalse(PlantActionButton.fromJson("{\"title\": \"Share\"}").isValid());
        assertTrue(PlantActionButton.fromJson("{\"callback\": \"sharePlant()\"}").isValid());
        assertFalse(PlantAction.fromJson("{\"buttons\": []}").isValid());
        // One button is enough, even an empty one that would fail its own isValid check.
        assertTrue(PlantAction.fromJson("{\"buttons\": [{}]}").isValid());
    }

    @Test
    public void theShareIconMapsToItsDrawableAndTheDefaultToNone() {
        assertEquals(R.drawable.ic_share, PlantActionButton.fromJson("{\"icon\": \"share\"}").getIcon());
        // 0 means no drawable, and it is also what an empty icon name maps to.
        assertEquals(0, PlantActionButton.fromJson("{\"icon\": \"\"}").getIcon());
    }
}
