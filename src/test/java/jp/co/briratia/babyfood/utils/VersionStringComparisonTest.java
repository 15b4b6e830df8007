/*
 * Checks how VersionStringComparison validates version strings and decides that one version is
 * later than another, using one shared instance.
 */
package jp.co.briratia.babyfood.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import jp.co.briratia.babyfood.AppTestRunner;

/** F1's version rules: which strings count as versions, and when the installed one is later. */
@RunWith(AppTestRunner.class)
public class VersionStringComparisonTest {

    private final VersionStringComparison comparison = new VersionStringComparison();

    @Test
    public void versionsAreDottedNumbersComparedPartByPart() {
        assertTrue(comparison.validateVersionString("2.10.3"));
        // A single number without a dot is rejected, as are empty strings, non-numeric parts and
        // empty parts.
        assertFalse(comparison.validateVersionString("0"));
        assertFalse(comparison.validateVersionString(""));
        assertFalse(comparison.validateVersionString("1.a"));
        assertFalse(comparison.validateVersionString("1..2"));

        // Parts are compared as numbers, not as text, so 10 beats 9.
        assertTrue(comparison.isLaterVersion("1.10.0", "1.9.5"));
        assertFalse(comparison.isLaterVersion("1.9.5", "1.10.0"));
        assertTrue(comparison.isLaterVersion("2.0", "1.99"));
        assertFalse(comparison.isLaterVersion("1.2.0", "1.2.0"));
        // A missing part counts as less than a present 1 but equal to 0, so 1.2.1 is later than
        // 1.2 while 1.2.0 is not.
        assertTrue(comparison.isLaterVersion("1.2.1", "1.2"));
        assertFalse(comparison.isLaterVersion("1.2.0", "1.2"));
    }
}
