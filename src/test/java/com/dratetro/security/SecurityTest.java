package com.dratetro.security;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The jobs as a host program calls them, with the no-dongle stand-in of AvSecurityJNI loaded.
 */
class SecurityTest {

  private final Security _security = Security.getInstance(null);

  @Test
  void startLoadsTheLibraryAndPassesTheVersionCheck() {
      assertTrue(_security.IsStateOK());
  }

  @Test
  void brokerNeedsAKeyOrASoftwareLicence() {
      // Both flags are set first, so the asserts that follow show IsValidBroker clearing them
      // rather than just finding them false.
      Security.setproEncodeOK(true);
      Security.setbrokerOK(true);
      assertFalse(_security.IsValidBroker());
      assertFalse(Security._proEncodeOK);
      assertFalse(Security._brokerOK);
      _security.setValidDMSBrokerSoftwareLicense(true);
      // The licence is reset in finally, so a failing assert does not leave the broker valid for
      // the check below.
      try {
          assertTrue(_security.IsValidDMSBrokerSoftwareLicense());
          assertTrue(_security.IsValidBroker());
      } finally {
          _security.setValidDMSBrokerSoftwareLicense(false);
      }
      assertFalse(_security.IsValidBroker());
  }

  @Test
  void providerSetsNoCapabilityWithoutAKey() {
      Security.setcreateProxyOK(true);
      Security.setWPSOK(true);
      // IsValidProvider answers true yet clears every capability flag, including the two set just
      // above.
      assertTrue(_security.IsValidProvider());
      assertFalse(Security._proEncodeOK || Security._createProxyOK || Security._sendToProtoolsOK
              || Security._sendToArchiveOK || Security._rp_DS || Security._transcodeOK
              || Security._archiveOK || Security._copyOK || Security._moveOK || Security._idsOK
              || Security._wpsOK || Security._brokerOK);
      assertFalse(_security.IsValidProEncodeProvider());
      assertTrue(_security.IsValidClient());
  }

  @Test
  void decodedDongleReadsAnswerNoKey() {
      assertTrue(_security.IsStateOK());
      DongleReaderDecoder reader = new DongleReaderDecoder();
      // Reading three times checks that each call decodes to the same answer, not only the first.
      for (int call = 0; call < 3; call++) {
          assertFalse(reader.IsValidDongle());
          assertFalse(reader.IsValidMediaComposerDongle());
          assertEquals(0, reader.GetModel());
          assertEquals(0, reader.GetVer());
          assertEquals(0, reader.GetSerialNumber());
          assertEquals(0, reader.GetSystemID());
          assertEquals(0, reader.GetMaxNumOfProviders());
          assertEquals(0, reader.IsValidDMSService());
      }
      assertEquals(10, reader.GetLibraryVersion());
  }

  @Test
  void dsSystemIsInactiveInLibraryVersionTwo() {
      assertTrue(_security.IsStateOK());
      AvDSSecurity ds = new AvDSSecurity();
      assertEquals(0, ds.IsValidDSSystem());
      assertEquals(20, ds.GetLibraryVersion());
  }
}
