/*
 * Parses a transcript JSON object into paragraphs of ServerWord entries. paragraphs is an array of
 * paragraphs, each an array of words. Each word is an array read by position: text at 0, start and
 * end times at 1 and 2, and type at 5. Absent or non-array entries become empty arrays, so they
 * yield empty paragraphs or default-valued words rather than errors.
 */
package app.talrano;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final public class ServerTranscript {
	
	public ServerTranscript(JSONObject transcriptJson) {
		super();
		/* timeAligned = */ transcriptJson.optBoolean("timeAligned");
		// totalDuration arrives in seconds; for example, 1.5 becomes 1500, and the cast drops any
		// fraction of a millisecond.
		totalDurationMs = ((long)(transcriptJson.optDouble("totalDuration", 0.0d) * 1000.0d));
		String language = transcriptJson.optString("language");
		this.language = language;
		JSONArray paragraphArray = transcriptJson.optJSONArray("paragraphs");
		if (paragraphArray == null) {
			paragraphArray = new JSONArray();
		}
		ArrayList paragraphList = new ArrayList();
		int i = 0;
		int length = paragraphArray.length();
		while (i < length) {
			JSONArray array = paragraphArray.optJSONArray(i);
			if (array == null) {
				array = new JSONArray();
			}
			ArrayList words = new ArrayList();
			int index = 0;
			int length2 = array.length();
			while (index < length2) {
				JSONArray array2 = array.optJSONArray(index);
				if (array2 == null) {
					array2 = new JSONArray();
				}
				String text = array2.optString(0);
				double startTime = array2.optDouble(0x1, 0.0d);
				double endTime = array2.optDouble(0x2, 0.0d);
				array2.optInt(0x3);
				array2.optBoolean(0x4);
				int type = array2.optInt(0x5);
				words.add(new ServerWord(text, startTime, endTime, type));
				index++;
			}
			paragraphList.add(new EntryList(words));
			i++;
		}
		paragraphs = paragraphList;
	}
	
	public String language;
	final public ArrayList paragraphs;
	/** ms 단위. */
	final public long totalDurationMs;
	
}
