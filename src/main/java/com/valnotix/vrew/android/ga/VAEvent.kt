/*
 * Holds one event record: cid, category and action are required, and the rest may be null.
 */
package com.valnotix.vrew.android.ga

import androidx.annotation.Keep

@Keep
data class VAEvent(
    val cid: String,
    val category: String,
    val action: String,
    val label: String?,
    val value: Number?,
    val customValue: String?,
    val uid: String?,
)
