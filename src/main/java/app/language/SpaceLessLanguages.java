/*
 * contains checks a language code against a fixed two-element list, so any other code, or null,
 * gives false.
 */
package app.language;

import app.server.upload.BuildConfigInfo.LanguageCode;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The languages written without spaces between words. */
public final class SpaceLessLanguages {
	public static final List<LanguageCode> languages = CollectionsKt.listOf(LanguageCode.JAPANESE, LanguageCode.TAIWANESE);

	public static boolean contains(LanguageCode language) {
		return languages.contains(language);
	}
}
