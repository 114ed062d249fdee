/*
 * Fixed feature switches. The private constructor blocks instances, and the one switch ignores its
 * context.
 */
package com.garnera.util;

import android.content.Context;

/**
 * Features of the app as shipped.
 */
public final class AppFeatures {
	private AppFeatures() {
	}

	/** The licence check runs on every start; nothing turns it off. */
	public static boolean isStatsEnabled(Context context) {
		return true;
	}
}
