package com.dratetro.security;

import com.dratetro.gui.AvOptionPane;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Avid dongle/license security code
 */
public class Security {
  public final static String MAX_NUM_CONNECTED_PROVIDERS_ID = "com.dratetro.dms.security.MaxNumConnectedProviders"; 
  private final static short DMSBrokerDongleModelNumber = 10253;
  private final static short ProEncodeProviderDongleModelNumber = 10254;
  private final static double DMS_PRODUCT_MIN_VERSION = 3.0;
  // Interplay Provider
  private final static short InterplayDongleModelNumber = 10266;
  private final static double INTERPLAY_PRODUCT_MIN_VERSION = 1.0;
  
  private final static String DONGLEREADER_DLL = "AvSecurityJNI";

  // Capability bits
  public final static short PRO_ENCODE       		= (short) 0x4000; // 0100 0000 0000 0000
  public final static short CREATE_PROXY     		= (short) 0x2000; // 0010 0000 0000 0000
  public final static short SEND_TO_PROTOOLS 		= (short) 0x1000; // 0001 0000 0000 0000
  public final static short SEND_TO_ARCHIVE  		= (short) 0x0800; // 0000 1000 0000 0000
  public final static short RP_DS            		= (short) 0x0400; // 0000 0100 0000 0000
  public final static short TRANSCODE            	= (short) 0x0100; // 0000 0001 0000 0000
  public final static short ARCHIVE 				= (short) 0x0080; // 0000 0000 1000 0000
  public final static short COPY            		= (short) 0x0040; // 0000 0000 0100 0000
  public final static short MOVE 					= (short) 0x0020; // 0000 0000 0010 0000
  public final static short IDS 					= (short) 0x0010; // 0000 0000 0001 0000
  public final static short WPS 					= (short) 0x0008; // 0000 0000 0000 1000
  /**
   * Lies above 16 bits, so it is a long, not a short like the other capability bits.
   */
  public final static long   BROKER       = (long)  0x10000000;    
  
   
  // Separate indicators to stop rewriting existing code
  public static boolean _proEncodeOK = false;
  public static boolean _createProxyOK = false;
  public static boolean _sendToProtoolsOK = false;
  public static boolean _sendToArchiveOK = false;
  public static boolean _rp_DS = false;
  public static boolean _transcodeOK = false;
  public static boolean _archiveOK = false;
  public static boolean _copyOK = false;
  public static boolean _moveOK = false;
  public static boolean _idsOK = false;
  public static boolean _wpsOK = false;
  public static boolean _brokerOK = false;
	  
  /**
   * Versions are compared as ten times their value, e.g. 1.0 becomes 10 and 3.0 becomes 30. The
   * (int) cast truncates any further digits.
   */
  private final static double DONGLE_READER_LIBRARY_VERSION = 1.0;
  
  // Minimum versions - All versions must be +ve to catch programming versioning errors
  private final static int dmsProductMinVersion = (int) (10*DMS_PRODUCT_MIN_VERSION);
  // Dongle interplay provider version
  private final static int interplayProductMinVersion = 10;
  
  private final static int dongleReaderLibVersion = (int) (10*DONGLE_READER_LIBRARY_VERSION);

  // Parent frame used for error dialogs
  private static JFrame _parent;

  private boolean _dongleReaderStateOK = false;     // All state
  // Change this value to control runtime messages
  private boolean _debug =  false;
  private DongleReaderDecoder _dongleReader = null;
  private static Security _instance = null;
  
  /**
   * Static and shared by all instances. Zero means no licence value has been read yet; a positive
   * value holds capability bits and skips later dongle reads.
   */
  private static long softwareLicensing=0;
	
  private final static Logger s_logger = Logger.getLogger(Security.class.getPackage().getName());
  
  /** 
   * Returns singleton instance of Security
   * @param parent frame used for error dialogs
   * @return the singleton instance
   */
  public static Security getInstance(JFrame parent) {
      // Replaced on every call, even when the instance already exists, so later dialogs use the
      // newest frame.
      _parent=parent;
	  if (_instance == null)
		  _instance = new Security();

	  return _instance;
  }
  
  public static Security getInstanceNoCreate() {
      return _instance;
  }

  public boolean IsStateOK() {
    return _dongleReaderStateOK;
  }
  
