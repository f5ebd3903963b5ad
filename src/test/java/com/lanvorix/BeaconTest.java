/*
 * Checks how Beacon parses the scan records built by AppTest.scanRecord and how it maps signal
 * strength to a proximity class.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvorix.classes.Beacon;

import org.junit.Test;

/** The iBeacon parsing and proximity rules that the looks scan and the store alerts rest on. */
public class BeaconTest {

  @Test
  public void anIBeaconRecordGivesItsNameUuidAndPower() {
    Beacon beacon = Beacon.fromScanData(AppTest.scanRecord(1, 255), -60, null);
    // Major 1 and minor 255 appear in the name as the hex 0001 and 00FF after the prefix.
    assertEquals("VMB-000100FF", beacon.getBeaconName());
    assertEquals(Beacon.IBEACON_PROXIMITY_UUID, beacon.getProximityUuid());
    assertEquals(-59, beacon.getTxPower());
    byte[] other = AppTest.scanRecord(1, 1);
    // Changing this one byte makes the record fail to parse, so fromScanData returns null rather
    // than a beacon.
    other[8] = 0x16;
    assertNull(Beacon.fromScanData(other, -60, null));
  }

  @Test
  public void beaconsFromTestCompareByMajorAndMinor() {
    assertEquals(Beacon.fromTest(1, 2), Beacon.fromTest(1, 2));
  }

  @Test
  public void proximityFollowsTheSignal() {
    // A signal of 0 counts as no reading. From -40 through -60 to -90 the expected class moves
    // from immediate to near to far as the signal weakens.
    assertEquals(Beacon.PROXIMITY_UNKNOWN, Beacon.fromScanData(AppTest.scanRecord(1, 1), 0, null).getProximity());
    assertEquals(Beacon.PROXIMITY_IMMEDIATE, Beacon.fromScanData(AppTest.scanRecord(1, 1), -40, null).getProximity());
    assertEquals(Beacon.PROXIMITY_NEAR, Beacon.fromScanData(AppTest.scanRecord(1, 1), -60, null).getProximity());
    assertEquals(Beacon.PROXIMITY_FAR, Beacon.fromScanData(AppTest.scanRecord(1, 1), -90, null).getProximity());
  }
}
