/*
 * Asks the licence library for each answer it gives and prints it: first whether it loaded, then
 * the client, broker and provider checks with the capability flags they leave behind, then the
 * dongle reader's values and the DS system check. The state check gates everything after it.
 */
import com.dratetro.security.AvDSSecurity;
import com.dratetro.security.DongleReaderDecoder;
import com.dratetro.security.Security;

/**
 * The host program's part: checks the licence and prints what the library answers.
 */
public class LicenceCheck {

  /**
   * Runs the checks once and prints their answers.
   * @param args not used
   */
  public static void main(String[] args) {
      Security security = Security.getInstance(null);
      System.out.println("IsStateOK: " + security.IsStateOK());
      // When the state check fails the program stops here, so no validity check, dongle read or DS
      // check is attempted.
      if (!security.IsStateOK()) {
          System.out.println("State is not OK: AvSecurityJNI could not be loaded or is too old.");
          return;
      }
      System.out.println("IsValidClient: " + security.IsValidClient());
      System.out.println("IsValidBroker: " + security.IsValidBroker());
      System.out.println("IsValidProvider: " + security.IsValidProvider());
      // The static flags are printed after IsValidProvider because the validity calls set or clear
      // them, so the values shown are those left by the last of those calls.
      System.out.println("  proEncode=" + Security._proEncodeOK + " createProxy=" + Security._createProxyOK
              + " sendToProtools=" + Security._sendToProtoolsOK + " sendToArchive=" + Security._sendToArchiveOK
              + " rp_DS=" + Security._rp_DS + " transcode=" + Security._transcodeOK
              + " archive=" + Security._archiveOK + " copy=" + Security._copyOK + " move=" + Security._moveOK
              + " ids=" + Security._idsOK + " wps=" + Security._wpsOK + " broker=" + Security._brokerOK);
      System.out.println("IsValidProEncodeProvider: " + security.IsValidProEncodeProvider());

      // The reader and the DS check below are separate objects, made only once the state check has
      // passed.
      DongleReaderDecoder reader = new DongleReaderDecoder();
      System.out.println("Dongle serial number: " + reader.GetSerialNumber());
      System.out.println("Dongle model: " + reader.GetModel());
      System.out.println("Dongle version: " + reader.GetVer());
      System.out.println("Dongle system ID: " + reader.GetSystemID());
      System.out.println("Dongle max providers: " + reader.GetMaxNumOfProviders());
      System.out.println("Dongle DMS service bits: " + reader.IsValidDMSService());
      System.out.println("Dongle library version: " + reader.GetLibraryVersion());

      AvDSSecurity ds = new AvDSSecurity();
      System.out.println("IsValidDSSystem: " + ds.IsValidDSSystem());
      System.out.println("AvDSSecurity library version: " + ds.GetLibraryVersion());
  }
}