  /**
   * Constructor
   */
  public Security() {
      // Make use of OEM supplied DLL
      try {
          s_logger.info("Loading "+DONGLEREADER_DLL);
          // If loading fails, _dongleReader stays null, and every check below then reports no
          // licence.
          System.loadLibrary(DONGLEREADER_DLL);
  		  s_logger.info("Loaded "+DONGLEREADER_DLL);
      } catch (Throwable ex) {
          s_logger.log(Level.SEVERE, "faile to load "+DONGLEREADER_DLL,ex);
          if (_parent != null) {
            AvOptionPane.showMessageDialog(_parent, "Cannot load/find AvSecurityJNI library.", JOptionPane.ERROR_MESSAGE);
            AvOptionPane.showMessageDialog(_parent, "Error is " + ex.getMessage(), JOptionPane.ERROR_MESSAGE);

          }
          return;
      }
      
      // Create an instance of the dongle reader
      // Wrapped in a try block since calls into the library may fail as well.
      // Errors are not rethrown; the state flag records whether the reader can be used.
      try {        
          _dongleReader = new DongleReaderDecoder();
          // On mismatch the version is read again for the message; 10 prints as "1.0".
          if (_dongleReader.GetLibraryVersion()>=dongleReaderLibVersion) {
              _dongleReaderStateOK = true;
          } else {
              String errorMessage = DONGLEREADER_DLL+": WRONG Library version - got "+
              (_dongleReader.GetLibraryVersion() / 10)+"."+(_dongleReader.GetLibraryVersion() % 10)+
              " - expecting "+ (dongleReaderLibVersion / 10)+"."+ (dongleReaderLibVersion % 10);
              AvOptionPane.showMessageDialog(_parent, errorMessage, JOptionPane.ERROR_MESSAGE);
              _dongleReaderStateOK = false;
          }
      } catch (Throwable ex) {
          if (_parent != null) {
              AvOptionPane.showMessageDialog(_parent, "Cannot call functions in AvSecurityJNI library.", JOptionPane.ERROR_MESSAGE);

          }
      }
  }

  
//////////////////////////////////////////////////////////////////////////////
  
  /** 
   * Note: cannot call this method if in a state that was proven to crash the JVM.     
   * @return true if a valid Media Composer environment license is detected.
   */
   private boolean IsValidMediaComposerDongle() {
        boolean result = false;
        if (_dongleReader == null)
            return false;
        // dongleReader OK and a Media Composer dongle then OK.
        if (_dongleReaderStateOK
                && _dongleReader.IsValidMediaComposerDongle()) {
            result = true;
        }
        if (_debug)
            System.out.println("Dongle IsValidMediaComposerDongle returning " + result);
        return result;
    }

  // initialize provider bits in statics affecting all instances
  private void setProviderBitsToFalse() {
  	
  	setproEncodeOK(false);
      setsendToArchiveOK(false);
      setsendToProtoolsOK(false);
      setcreateProxyOK(false);
      setrp_DS(false);
      settranscodeOK(false);
      setarchiveOK(false);
      setCopyOK(false);
      setMoveOK(false);
      setIDSOK(false);
      setWPSOK(false);
      setbrokerOK(false);
  }

  /**
     * Check if the capability bits are set.
     * Note: cannot call this method if in a state that was proven to crash the JVM. 
     * @return true if a valid product license is detected.
     */
    private boolean IsProviderBitsSet() {
        boolean result = false;
        if (_dongleReader == null)
            return false;
        // Provider capabilities are contained within the service value.
        // Use the software license value if present, otherwise read the dongle.
       
        long res=0;
        // A stored software licence value takes precedence over reading the dongle.
        if(softwareLicensing > 0){
        	res = softwareLicensing;
        }else{
        	res = _dongleReader.IsValidDMSService();
        }
        s_logger.info("softwareLicensing="+softwareLicensing+",value="+res);
        // Provide individual capability bits
        setproEncodeOK( (res & PRO_ENCODE) == PRO_ENCODE);
        setsendToArchiveOK( (res & SEND_TO_ARCHIVE) == SEND_TO_ARCHIVE);
        setsendToProtoolsOK( (res & SEND_TO_PROTOOLS) == SEND_TO_PROTOOLS);
        setcreateProxyOK( (res & CREATE_PROXY) == CREATE_PROXY);
        setrp_DS( (res & RP_DS) == RP_DS);
        settranscodeOK( (res & TRANSCODE) == TRANSCODE);
        setarchiveOK( (res & ARCHIVE) == ARCHIVE);
        setCopyOK( (res & COPY) == COPY);
        setMoveOK( (res & MOVE) == MOVE);
        setIDSOK( (res & IDS) == IDS);
        setWPSOK( (res & WPS) == WPS);
        setbrokerOK( (res & BROKER) == BROKER);
        // If all initialized return true
         result=true;
        // result is always true once the reader exists; the real outcome is in the static flags.
        s_logger.info("Dongle IsProviderBitsSet returning " + result);
        return result;
    }
  
  private boolean brokerSoftwareLicenseValid = false;
  /**
   * Used to see if there was a software license returned by the user via set
   * @return current value
   */
  public boolean IsValidDMSBrokerSoftwareLicense() {
	  return brokerSoftwareLicenseValid;
  }
  /**
   * Either Set or Clear this software license status
   * @param valid
   */
  public void setValidDMSBrokerSoftwareLicense(boolean valid) {
	  brokerSoftwareLicenseValid = valid;
  }
  
