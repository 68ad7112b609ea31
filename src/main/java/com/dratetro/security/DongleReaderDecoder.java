package com.dratetro.security;

/**
 * This class is designed to look like the complete avid DongleReader class. 
 * However it inserts additional calls for handling encrypted return values.
 * All decryption is carried out here.
 * 
 * Please ensure that all encrypted calls to the library are decoded by
 * this class, and that the method names match those of the 
 * avid supplied "AvSecurityJNI" library. 
 * 
 * The basic scheme is to get the system time on the DLL boundary and use it 
 * as the key seed for decrypting the return values. The decryption
 * is performed by the DLLEncryption class. 
 */
public final class DongleReaderDecoder 
{
    /**
     * Native methods can only run after System.loadLibrary has succeeded, which Security does
     * before creating this decoder.
     */
    DongleReader _dongleReader = new DongleReader();
        
    /**
	 * GetMaxNumOfProviders - This method returns the maximum number of proxy / providers 
	 * that this license allows.
	 * @return max_num_of_providers only if correct dongle
	 */
    public short GetMaxNumOfProviders()
    {
		// The seed must be read before the native call so both sides work in the same 976 ms slot.
		// getSystemTime only returns in the first half of a slot, which leaves time for the call
		// to finish before the slot changes.
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.GetMaxNumOfProviders();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        // Keeps only the low 16 bits of the decoded value.
        return (short) decryptedValue;
  	}
    
	/**
	 * GetVer - This function returns the dongle version information.
	 * @return ver only if correct dongle
	 */
    public short GetVer()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.GetVer();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        return (short) decryptedValue;
  	}
    
	/**
	 * GetSystemID - This function returns the  system ID.
	 * @return system_id if correct dongle
	 */
    public long GetSystemID()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.GetSystemID();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        return decryptedValue;
  	}
    
	/**
	 * GetSerialNumber - This function returns the Avid dongle serial number
	 * @return serial_number if correct dongle
	 */
    public long GetSerialNumber()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.GetSerialNumber();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        return decryptedValue;
  	}

	/**
	 * IsValidDongle - This function checks that the dongle is active.
     * @return true if the dongle key is active.
	 */
    public boolean IsValidDongle()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.IsValidDongle();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
		// Only exactly 1 counts as valid. Any other decoded value, including one decoded with a
		// key from a different slot, gives false.
		if ( decryptedValue == 1 ) {
			return true;
		} else {
			return false;
		}
     }
   
	/**
	 * IsValidDMSService - Returns the DMS capability bits of the dongle.
	 * Uses IsValidDMSService2 of the library.
     * @return 0 if not a match, otherwise the capability bits.
	 */
   public long IsValidDMSService()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		// Calls IsValidDMSService2 rather than IsValidDMSService, so the caller gets the
		// capability bits instead of a plain match flag.
		long encryptedValue = _dongleReader.IsValidDMSService2();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        return decryptedValue;
  	}
    
	/**
	 * GetModel - This function returns the Avid dongle model number
     * @return model if correct dongle
	 */
   public short GetModel()
    {
		long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.GetModel();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
        return (short) decryptedValue;
   }
    
	/**
	 * IsValidMediaComposerDongle - This function checks that the dongle for the Media Composer system is active.
     * @return true if the dongle key for the MCO system is active. 
	 */   
    public boolean IsValidMediaComposerDongle()
    {
	    long timeSeed = DLLEncryption.getSystemTime();
		long encryptedValue = _dongleReader.IsValidMediaComposerDongle();
		long decryptedValue = DLLEncryption.decrypt(encryptedValue, timeSeed);
		if ( decryptedValue == 1 ) {
			return true;
		} else {
			return false;
		}
    }
    
	/**
	 * GetLibraryVersion
	 * <p>Currently unencoded.
	 * @return The version number of this library. 
     * The basic format is: TopLevelVersion.LowLevelVersion i.e. 1.0 = 10
	 */
   public short GetLibraryVersion()
    {
		// Not passed through decrypt; the library value is used as returned.
		long value = _dongleReader.GetLibraryVersion();
        return (short) value;
   }
}
