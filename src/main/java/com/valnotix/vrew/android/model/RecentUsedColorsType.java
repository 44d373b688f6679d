/*
 * Gson TypeToken subclass that keeps the generic type List of Integer at runtime, so Gson can turn
 * a JSON array into a list of integers.
 */
package com.valnotix.vrew.android.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RecentUsedColorsType extends TypeToken<List<? extends Integer>> {
}
