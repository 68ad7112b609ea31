/*
 * Checks three rules of the value decoding: the time seed lands on a slot boundary, the key comes
 * from one java.util.Random step, and decoding undoes only the key of the same seed.
 */
package com.dratetro.security;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

/**
 * The rules that decoding the library's values rests on.
 */
class DLLEncryptionTest {

  @Test
  void systemTimeIsTheNextSlotBoundaryFromTheFirstHalfOfASlot() {
      long before = System.currentTimeMillis();
      long seed = DLLEncryption.getSystemTime();
      long after = System.currentTimeMillis();
      assertEquals(0, seed % 976);
      // The seed is at least half a slot after the call starts and at most one slot after it ends.
      assertTrue(seed >= before + 488, "seed " + seed + " before " + before);
      assertTrue(seed <= after + 976, "seed " + seed + " after " + after);
  }

  @Test
  void keyIsTheStateOfOneRandomStep() {
      long seed = 1765530000656L;
      long key = DLLEncryption.getKey(seed, 48);
      // Random.nextInt returns the top 32 bits of its 48-bit state after one step, so this
      // compares all but the key's low 16 bits.
      assertEquals(new Random(seed).nextInt() & 0xFFFFFFFFL, key >>> 16);
  }

  @Test
  void decryptUndoesTheKeyOfTheSameSeedOnly() {
      long seed = 1765530000656L;
      long encoded = 10254 ^ DLLEncryption.getKey(seed, 48);
      assertEquals(10254, DLLEncryption.decrypt(encoded, seed));
      // The next slot's seed gives another key, so the same encoded value decodes to something
      // else.
      assertNotEquals(10254, DLLEncryption.decrypt(encoded, seed + 976));
  }
}
