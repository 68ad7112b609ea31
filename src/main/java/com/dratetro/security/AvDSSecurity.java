package com.dratetro.security;

/**
 * The AvDSSecurity class is the java interface to the AvDS core provider security library.
 */
public class AvDSSecurity {
	
	/**
	 * IsValidDSSystem - This function checks that the dongle for the DS system is active.
	 * @return a non-zero value if the dongle key for the AvDS system is active. 
	 */
	native public long IsValidDSSystem();
	
	/**
	 * GetLibraryVersion
	 * @return The version number of this library. 
     * The basic format is: TopLevelVersion.LowLevelVersion i.e. 2.0 = 20
	 */
	native public long GetLibraryVersion();
}
