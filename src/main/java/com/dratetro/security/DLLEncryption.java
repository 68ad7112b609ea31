package com.dratetro.security;

/**
 * This purpose of this class is:
 * 
 * Values returned across the DLL boundary come over encrypted so that they
 * cannot simply be read. They are decoded here using a simple seed key based on the system time. 
 * 
 */
public class DLLEncryption 
{
	/////////////////////////////
	// PRIVATE STATIC MEMBERS
    // Number of bits of encryption
    private static final int numEncryptionBits =  48; 
    /** Millisecond time required for encoding the final result to change */    
    private static final int deltaTimeMillis = 976;
    /** Just a useful value deltaTimeMillis/2 in milliseconds */    
    private static final int halfDeltaTimeMillis = 488;

    /**
     * Rounds the clock up to the next 976 ms slot boundary. The loop spins until the time falls in
     * the first 488 ms of a slot, so a native call made just after still sees the same slot.
     * Example: 10000 % 976 = 240, so the result is 10000 + 976 - 240 = 10736.
     */
    static synchronized long getSystemTime()
    {
    	// There is some latency in updating and using these values
    	// so we deliberately limit the resolution of the time to 
    	// something that is large enough for no possible error.
    	// Only accept a time in the first half of a slot so that
    	// the rounded value stays stable.
    	long longDeltaTimeMillis = deltaTimeMillis;
    	long timeNow = 0;
    	// Starts above the 488 ms half-slot so the loop body always runs at least once.
    	long timeNowSurplus = 976;
    	while (timeNowSurplus > halfDeltaTimeMillis) {
	        timeNow = System.currentTimeMillis();
	        timeNowSurplus = timeNow%longDeltaTimeMillis;
    	}
    	// Return value to the next time slot
    	long result = timeNow + longDeltaTimeMillis - timeNowSurplus;
    	return result;
    }

    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    // DECRYPTION
    //

    static synchronized long decrypt(long encryptValue, 
				    				 long seedKey) {
        
    	// Key derived with the same step as java.util.Random, using a fixed number of bits
    	long key = getKey(seedKey, numEncryptionBits);

        // The decryption
    	long decryptedVal = encryptValue ^ key;
    	// XOR undoes itself, so the result is only right if the key comes from the same seed used
    	// to encode.
    	return decryptedVal;
    }

    /**
     * Member used by the decode members
     * @param seedKey
     * @param bits
     * @return an encryption key
     */

    static synchronized long getKey(long seedKey, int bits) {

    // Keeps the low 48 bits, e.g. (1 << 48) - 1 = 0xFFFFFFFFFFFF.
    final long pad1s = (1L<<numEncryptionBits)-1L;		// 48-bit bit mask
	long seed = seedKey;
    // Implement the algorithm for returning new " seedKeys" like Java.util.Random.nextInt
    final long hiMultipler = 0x5deece66dL;
    final long hiMultipler_lo = 0xbL;
  	long _seedKey;		// Temporary
  	// Iteration 1
	_seedKey = (seed ^ hiMultipler) & pad1s;
	// One step of the java.util.Random generator. The 64-bit product may overflow, but the low 48
	// bits kept by the mask are still exact.
	_seedKey = (_seedKey * hiMultipler + hiMultipler_lo) & pad1s;
	// Return value
	long key = _seedKey >>> (48 - bits);

		// With bits = 48 the shift is zero, so the whole 48-bit state becomes the key.
		return key;
    }
}
