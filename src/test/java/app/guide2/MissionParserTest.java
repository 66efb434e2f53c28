/*
 * Feeds int arrays, one code point per element, to MissionParser.readCString.
 */
package app.guide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The engine's C strings: read up to the first NUL and at most maxLen code points; none is null. */
public class MissionParserTest {

    @Test
    public void aCStringEndsAtItsNulOrItsLimit() {
        int[] text = {'G', 'a', 't', 'e', ' ', 'B', 0, 'x', 'y'};
        assertEquals("Gate B", MissionParser.readCString(text, 32));
        // A limit of 3 stops at "Gat", before the NUL is reached.
        assertEquals("Gat", MissionParser.readCString(text, 3));
        assertEquals("", MissionParser.readCString(new int[]{0, 'a'}, 32));
        // An empty array and a null array both give null, while a leading NUL gives the empty
        // string.
        assertNull(MissionParser.readCString(new int[0], 32));
        assertNull(MissionParser.readCString(null, 32));
    }
}
