package app.talrano;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final public class ServerTranscript {
	
	public ServerTranscript(JSONObject transcriptJson) {
		super();
		/* timeAligned = */ transcriptJson.optBoolean("timeAligned");
		// Seconds become milliseconds with truncation, so 12.3456 s gives 12345 ms. A missing
		// value gives 0.
		totalDurationMs = ((long)(transcriptJson.optDouble("totalDuration", 0.0d) * 1000.0d));
		String language = transcriptJson.optString("language");
		this.language = language;
		JSONArray object = transcriptJson.optJSONArray("paragraphs");
		if (object == null) {
			object = new JSONArray();
		}
		ArrayList iterable = new ArrayList();
		int i = 0;
		int length = object.length();
		while (i < length) {
			// Each paragraph is an array of word arrays. Missing or non-array entries become empty
			// lists instead of failing.
			JSONArray array = object.optJSONArray(i);
			if (array == null) {
				array = new JSONArray();
			}
			ArrayList iterable2 = new ArrayList();
			int index = 0;
			int length2 = array.length();
			while (index < length2) {
				JSONArray array2 = array.optJSONArray(index);
				if (array2 == null) {
					array2 = new JSONArray();
				}
				// Only indexes 0, 1, 2 and 5 are stored. Missing values read as an empty string or
				// 0.
				String value = array2.optString(0);
				double doubleValue = array2.optDouble(0x1, 0.0d);
				double doubleValue2 = array2.optDouble(0x2, 0.0d);
				array2.optInt(0x3);
				array2.optBoolean(0x4);
				int optInt2 = array2.optInt(0x5);
				iterable2.add(new ServerWord(value, doubleValue, doubleValue2, optInt2));
				index++;
			}
			iterable.add(new EntryList(iterable2));
			i++;
		}
		paragraphs = iterable;
	}
	
	public String language;
	final public ArrayList paragraphs;
	/** ms 단위. */
	final public long totalDurationMs;
	
}
