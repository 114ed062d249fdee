/*
 * check looks up the package first, then compares its uid with the caller's, returning at the
 * first failing step.
 */
package licensing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the store's licence server, which answers whether the user has bought a package
 * (outside code; see the README). It holds no purchases and no keys, so it never answers
 * LICENSED: a package not installed on the device gets ERROR_INVALID_PACKAGE_NAME, a package
 * asked for by another app ERROR_NON_MATCHING_UID, and every other request NOT_LICENSED.
 */
public final class LicenseServer {
	public static final int LICENSED = 256;
	public static final int NOT_LICENSED = 561;
	public static final int ERROR_INVALID_PACKAGE_NAME = 1;
	public static final int ERROR_NON_MATCHING_UID = 2;

	private LicenseServer() {
	}

	/** The server's answer for packageName, asked by the app of context. */
	public static int check(Context context, String packageName) {
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return ERROR_INVALID_PACKAGE_NAME;
		}
		if (info.uid != context.getApplicationInfo().uid) {
			return ERROR_NON_MATCHING_UID;
		}
		return NOT_LICENSED;
	}
}
