package com.dratetro.security;

/**
 * The purpose of the DongleReader class is to provide a java interface to the "AvSecurityJNI" DLL.
 * Return values are encrypted and decoded by DongleReaderDecoder.
 */
public class DongleReader {
	
	/**
	 * GetMaxNumOfProviders - This method returns the maximum number of proxy / providers 
	 * that this license allows.
	 * @return max_num_of_providers only if correct dongle
	 */
	native public long GetMaxNumOfProviders();

	/**
	 * GetVer - This function returns the dongle version information.
	 * @return ver only if correct dongle
	 */
	native public long GetVer();
	
	/**
	 * GetSystemID - This function returns the  system ID.
	 * @return system_id if correct dongle
	 */
	native public long GetSystemID();
	
	/**
	 * GetSerialNumber - This function returns the Avid dongle serial number
	 * @return serial_number if correct dongle
	 */
	native public long GetSerialNumber();
	
	/**
	 * IsValidDongle - This function checks that the dongle is active.
     * @return 1 if the dongle key is active.
	 */
	native public long IsValidDongle();
	
	/**
	 * IsValidDMSService - This function checks that the dongle is valid and contains the
	 * DMS service ID.
     * @return 0 if not a match.
	 */
	native public long IsValidDMSService();

	/**
	 * GetModel - This function returns the Avid dongle model number
     * @return model if correct dongle
	 */
	native public long GetModel();
	
	/**
	 * IsValidMediaComposerDongle - This function checks that the dongle for the Media Composer system is active.
     * @return 1 if the dongle key for the MCO system is active. 
	 */
	native public long IsValidMediaComposerDongle();
	
	/**
	 * GetLibraryVersion
	 * @return The version number of this library. 
     * The basic format is: TopLevelVersion.LowLevelVersion i.e. 1.0 = 10
	 */
	native public long GetLibraryVersion();
	
	/**
	 * IsValidDMSService2 - This function checks that the dongle is valid and returns the
	 * DMS capability bits.
     * @return 0 if not a match, otherwise the capability bits.
	 */
	native public long IsValidDMSService2();
}
