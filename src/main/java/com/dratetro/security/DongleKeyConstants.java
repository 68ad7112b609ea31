package com.dratetro.security;

/**
 * One string key per provider, named to match the capability flags in Security. Changing a value
 * changes the key that is matched, not just its label.
 */
public class DongleKeyConstants {

		/** Create Proxy provider key */
		public static final String CreateProxyKey = "com.dratetro.dms.dongle.STB";
		
		/** Send To ProTools provider key */
	    public static final String SendToProtoolsKey = "com.dratetro.dms.dongle.STP";
	    
		/** Send To Archive provider key */
		public static final String SendToArchiveKey = "com.dratetro.dms.dongle.STA";
		
		/** Pro Encode provider key */
		public static final String ProEncodeKey = "com.dratetro.dms.dongle.Proencode";
		
		/** RPDS provider key */
		public static final String RPDSKey = "com.dratetro.dms.dongle.DS";
		
		/** Transcode provider key */
		public static final String TranscodeKey = "com.dratetro.dms.dongle.Transcode";
		
		/** Archive provider key */
		public static final String ArchiveKey = "com.dratetro.dms.dongle.Archive";
		
		/** Copy media provider key */
		public static final String CopyMediaKey = "com.dratetro.dms.dongle.CopyMedia";
		
		/** Move media provider key */
		public static final String MoveMediaKey = "com.dratetro.dms.dongle.MoveMedia";
		
		/** IDS provider key */
		public static final String IDSKey = "com.dratetro.dms.dongle.IDS";
		
		/** WPS provider key */
		public static final String WPSKey = "com.dratetro.dms.dongle.WPS";
		
	    /** DMS broker key */
		public static final String BrokerKey = "com.dratetro.dms.dongle.Broker";
	
}
