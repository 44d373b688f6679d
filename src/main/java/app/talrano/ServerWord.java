/*
 * Converts a word from server data into app units. Times given in seconds become milliseconds cut
 * down to a multiple of 10. The integer type code maps to WordType, with code 2 and any unknown
 * code treated as SOUND.
 */
package app.talrano;

import com.valnotix.vrew.android.model.WordType;

public final class ServerWord {
	public ServerWord(String text, double startTime, double endTime, int type) {
		long j = 1000;
		this.text = text;
		// Seconds to milliseconds, rounded down to 10 ms
		this.startTime = (long)(startTime * j) / 10 * 10;
		// For example, 1.2345 s becomes 1234 ms after the cast and then 1230 ms; the cast
		// truncates toward zero.
		this.endTime = (long)(endTime * j) / 10 * 10;
		WordType type2;
		switch (type) {
			case 0: type2 = WordType.NORMAL; break;
			case 1: type2 = WordType.SILENT; break;
			case 3: type2 = WordType.SOUND; break;
			case 4: type2 = WordType.LAUGHTER; break;
			case 5: type2 = WordType.CLAP; break;
			case 6: type2 = WordType.FILLER; break;
			case 2:
			// Code 2 falls through to the default, so it gives SOUND like an unknown code.
			default: type2 = WordType.SOUND;
		}
		this.type = type2;
	}

	public final String text;
	public final long startTime;
	public final long endTime;
	public final WordType type;
}
