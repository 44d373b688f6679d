package app.media

import android.util.Size
import app.caption.TextUtilsKt.centiToFloat
import com.valnotix.vrew.android.model.CaptionStyle
import kotlin.math.min

/**
 * The style values that CaptionBitmapRenderer draws with, and the pixel sizes they give on a video
 * of videoSize.
 */
class CaptionParams(val videoSize: Size, style: CaptionStyle) {
    var fontSize = style.fontSize
    var textColor = style.textColor
    var textStrokeWidth = style.textStrokeWidth
    var textStrokeColor = style.textStrokeColor
    var textShadowOpacity = style.textShadowOpacity
    var textShadowColor = style.textShadowColor
    var textKern = style.textKern
    var lineSpacing = style.lineSpacing
    var backgroundType = style.backgroundType
    var backgroundColor = style.backgroundColor
    var backgroundFixWidth = style.backgroundFixWidth
    var backgroundWidth = style.backgroundWidth
    var backgroundOpacity = style.backgroundOpacity
    var backgroundVerticalPadding = style.backgroundVerticalPadding
    var backgroundHorizontalPadding = style.backgroundHorizontalPadding
    var backgroundBorderWidth = style.backgroundBorderWidth
    var backgroundBorderColor = style.backgroundBorderColor
    var backgroundShadowOpacity = style.backgroundShadowOpacity
    var backgroundShadowColor = style.backgroundShadowColor
    var horizontalAlignment = style.horizontalAlignment
    var verticalAlignment = style.verticalAlignment
    var verticalOffset = style.verticalOffset
    var horizontalOffset = style.horizontalOffset

    // fontSize counts 1/400 of the video's short side: 24 on a 1920x1080 video gives 64.8 px.
    fun textSize(): Float = min(videoSize.width, videoSize.height) * fontSize / 400f

    // A percentage of half the video width, as the vertical padding is of half its height.
    fun horizontalPadding(): Float = videoSize.width / 2f * centiToFloat(backgroundHorizontalPadding)

    // A percentage of the text size.
    fun borderWidth(): Float = textSize() * backgroundBorderWidth / 100f
}
