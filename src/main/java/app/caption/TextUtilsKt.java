/*
 * Assorted helpers for text, numbers, dates, device info and logging. alignSequences is a generic
 * global alignment that CaptionAligner uses to line up word and caption characters.
 * waitInterruptibly blocks on an object's monitor for DecoderHandler.
 */
package app.caption;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.server.upload.BuildConfigInfo.LanguageCode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TextUtilsKt {
    /**
     * The first character is upper-cased only if it is not already upper case; a digit passes
     * through unchanged. Empty input gives "".
     */
    public static final String capitalizeFirst(String text) {
        if (text.length() == 0) {
            return "";
        } else {
            char firstChar = text.charAt(0);
            String string;
            if (!Character.isUpperCase(firstChar)) {
                char upperChar = Character.toUpperCase(firstChar);
                String rest = text.substring(1);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                string = upperChar + rest;
            } else {
                string = text;
            }

            return string;
        }
    }

    /**
     * String.format uses the default locale, so the decimal separator follows the device. (2,
     * 3.14159f) gives "3.14" in an English locale.
     */
    public static final String formatFloat(int digits, float value) {
        String pattern = "%." + digits + "f";
        Object[] args = new Object[]{value};
        String result = String.format(pattern, Arrays.copyOf(args, 1));
        return result;
    }

    public static final String formatMediumDate(long millis, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String formatted = DateFormat.getMediumDateFormat(context).format(new Date(millis));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public static final float centiToFloat(int centi) {
        // 250 gives 2.5f.
        return (float) centi / 100.0F;
    }

    public static final String getSdkInfo() {
        String version = Build.VERSION.RELEASE;
        return "SDK: " + Build.VERSION.SDK_INT + "(" + version + ")";
    }

    public static final LanguageCode getDefaultLanguage() {
        // Language and script are joined into a tag, and empty parts are dropped: "zh" with "Hant"
        // gives "zh-Hant", while a locale with no script gives just the language.
        String[] elements = new String[]{Locale.getDefault().getLanguage(), Locale.getDefault().getScript()};
        Iterable parts = (Iterable) CollectionsKt.listOf(elements);
        ArrayList nonEmptyParts = new ArrayList();

        for (Object element : parts) {
            String part = (String) element;
            Intrinsics.checkNotNull(part);
            if (part.length() > 0) {
                nonEmptyParts.add(element);
            }
        }

        String tag = String.join("-", nonEmptyParts);
        LanguageCode language = LanguageCode.Lookup.find(tag);
        // Falls back to the bare language code, and then to ENGLISH when neither lookup matches.
        if (language == null) {
            String languageCode = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(languageCode, "getLanguage(...)");
            language = LanguageCode.Lookup.find(languageCode);
            if (language == null) {
                language = LanguageCode.ENGLISH;
            }
        }

        return language;
    }

    public static final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Intrinsics.checkNotNull(model);
        Locale locale = Locale.ROOT;
        String lowerModel = model.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerModel, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        Intrinsics.checkNotNull(manufacturer);
        String lowerManufacturer = manufacturer.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerManufacturer, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Avoids repeating the manufacturer when the model already starts with it, ignoring case:
        // "acme" with "Acme One" gives "Acme One", while "acme" with "One" gives "Acme One".
        return lowerModel.startsWith(lowerManufacturer) ? capitalizeFirst(model) : capitalizeFirst(manufacturer) + " " + model;
    }

    public static final Spanned fromHtml(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Spanned spanned = Html.fromHtml(text, 0);
        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(...)");
        return spanned;
    }

    public static final String formatDurationHms(int millis) {
        // 3723000 ms gives "01:02:03". Hours are not wrapped at 24, and negative input gives
        // negative fields.
        String result = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{millis / 3600000, millis / 60000 % 60, millis / 1000 % 60}, 3));
        return result;
    }

    /**
     * True when each element is exactly one more than the one before: [3, 4, 5] is true and [3, 5]
     * is false. An empty or single-element list is true.
     */
    public static final boolean matchesShiftedIndices(List<Integer> indices) {
        Intrinsics.checkNotNullParameter(indices, "<this>");
        Iterable<Integer> iterable = indices;
        ArrayList shifted = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (Integer item : iterable) {
            shifted.add(Integer.valueOf(item.intValue() - 1));
        }

        // tail is the shifted list without its first element, so element i-1 of tail is indices[i]
        // - 1.
        int tailSize = shifted.size() - 1;
        List tail;
        if (tailSize <= 0) {
            tail = CollectionsKt.emptyList();
        } else if (tailSize == 1) {
            tail = CollectionsKt.listOf(CollectionsKt.last(shifted));
        } else {
            ArrayList rest = new ArrayList(tailSize);
            int size = shifted.size();
            for (int index = 1; index < size; index++) {
                rest.add(shifted.get(index));
            }

            tail = rest;
        }

        int takeCount = indices.size() - 1;
        // Compared against all but the last original element. For [3, 4, 5], tail [3, 4] equals
        // take(2) [3, 4].
        return Intrinsics.areEqual(tail, CollectionsKt.take(iterable, takeCount < 0 ? 0 : takeCount));
    }

    public static final void logLongText(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        // Emits 4000-character chunks recursively, so 9000 characters become log entries of 4000,
        // 4000 and 1000.
        if (content.length() > 4000) {
            String head = content.substring(0, 4000);
            Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String…ing(startIndex, endIndex)");
            Log.d("EditActivity", head);
            String rest = content.substring(4000);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            logLongText(rest);
        } else {
            Log.d("EditActivity", content);
        }

    }

    public static final String formatDurationMs(int millis) {
        // Minutes are not wrapped at 60, so 3723000 ms gives "62:03".
        String result = String.format("%02d:%02d", Arrays.copyOf(new Object[]{millis / 60000, millis / 1000 % 60}, 2));
        return result;
    }

    /**
     * Global alignment of a against b using scores g (gap opening), h (gap extension), m (match)
     * and s (mismatch). matrix holds the best score for each pair of prefix lengths, and headers
     * records which move produced it. The traceback then walks back from the bottom-right corner.
     * Both returned lists have equal length, with gap placed wherever one side has no element.
     * scores must hold at least four numbers.
     */
    public static final Pair alignSequences(List a, ArrayList b, List scores, Function2 pairCompare, Object gap) {
        Intrinsics.checkNotNullParameter(scores, "scores");
        Integer zero = 0;
        int g = ((Number) scores.get(0)).intValue();
        int h = ((Number) scores.get(1)).intValue();
        int m = ((Number) scores.get(2)).intValue();
        int s = ((Number) scores.get(3)).intValue();
        int height = a.size() + 1;
        int width = b.size() + 1;

        Integer[][] matrix = new Integer[height][];
        for (int row = 0; row < height; row++) {
            Integer[] cells = new Integer[width];
            for (int col = 0; col < width; col++) {
                cells[col] = zero;
            }
            matrix[row] = cells;
        }

        for (int row = 1; row < height; row++) {
            // The first gap costs g and each further one costs h, so with g = h = -1 row 3 gets
            // -3.
            matrix[row][0] = (row - 1) * h + g;
        }

        for (int col = 1; col < width; col++) {
            matrix[0][col] = (col - 1) * h + g;
        }

        // 0: diagonal, 1: gap in b, 2: gap in a
        Integer[][] headers = new Integer[height][];
        for (int row = 0; row < height; row++) {
            Integer[] cells = new Integer[width];
            for (int col = 0; col < width; col++) {
                cells[col] = zero;
            }
            headers[row] = cells;
        }

        for (int row = 1; row < height; row++) {
            // Border cells point straight up or left, so a traceback that reaches an edge walks
            // along it to the origin.
            headers[row][0] = 1;
        }

        for (int col = 1; col < width; col++) {
            headers[0][col] = 2;
        }

        for (int row = 1; row < height; row++) {
            for (int col = 1; col < width; col++) {
                int prevRow = row - 1;
                Integer[] previousCells = matrix[prevRow];
                int prevCol = col - 1;
                int diagonalScore = previousCells[prevCol];
                // The diagonal adds m when pairCompare says the two elements match, and s
                // otherwise.
                int dia = (((Boolean) pairCompare.invoke(a.get(prevRow), b.get(prevCol))).booleanValue() ? m : s)
                        + diagonalScore;
                int up;
                // A cell above that was itself reached by a gap in b extends that gap at cost h;
                // any other cell opens a new gap at cost g.
                if (headers[prevRow][col].intValue() == 1) {
                    up = matrix[prevRow][col].intValue() + h;
                } else {
                    up = matrix[prevRow][col].intValue() + g;
                }
                // The same rule applies to the left, with code 2 marking a gap in a.
                int left = headers[row][prevCol].intValue() == 2 ? matrix[row][prevCol].intValue() + h
                        : matrix[row][prevCol].intValue() + g;
                Integer best = (Integer) Collections.max((Collection) CollectionsKt.listOf(new Integer[]{Integer.valueOf(dia),
                        Integer.valueOf(up), Integer.valueOf(left)}));
                // Ties go to the diagonal first, then up, then left.
                headers[row][col] = best == null || best.intValue() != dia
                        ? best == null || best.intValue() != up ? 2 : 1 : 0;
                Integer[] currentCells = matrix[row];
                Intrinsics.checkNotNull(best);
                currentCells[col] = best;
            }
        }

        List alignedA = new ArrayList();
        List alignedB = new ArrayList();
        int idxA = a.size();
        int idxB = b.size();
        // With a = "ab", b = "b" and scores -1, -1, 1, -1, cell (2,1) scores 0 by diagonal. The
        // walk pairs b with b, then meets header 1 at (1,0) and pairs a with gap. The result is
        // [a, b] against [gap, b].
        while (idxA > 0 || idxB > 0) {
            Object itemA;
            Object itemB;
            // When idxB is 0 the column header is 1, so the middle branch runs. When idxA is 0 the
            // last branch runs, and the loop condition keeps idxB above 0.
            if (idxA > 0 && idxB > 0 && headers[idxA][idxB].intValue() == 0) {
                itemA = a.get(idxA - 1);
                itemB = b.get(idxB - 1);
                idxA--;
                idxB--;
            } else if (idxA > 0 && headers[idxA][idxB].intValue() == 1) {
                itemA = a.get(idxA - 1);
                idxA--;
                itemB = gap;
            } else {
                itemB = b.get(idxB - 1);
                idxB--;
                itemA = gap;
            }
            alignedA.add(itemA);
            alignedB.add(itemB);
        }

        // The pairs were collected from the end backwards.
        Collections.reverse(alignedA);
        Collections.reverse(alignedB);
        return new Pair(alignedA, alignedB);
    }

    public static final Date parseIsoDate(String dateString) {
        Intrinsics.checkNotNullParameter(dateString, "<this>");
        // The input must carry exactly three millisecond digits and a literal Z, and it is read as
        // UTC. Text that does not match prints the error and returns null.
        java.text.DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        sdf.setTimeZone(timezone);
        Date date;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * Waits with no timeout on lock's monitor. The caller must hold that monitor, as
     * DecoderHandler does inside synchronized, or wait throws IllegalMonitorStateException.
     */
    public static void waitInterruptibly(Object lock) throws InterruptedException {
        try {
            Intrinsics.checkNotNullParameter(lock, "<this>");
            lock.wait(0L);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable, including a checked
     * InterruptedException, propagates unchanged. Its return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
