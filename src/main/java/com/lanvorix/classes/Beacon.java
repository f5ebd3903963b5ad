/*
 * Parses a Bluetooth LE advertisement into a Beacon that holds major, minor, proximity UUID,
 * transmit power and signal strength. It also derives an estimated distance and a proximity band
 * from these. The constructor is protected, so fromScanData and fromTest are the ways to build an
 * instance here. Distance and band are computed on first read and cached, so getProximity goes
 * through getAccuracy, calculateAccuracy and calculateProximity. Equality uses major, minor and
 * the upper-cased UUID.
 */
package com.lanvorix.classes;

import android.bluetooth.BluetoothDevice;

import java.util.Date;

public class Beacon {

    public static final String IBEACON_PREFIX = "VMB";
	public static final String IBEACON_PROXIMITY_UUID = "A4B56938-60C5-47AB-81C6-82A41BC14D65";
    public static final int PROXIMITY_UNKNOWN = 0;
    public static final int PROXIMITY_IMMEDIATE = 1;
    public static final int PROXIMITY_NEAR = 2;
    public static final int PROXIMITY_FAR = 3;

    /**
     * Lower-case digits used by bytesToHex. getProximityUuid upper-cases the result.
     */
    private static final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * When mRunningAverageRssi is non-null it is used instead of mRSSI for distance. Nothing here
     * sets it, so it stays null.
     */
    protected Double mAccuracy, mRunningAverageRssi = null;
    protected Integer mProximity;
    protected String mBluetoothAddress;
	protected String mProximityUuid;
	protected Date mLastSeen;
    protected int mMinor, mMajor, mRSSI, mTxPower;

	protected Beacon() {}
	
	public int getMajor() {
		return mMajor;
	}
	
	public int getMinor() { return mMinor; }
    
    public int getProximity() {
    	if (mProximity == null) {
    		// Cached after the first call, so later reads return the same band.
    		mProximity = calculateProximity(getAccuracy());
    	}
        return mProximity; 
    }
    
    public double getAccuracy() {
    	if (mAccuracy == null) {
	    	// Null caches mean the values are computed once from the fields current at that
	    	// moment.
	    	double accuracy = mRunningAverageRssi != null ? (double) mRunningAverageRssi : (double) mRSSI;
	    	mAccuracy = calculateAccuracy(mTxPower, accuracy); 
    	}
    	return mAccuracy;
    }
    
    public int getRssi() {
        return mRSSI;
    }
	
	public int getTxPower() { return mTxPower; }
	
	public String getProximityUuid() { return mProximityUuid.toUpperCase(); }

    public String getBluetoothAddress() {
    	return mBluetoothAddress;
    }
	
    public Date getLastSeen() {
    	return mLastSeen;
    }

    public String getBeaconName() {
    	// Formats major and minor as four upper-case hex digits each. For example, major 258 and
    	// minor 10 give "VMB-0102000A".
    	return String.format("%s-%04X%04X", IBEACON_PREFIX, mMajor, mMinor);
    }

	@Override
	public int hashCode() {
		int result = 0;
		result += mMinor;
		return result;
	}
	
	@Override
	public boolean equals(Object that) {
		if (!(that instanceof Beacon)) {
	        return false;
	    }
		Beacon thatIBeacon = (Beacon) that;
		// Both UUIDs are compared upper-cased, so a lower-case parsed UUID equals the constant
		// form.
		return thatIBeacon.getMajor() == getMajor() && thatIBeacon.getMinor() == getMinor() && thatIBeacon.getProximityUuid().equals(getProximityUuid());
	}
    
    /**
     * Searches start offsets 2 to 5 for the two marker bytes at offset+2 and offset+3, and returns
     * null if they are absent. scanData must reach offset+24, or the reads throw.
     */
    public static Beacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device) {
    	
        int startByte = 2;
        boolean patternFound = false;
        while (startByte <= 5) {
            if (((int)scanData[startByte+2] & 0xff) == 0x02 && ((int)scanData[startByte+3] & 0xff) == 0x15) {
                patternFound = true;
                break;
            }
            startByte++;
        }

        if (patternFound == false) {
            return null;
        }
        else {
	        Beacon iBeacon = new Beacon();
	        // Big-endian 16-bit value. For example, bytes 0x01 and 0x02 give 1 × 256 + 2 = 258.
	        iBeacon.mMajor = (scanData[startByte + 20] & 0xff) * 0x100 + (scanData[startByte + 21] & 0xff);
	        iBeacon.mMinor = (scanData[startByte + 22] & 0xff) * 0x100 + (scanData[startByte + 23] & 0xff);
	        // Kept as a signed byte, so 0xC5 becomes -59.
	        iBeacon.mTxPower = (int) scanData[startByte + 24];
	        iBeacon.mRSSI = rssi;
	        iBeacon.mLastSeen = new Date();
	
	        byte[] proximityUuidBytes = new byte[16];
	        // The 16 bytes after the markers are hex-encoded and grouped 8-4-4-4-12 with dashes.
	        System.arraycopy(scanData, startByte+4, proximityUuidBytes, 0, 16);
	        String hexString = bytesToHex(proximityUuidBytes);
	        iBeacon.mProximityUuid = hexString.substring(0,8) + "-" + hexString.substring(8,12) + "-" + hexString.substring(12,16) + "-" + hexString.substring(16,20) + "-" + hexString.substring(20,32);
	
	        if (device != null) {
		        iBeacon.mBluetoothAddress = device.getAddress();
	        }
	
	        return iBeacon;
        }
    }

	/**
	 * RSSI and Tx power stay 0, so calculateAccuracy returns -1 and the proximity is
	 * PROXIMITY_UNKNOWN.
	 */
	public static Beacon fromTest(int major, int minor) {
		// The app's proximity UUID; RSSI and Tx power stay unset.
		Beacon iBeacon = new Beacon();
		iBeacon.mProximityUuid = IBEACON_PROXIMITY_UUID;
		iBeacon.mMajor = major;
		iBeacon.mMinor = minor;
		return iBeacon;
	}

    // Estimated distance in metres from the transmit power and the received signal strength.
    protected static double calculateAccuracy(int txPower, double rssi) {
        // An RSSI of 0 means no reading, and -1 then maps to PROXIMITY_UNKNOWN.
        if (rssi == 0) {
            return -1.0;
        }
        
        // Both values are normally negative, so the ratio is positive. For example, RSSI -59 with
        // Tx -59 gives ratio 1 and 0.89976 + 0.111 ≈ 1.01 m. RSSI -30 gives ratio 0.508, and
        // 0.508^10 ≈ 0.0011 m.
        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        else {
            return (0.89976) * Math.pow(ratio, 7.7095) + 0.111;   
        }
    }
	
    /**
     * Bands: a negative distance is unknown, under 0.5 m is immediate, up to 4.0 m inclusive is
     * near, and anything beyond is far.
     */
    protected static int calculateProximity(double accuracy) {
        if (accuracy < 0) {
        	return PROXIMITY_UNKNOWN;
        }
        if (accuracy < 0.5) {
        	return PROXIMITY_IMMEDIATE;
        }
        if (accuracy <= 4.0) {
        	return PROXIMITY_NEAR;
        }
        return PROXIMITY_FAR;
    }
    
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        // Each byte becomes two characters, high nibble first. For example, 0xA4 becomes "a4".
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);    	
    }
    
}
