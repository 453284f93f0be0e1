/*
 * Checks that KotlinVersion prints and compares by major, minor and patch, rejects any part
 * outside 0 to 255, and that CURRENT is newer than 1.2.255.
 */
package kotlin;

import static org.junit.Assert.*;

import org.junit.Test;

public class KotlinVersionTest {
  @Test public void checksRangeAndCompares() {
    KotlinVersion v = new KotlinVersion(1, 2, 255);
    assertEquals("1.2.255", v.toString());
    assertEquals(v, new KotlinVersion(1, 2, 255));
    assertNotEquals(v, new KotlinVersion(1, 3, 0));
    assertTrue(v.compareTo(new KotlinVersion(1, 3, 0)) < 0);
    assertTrue(KotlinVersion.CURRENT.compareTo(v) > 0);
    assertEquals(0, v.compareTo(new KotlinVersion(1, 2, 255)));
    // 256 and -1 each fall just outside the allowed range for one part.
    for (int[] bad : new int[][] {{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
      try {
        new KotlinVersion(bad[0], bad[1], bad[2]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
