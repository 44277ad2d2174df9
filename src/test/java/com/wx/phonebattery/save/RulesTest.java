/*
 * Pins two helper rules: the version comparison in SJAppSizeUtils.isUpdata and half-up rounding in
 * SJArithUtil.round.
 */
package com.wx.phonebattery.save;

import static org.junit.Assert.*;

import com.wx.phonebattery.save.util.SJAppSizeUtils;
import com.wx.phonebattery.save.util.SJArithUtil;

import org.junit.Test;

public class RulesTest extends AppTestBase {
    @Test
    public void versionIsNewerOnlyWhenAPartIsHigher() {
        SJAppSizeUtils v = SJAppSizeUtils.INSTANCE;
        // True only when the second version is newer. Parts compare as numbers, so 1.10 beats
        // 1.2.9, and a missing part counts as no change, so 1.0 and 1.0.0 are equal.
        assertTrue(v.isUpdata("1.0", "1.0.1"));
        assertTrue(v.isUpdata("1.2.9", "1.10"));
        assertFalse(v.isUpdata("1.0.1", "1.0"));
        assertFalse(v.isUpdata("2.0", "1.9.9"));
        assertFalse(v.isUpdata("1.0.0", "1.0.0"));
        assertFalse(v.isUpdata("1.0", "1.0.0"));
    }

    @Test
    public void roundsHalfUp() {
        // Half goes up at the last kept digit. 1.005 gives 1.01 only if the decimal value as
        // written is rounded, because the double nearest 1.005 lies just below it. 24.249 gives
        // 24.2 because only the first dropped digit counts.
        assertEquals(2.4, SJArithUtil.round(2.35, 1), 0);
        assertEquals(2.3, SJArithUtil.round(2.25, 1), 0);
        assertEquals(1.01, SJArithUtil.round(1.005, 2), 0);
        assertEquals(24.2, SJArithUtil.round(24.249, 1), 0);
    }
}