  /**
   * Note: cannot call this method if in a state that was proven to crash the JVM. 
   * @return true if a valid product license is detected.
   */
  private boolean IsValidDMSBrokerDongle() {
  	// The first call reads the dongle and stores its service bits in softwareLicensing. Later
  	// calls only test that stored value, so later dongle changes are not seen.
  	if( softwareLicensing == 0 ){
  		boolean result = false;
  	  boolean res = false;
   	  if( _dongleReader == null ) return false;
   	  boolean isValid = _dongleReader.IsValidDongle();
  	  long model = _dongleReader.GetModel();
  	  long version = _dongleReader.GetVer();
  	  softwareLicensing = _dongleReader.IsValidDMSService();
  	  
  	  s_logger.info("_dongleReaderStateOK="+_dongleReaderStateOK);
  	  s_logger.info("isValid="+isValid);
  	  s_logger.info("model="+model);
  	  s_logger.info("version="+version);
  	  s_logger.info("softwareLicensing="+softwareLicensing);
    			  
  	  // && binds tighter than ||, so each model number is checked against its own minimum version.
  	  if ( _dongleReaderStateOK && isValid
  			  && ((model == DMSBrokerDongleModelNumber ) && ( (int) version>=dmsProductMinVersion) ||
  				   (model == InterplayDongleModelNumber) && ( (int) version>=interplayProductMinVersion))) {
  		  res = IsProviderBitsSet();
  		  result = true;
  	  } else if (softwareLicensing > 0) {
  		  res = IsProviderBitsSet();
  		  result = true;
  	  }
  	 return( result );
    } else {
  	  return (softwareLicensing > 0) ? true : false;
	  }
    
  }

  /**
   * @return true if a valid pro encode dongle license is detected.
   */
    private boolean IsValidProEncodeProviderDongle() {
        boolean result = false;
        if (_dongleReader == null)
            return false;
        if (_dongleReaderStateOK
                && _dongleReader.IsValidDongle()
                && _dongleReader.GetModel() == ProEncodeProviderDongleModelNumber 
                && (int) _dongleReader.GetVer() >= dmsProductMinVersion) {
            result = true;
        }
        s_logger.info("Dongle IsValidProEncodeProEncodeDongle returning " + result);
        return result;
    }
  
  /**
   * Checks for a supported client licensing model (currently always true!)
   * @return flag to indicate if a valid client is available.
   */
  public boolean IsValidClient() {
	  boolean result = true;
	  return result;
  } 
  
  /** 
   * checks for a valid DMS broker system.
   * @return true if a valid DMS broker license is detected.
   */
   public boolean IsValidBroker() {
       boolean result = false;
   	
    // Check for DMS Broker software license or dongle
       if (!IsValidDMSBrokerSoftwareLicense() && !IsValidDMSBrokerDongle()) {
           // Initialize static  provider bits
           setProviderBitsToFalse();
       } else {
           // Dongle or software license is valid
           result = true;
          	
       }
       // On failure all static capability flags have already been cleared.
       return result;
   }
   
   /**
    * Note: cannot call this method if in a state that was proven to crash the JVM. 
    * @return true if a valid product license is detected.
    */
  	public boolean IsValidProvider()
	{
  		boolean result = false;
  		// Also refreshes the static capability flags as a side effect.
  		if( IsProviderBitsSet() )
  			result = true;
	    return result;
  }
  	
  	public boolean IsValidProEncodeProvider()
	{
  		boolean result = false;
  		// Short-circuits, so the broker check and its flag updates run only if the pro encode
  		// dongle check fails.
  		if( IsValidProEncodeProviderDongle() || IsValidDMSBrokerDongle())
  			result = true;
	    return result;
  }
    
  /**
   * Functions to set the capabilities
   * @param val
   */
  
  public static void setproEncodeOK(boolean val)
  {
  	// These setters write statics, so the change is seen by every Security instance.
  	_proEncodeOK = val;
  }
  
  public static void setsendToArchiveOK(boolean val)
  {
  	_sendToArchiveOK = val;
  }
  
  public static void setsendToProtoolsOK(boolean val)
  {
  	_sendToProtoolsOK = val;
  }
  	
  public static void setcreateProxyOK(boolean val)
  {
  	_createProxyOK = val;
  }
  
  public static void setrp_DS(boolean val)
  {
  	_rp_DS = val;
  }
  
  public static void settranscodeOK(boolean val)
  {
  	_transcodeOK = val;
  }
  
  public static void setbrokerOK(boolean val)
  {
  	_brokerOK = val;
  }
  
  public static void setarchiveOK(boolean val)
  {
  	_archiveOK = val;
  }
  
  public static void setCopyOK(boolean val)
  {
	  _copyOK = val;
  }  	
  
  public static void setMoveOK(boolean val)
  {
	  _moveOK = val;
  }  	
	
  public static void setIDSOK(boolean val)
  {
	  _idsOK = val;
  }  	

  public static void setWPSOK(boolean val)
  {
	  _wpsOK = val;
  }  	
  
}
