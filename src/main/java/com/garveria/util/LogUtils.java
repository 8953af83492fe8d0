/*
 * Prefixes a class's simple name with sk8_ and cuts the result to 23 characters. For example,
 * DetailActivity gives sk8_DetailActivity, which at 18 characters is kept whole.
 */
package com.garveria.util;

/**
 * Builds the log tags of the screens and parsers.
 */
public class LogUtils {
	private static final String LOG_PREFIX = "sk8_";
	// Android refuses log tags longer than this.
	private static final int MAX_LOG_TAG_LENGTH = 23;

	public static String makeLogTag(Class<?> cls) {
		String tag = LOG_PREFIX + cls.getSimpleName();
		return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
	}
}
