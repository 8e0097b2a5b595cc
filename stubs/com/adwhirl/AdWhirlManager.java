// Stand-in for the AdWhirl ad service's manager, which no package registry serves: it keeps the
// configuration expiry that the app sets and fetches no configuration.
package com.adwhirl;

public class AdWhirlManager {
	private static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
