/*
 * Derives a device identifier once per process and caches it in a static field. The value is the
 * uppercase hex MD5 of the Android ID, or of "emulator" when there is no Android ID or when the
 * emulator detector fires.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DeviceIdProvider {
	public static String cachedDeviceId;

	public static synchronized String getDeviceId(Context context) {
		if(DeviceIdProvider.cachedDeviceId != null) {
			return DeviceIdProvider.cachedDeviceId;
		}

		String androidId = null;
		ContentResolver cR = context.getContentResolver();
		if(cR != null) {
			androidId = Settings.Secure.getString(cR, "android_id");
		}

		// Emulator detection runs only when an Android ID was found.
		if(androidId == null) {
			androidId = "emulator";
		}
		else if(EmulatorDetector.isEmulator(true)) {
			androidId = "emulator";
		}

		// The cache is set even when hashing returns "", so later calls return "" without
		// retrying.
		DeviceIdProvider.cachedDeviceId = DeviceIdProvider.md5Hex(androidId);
		return DeviceIdProvider.cachedDeviceId;
	}

	public static String md5Hex(String androidId) {
		int tries = 0;
		while(tries < 3) {
			try {
				MessageDigest _md5 = MessageDigest.getInstance("MD5");
				_md5.update(androidId.getBytes());
				// BigInteger(1, …) keeps the digest positive, and %032X pads with zeros to 32
				// uppercase hex digits, so a digest starting with byte 0x0A keeps its leading
				// "0A".
				return String.format("%032X", new BigInteger(1, _md5.digest()));
			}
			catch(NoSuchAlgorithmException e1) {
				// A missing MD5 algorithm is retried up to three times, then "" is returned.
				++tries;
			}
			catch(ArithmeticException e2) {
				return "";
			}
		}

		return "";
	}
}
