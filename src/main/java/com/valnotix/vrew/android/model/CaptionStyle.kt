/*
 * Describes how a caption is drawn: font, text color, stroke, shadow and spacing, then a
 * background box with its own size, padding, border and shadow, then where the caption sits.
 * Colors are held as strings such as "#FFFFFF", and every field is a var, so a style can be edited
 * in place. Serializable lets a whole style be written out with Java serialization, and the
 * companion builds a fresh default style on each read.
 */
package com.valnotix.vrew.android.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CaptionStyle(
    var fontName: String,
    var fontSize: Int,
    var textColor: String,
    var textStrokeWidth: Int,
    var textStrokeColor: String,
    var textShadowOpacity: Int,
    var textShadowColor: String,
    var textKern: Int,              // 자간
    var lineSpacing: Int,           // 줄간

    var backgroundType: CaptionBackgroundType,
    var backgroundColor: String,
    var backgroundFixWidth: Boolean,
    var backgroundWidth: Int,
    var backgroundOpacity: Int,
    var backgroundVerticalPadding: Int,
    var backgroundHorizontalPadding: Int,
    var backgroundBorderWidth: Int,
    var backgroundBorderColor: String,
    var backgroundShadowOpacity: Int,
    var backgroundShadowColor: String,

    var horizontalAlignment: CaptionHorizontalAlignment,
    var verticalAlignment: CaptionVerticalAlignment,
    var verticalOffset: Int,
    var horizontalOffset: Int
) : Serializable {

    /**
     * Every property is a var, so each read of default gives a new object: editing one never
     * changes the default.
     */
    companion object {
        /**
         * Java reads it as CaptionStyle.Companion.getDefault().
         */
        val default get() = CaptionStyle(
            fontName = "",
            fontSize = 24,
            textColor = "#FFFFFF",
            textStrokeWidth = 0,
            textStrokeColor = "#000000",
            textShadowOpacity = 0,
            textShadowColor = "#000000",
            textKern = 30,
            lineSpacing = 30,

            backgroundType = CaptionBackgroundType.EACH_LINE,
            backgroundColor = "#000000",
            backgroundFixWidth = false,
            backgroundWidth = 85,
            backgroundOpacity = 70,
            backgroundVerticalPadding = 0,
            backgroundHorizontalPadding = 3,
            backgroundBorderWidth = 0,
            backgroundBorderColor = "#000000",
            backgroundShadowOpacity = 0,
            backgroundShadowColor = "#000000",

            horizontalAlignment = CaptionHorizontalAlignment.CENTER,
            verticalAlignment = CaptionVerticalAlignment.BOTTOM,
            verticalOffset = 5,
            horizontalOffset = 50
        )
    }
}
