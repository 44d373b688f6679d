/*
 * Draws a styled caption into one reusable, video-sized ARGB bitmap. render copies a changed
 * CaptionStyle field by field into the shared params object. It then sets up separate paints for
 * the text fill, stroke and drop shadow, and lays out the trimmed text three times with
 * StaticLayout. The canvas is moved so the text block sits around an anchor placed
 * horizontalOffset from the left edge and verticalOffset above the bottom edge. It draws the
 * background (per line, one box, or one rounded box) with an optional shadow pass and border, then
 * the shadow, stroke and fill text layers, with applyShadow and resetBackgroundPaint switching
 * backgroundPaint between its shadow and body states.
 */
package app.media

import app.caption.TextUtilsKt.centiToFloat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import com.valnotix.vrew.android.model.CaptionBackgroundType
import com.valnotix.vrew.android.model.CaptionHorizontalAlignment
import com.valnotix.vrew.android.model.CaptionStyle
import com.valnotix.vrew.android.model.CaptionVerticalAlignment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import java.util.Collections
import kotlin.math.min
import kotlin.math.round

class CaptionBitmapRenderer(context: Context, val videoSize: Size) {

    val canvas = Canvas()
    /**
     * One bitmap is allocated for the renderer's lifetime; render erases and redraws it and
     * returns this same instance every time, so a returned bitmap changes on the next render call.
     */
    val bitmap = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
    /**
     * Holds the trimmed text of the last render; together with style it lets an unchanged request
     * return the existing bitmap without redrawing.
     */
    var lastText = ""
    var style = CaptionStyle.default
    /**
     * Built once from the initial style and then mutated in place by render, so everything reading
     * params sees the latest applied style.
     */
    val params = CaptionParams(videoSize, style)

    val typeface =
        ResourcesCompat.getFont(
            context,
            2131230722,
        )
            ?: Typeface.DEFAULT

    val mainPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val shadowPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val strokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    companion object {
        // Grows a rect by offset on all four sides. Borders are drawn on a rect expanded by half
        // the stroke width, so the stroke's inner edge lies on the original rect and the whole
        // border sits outside it.
        fun expandRect(rect: Rect, offset: Float) =
            RectF(rect.left - offset, rect.top - offset, rect.right + offset, rect.bottom + offset)
    }

    /**
     * Puts backgroundPaint back into its body state after a shadow pass: the SRC mode makes the
     * body replace whatever is beneath it, including the shadow pixels under it, instead of
     * blending with them. Only alpha is changed here, so the colour set in render is kept.
     */
    fun resetBackgroundPaint() {
        val a = (255 * centiToFloat(params.backgroundOpacity)).toInt()
        backgroundPaint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            alpha = a
            clearShadowLayer()
        }
    }

    /**
     * Puts backgroundPaint into its shadow state: the paint's own alpha is 0 and a shadow layer is
     * offset by a tenth of the text size. Example: with centiToFloat giving 1.0 for the opacity
     * and 0.5 for the shadow opacity, a = (255 * 0.5).toInt() = 127; the result is capped at 254.
     */
    fun applyShadow() {
        val s = params
        val radius = 3.0f
        val offset = s.textSize() / 10.0f
        val alpha = (255 * centiToFloat(s.backgroundOpacity)).toInt()
        val a = (alpha * centiToFloat(s.backgroundShadowOpacity)).toInt()

        backgroundPaint.apply {
            this.alpha = 0
            setShadowLayer(
                radius,
                offset,
                offset,
                ColorUtils.setAlphaComponent(s.backgroundShadowColor.toColorInt(), min(254, a)),
            )
        }
    }

    /**
     * Gives a text paint the current size, typeface and letter spacing; the same call is used for
     * the fill, stroke and shadow paints so their three layouts break lines identically.
     */
    fun applyTextStyle(paint: TextPaint) {
        val s = params
        paint.run {
            textSize = s.textSize()
            typeface = this@CaptionBitmapRenderer.typeface

            val defaultKern = CaptionStyle.default.textKern
            // Kern above the default is scaled more strongly than kern below it. Example: 14 above
            // the default gives 14 / 10 / 14 = 0.1 em of letter spacing; 20 below it gives -20 /
            // 10 / 20 = -0.1 em.
            val kernFactor = if ((s.textKern - defaultKern) > 0) 1.0f / 14.0f else 1.0f / 20.0f
            letterSpacing = (s.textKern - defaultKern) / 10.0f * kernFactor
        }
    }

    fun render(text: String, captionStyle: CaptionStyle): Bitmap {
        // Whitespace-only changes to the text are ignored because the comparison uses the trimmed
        // text.
        if (text.trim() == lastText && captionStyle == this.style) return bitmap

        lastText = text.trim()
        var updateParams = captionStyle.copy()
        // Params are only rewritten when the style differs from the last one applied; an equal
        // style keeps params as they are.
        val sameStyle = updateParams == this.style

        val s = params
        if (!sameStyle) {
            updateParams.run {
                this@CaptionBitmapRenderer.style = this
                fontName
                s.fontSize = fontSize
                s.textColor = textColor
                s.textStrokeWidth = textStrokeWidth
                s.textStrokeColor = textStrokeColor
                s.textShadowOpacity = textShadowOpacity
                s.textShadowColor = textShadowColor
                s.textKern = textKern
                s.lineSpacing = lineSpacing
                s.backgroundType = backgroundType
                s.backgroundColor = backgroundColor
                s.backgroundFixWidth = backgroundFixWidth
                s.backgroundWidth = backgroundWidth
                s.backgroundOpacity = backgroundOpacity
                s.backgroundVerticalPadding = backgroundVerticalPadding
                s.backgroundHorizontalPadding = backgroundHorizontalPadding
                s.backgroundBorderWidth = backgroundBorderWidth
                s.backgroundBorderColor = backgroundBorderColor
                s.backgroundShadowOpacity = backgroundShadowOpacity
                s.backgroundShadowColor = backgroundShadowColor
                s.horizontalAlignment = horizontalAlignment
                s.verticalAlignment = verticalAlignment
                s.verticalOffset = verticalOffset
                s.horizontalOffset = horizontalOffset
            }
        }

        // The bitmap is cleared before the empty check, so empty or whitespace-only text yields a
        // fully transparent bitmap rather than the previous caption.
        bitmap.eraseColor(Color.TRANSPARENT)
        if (lastText.isEmpty()) return bitmap

        canvas.apply {
            setBitmap(bitmap)

            // MAIN TEXT PAINT
            applyTextStyle(mainPaint)
            mainPaint.color = s.textColor.toColorInt()

            // STROKE TEXT
            val textSize = s.textSize()
            // The stroke width is half of textStrokeWidth, taken as a percentage of the text size.
            // Example: text size 40 and textStrokeWidth 10 give 40 * 5 / 100 = 2 px.
            val strokeWidth = textSize * (s.textStrokeWidth / 2f) / 100f
            if (s.textStrokeWidth / 2f > 0f) {
                applyTextStyle(strokePaint)
                strokePaint.apply {
                    color = s.textStrokeColor.toColorInt()
                    style = Paint.Style.STROKE
                    this.strokeWidth = strokeWidth
                    strokeJoin = Paint.Join.ROUND
                }
            }

            // SHADOW TEXT
            val shadowPaintNeeded = centiToFloat(s.textShadowOpacity) > 0f
            if (shadowPaintNeeded) {
                val radius = 3.0f
                val offset = s.textSize() / 15.0f
                val color = ColorUtils.setAlphaComponent(
                    s.textShadowColor.toColorInt(),
                    (255 * centiToFloat(s.textShadowOpacity)).toInt(),
                )
                applyTextStyle(shadowPaint)
                shadowPaint.apply {
                    // The shadow glyphs themselves are painted white and drawn first, beneath the
                    // stroke and fill layers, which land on the same positions because all three
                    // layouts share width, alignment and spacing.
                    this.color = Color.WHITE
                    setShadowLayer(radius, offset, offset, color)

                    // SHADOW TEXT STROKE
                    if (s.textStrokeWidth / 2f > 0f) {
                        // When the text has a stroke, the shadow paint strokes with the same width
                        // so the shadow follows the outer outline of the stroked text.
                        style = Paint.Style.FILL_AND_STROKE
                        this.strokeWidth = strokeWidth
                        strokeJoin = Paint.Join.ROUND
                    } else {
                        style = Paint.Style.FILL
                        this.strokeWidth = 0f
                    }
                }
            }

            // BUILD LAYOUT
            val staticLayoutWidth = if (s.backgroundFixWidth) {
                // With a fixed width the layout is the configured share of the video width less
                // the horizontal padding on both sides, never negative. Example: width 1000,
                // centiToFloat giving 0.8, padding 20: 800 - 40 = 760.
                round(s.videoSize.width * centiToFloat(s.backgroundWidth))
                    .toInt()
                    .toFloat()
                    .minus(s.horizontalPadding() * 2f)
                    .coerceAtLeast(0f)
            } else {
                // Without a fixed width, lines wrap at 85% of the video width, e.g. 850 px for a
                // 1000 px video.
                videoSize.width * 0.85f
            }
            // Extra pixels added between lines, passed to setLineSpacing as the additive part with
            // a multiplier of 1. Example: text size 40 and line spacing 7 above the default give
            // 0.7 * (1/7) * 40 = 4 px; 10 below the default gives -1 * 0.1 * 40 = -4 px.
            val lineSpacingMultiplier = run {
                val textSize = s.textSize()
                val defaultLineSpacingFactor =
                    CaptionStyle.default.lineSpacing
                val lineSpacingFactor =
                    if ((s.lineSpacing - defaultLineSpacingFactor) > 0) 1.0f / 7.0f else 1.0f / 10.0f
                (s.lineSpacing - defaultLineSpacingFactor) / 10.0f *
                    lineSpacingFactor * textSize
            }

            val alignment = when (s.horizontalAlignment) {
                CaptionHorizontalAlignment.CENTER -> Layout.Alignment.ALIGN_CENTER
                CaptionHorizontalAlignment.LEFT -> Layout.Alignment.ALIGN_NORMAL
                CaptionHorizontalAlignment.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            }
            val shadowLayout = if (shadowPaintNeeded) {
                StaticLayout.Builder
                    .obtain(lastText, 0, lastText.length, shadowPaint, staticLayoutWidth.toInt())
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .setLineSpacing(lineSpacingMultiplier, 1.0f)
                    .build()
            } else {
                null
            }
            val strokeLayout = if (s.textStrokeWidth / 2f > 0f) {
                StaticLayout.Builder
                    .obtain(lastText, 0, lastText.length, strokePaint, staticLayoutWidth.toInt())
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .setLineSpacing(lineSpacingMultiplier, 1.0f)
                    .build()
            } else {
                null
            }
            val layout = StaticLayout.Builder
                .obtain(lastText, 0, lastText.length, mainPaint, staticLayoutWidth.toInt())
                .setAlignment(alignment)
                .setIncludePad(false)
                .setLineSpacing(lineSpacingMultiplier, 1.0f)
                .build()

            // PREPARE DRAWING ASSETS
            save()
            val translationX = run {
                val negativeStaticLayoutWidth =
                    -staticLayoutWidth / 2f
                val negativeAdditionalXNeeded = run {
                    if (!s.backgroundFixWidth) {
                        val lineWidths =
                            layout.run {
                                (0 until lineCount).map {
                                    Rect(
                                        getLineLeft(it).toInt(),
                                        getLineTop(it),
                                        getLineRight(it).toInt(),
                                        getLineBottom(it)
                                    ).width()
                                }
                            }
                        when (s.horizontalAlignment) {
                            CaptionHorizontalAlignment.CENTER -> 0f
                            CaptionHorizontalAlignment.LEFT ->
                                (
                                    staticLayoutWidth - (
                                        Collections
                                            .max(lineWidths)
                                            .toInt()
                                        )
                                    ) / 2f
                            CaptionHorizontalAlignment.RIGHT ->
                                (
                                    -(
                                        staticLayoutWidth - (
                                            Collections
                                                .max(lineWidths)
                                                .toInt()
                                            )
                                        ) /
                                        2f
                                    )
                        }
                    } else {
                        0f
                    }
                }

                negativeStaticLayoutWidth + negativeAdditionalXNeeded
            }
            // Vertical alignment picks which edge of the text block meets the anchor: TOP puts its
            // top there, MIDDLE its centre (integer halving), BOTTOM its bottom.
            val translationY = run {
                (
                    when (s.verticalAlignment) {
                        CaptionVerticalAlignment.TOP -> 0
                        CaptionVerticalAlignment.MIDDLE -> -layout.height / 2
                        CaptionVerticalAlignment.BOTTOM -> -layout.height
                    }
                    )
            }
            val horizontalOffset = round(s.videoSize.width * centiToFloat(s.horizontalOffset))
            val verticalOffset = round(s.videoSize.height * centiToFloat(s.verticalOffset))
            // The anchor is horizontalOffset px from the left edge and verticalOffset px above the
            // bottom edge. All later drawing, backgrounds and text, uses these translated
            // coordinates until restore.
            translate(
                translationX + horizontalOffset,
                videoSize.height + translationY - verticalOffset,
            )
            // Setting color also overwrites alpha, so the opacity has to be applied after it. A
            // shadow layer left by an earlier caption that drew no background is cleared.
            with(backgroundPaint) p@{
                color = s.backgroundColor.toColorInt()
                alpha = (255 * centiToFloat(s.backgroundOpacity)).toInt()
                clearShadowLayer()
            }
            with(borderPaint) {
                // Border colour and style are only updated when a border is drawn; its alpha
                // follows the background opacity rather than a separate border opacity.
                if (s.borderWidth() > 0f) {
                    color = s.backgroundBorderColor.toColorInt()
                    alpha = (255 * centiToFloat(s.backgroundOpacity)).toInt()
                    style = Paint.Style.STROKE
                }
            }

            // APPLY SHADOW TO BACKGROUND
            if (centiToFloat(s.backgroundShadowOpacity) > 0f) {
                // Leaves backgroundPaint in its shadow state so that the first background draw
                // produces only the shadow; each draw path resets it afterwards.
                applyShadow()
            }

            // GET EACH LINE START POINTS
            val startPoints = (0 until layout.lineCount).map { layout.getLineStart(it) }

            // GET BOUNDINGS OF EVERY LINE
            val boundings = (0 until layout.lineCount).map {
                // Each line's box in layout coordinates is paired with its trimmed text, which is
                // used below to detect blank lines.
                val strings = layout.run {
                    val startPoint = startPoints[it]
                    val endPoint = if (it + 1 < lineCount) startPoints[it + 1] else this.text.length
                    Pair(Rect(getLineLeft(it).toInt(), getLineTop(it), getLineRight(it).toInt(), getLineBottom(it)), this.text.subSequence(startPoint, endPoint).toString().trim())
                }

                strings
            }

            val lineBoundingRects = boundings.mapIndexed { index, pair ->
                val (rect, boundedText) = pair
                val isFirstLine = (index == 0)
                val isLastLine = (index == layout.lineCount - 1)

                if (isFirstLine) {
                    // Vertical padding is added only above the first line and below the last, as
                    // half the video height times the padding value. Example: height 1080 and
                    // centiToFloat giving 0.02 give round(10.8) = 11 px.
                    rect.top -= round(s.videoSize.height / 2f * centiToFloat(s.backgroundVerticalPadding)).toInt()
                }
                if (isLastLine) {
                    rect.bottom += round(s.videoSize.height / 2f * centiToFloat(s.backgroundVerticalPadding)).toInt()
                }

                // Adjust each line's box for the added line spacing
                if (lineSpacingMultiplier < 0f) {
                    if (!isLastLine) {
                        rect.bottom -= lineSpacingMultiplier.toInt()
                    }
                } else {
                    val halfSpacing = (lineSpacingMultiplier / 2f).toInt()
                    rect.top -= halfSpacing
                    rect.bottom += if (isLastLine) halfSpacing else -halfSpacing
                }

                // A blank or zero-width line is collapsed to zero width so EACH_LINE draws nothing
                // visible for it; its rect is still included when drawFillBodyBg takes the union
                // of all lines.
                if (boundedText.isEmpty() || rect.width() <= 0) {
                    rect.left = rect.right
                } else {
                    rect.left -= s.horizontalPadding().toInt()
                    rect.right += s.horizontalPadding().toInt()
                }

                rect
            }

            // Draws one line's background: an optional shadow pass with backgroundPaint in its
            // shadow state, then the body, then a border outside the rect. applyShadow is called
            // again for every line because the previous line's reset cleared the shadow layer.
            fun drawLineBodyBg(lineRect: Rect) {
                // DRAW SHADOW BG
                if (centiToFloat(s.backgroundShadowOpacity) > 0f) {
                    applyShadow()
                    drawRect(lineRect, backgroundPaint)
                    resetBackgroundPaint()
                }

                // DRAW BODY
                drawRect(lineRect, backgroundPaint)

                // DRAW BORDER
                if (s.borderWidth() > 0f) {
                    borderPaint.strokeWidth = s.borderWidth()
                    val borderRect = expandRect(lineRect, s.borderWidth() / 2f)
                    drawRect(borderRect, borderPaint)
                }
            }

            // Draws a single box covering all lines. It relies on backgroundPaint already being in
            // its shadow state from the earlier applyShadow call when a shadow is configured.
            fun drawFillBodyBg(isRound: Boolean) {
                if (lineBoundingRects.isNotEmpty()) {
                    val bodyRect = if (s.backgroundFixWidth) {
                        // With a fixed width the box starts one padding left of the layout and
                        // spans the full configured width. Example: width 800, padding 20: layout
                        // width 760, so the box runs from -20 to 780 and overhangs the text box by
                        // 20 on each side.
                        val left = (-s.horizontalPadding()).toInt()
                        val top = lineBoundingRects.minOf {
                            it.top
                        }
                        val right = (
                            -s.horizontalPadding() + round(s.videoSize.width * centiToFloat(s.backgroundWidth)).toInt()
                            ).toInt()
                        val bottom = lineBoundingRects.maxOf {
                            it.bottom
                        }

                        Rect(left, top, right, bottom)
                    } else {
                        // Without a fixed width the box is the union of the line rects, which
                        // already include the horizontal and vertical padding.
                        Rect(
                            lineBoundingRects
                                .minOf { it.left },
                            lineBoundingRects
                                .minOf { it.top },
                            lineBoundingRects
                                .maxOf { it.right },
                            lineBoundingRects
                                .maxOf { it.bottom },
                        )
                    }

                    if (isRound) {
                        // The corner radius is a quarter of the text size, e.g. 10 px for size 40.
                        val round = s.textSize() / 4.0f
                        // DRAW SHADOW BG
                        if (centiToFloat(s.backgroundShadowOpacity) > 0f) {
                            drawRoundRect(RectF(bodyRect), round, round, backgroundPaint)
                            resetBackgroundPaint()
                        }

                        // DRAW BODY
                        val bodyRectF = RectF(bodyRect)
                        drawRoundRect(bodyRectF, round, round, backgroundPaint)

                        // DRAW BORDER
                        if (s.borderWidth() > 0f) {
                            borderPaint.strokeWidth = s.borderWidth()
                            // The border's corner radius grows by half the stroke width so the
                            // rounded ring stays concentric with the body corners.
                            val roundBorder = round + s.borderWidth() / 2f
                            val borderRect = expandRect(bodyRect, s.borderWidth() / 2f)
                            drawRoundRect(borderRect, roundBorder, roundBorder, borderPaint)
                        }
                    } else {
                        // DRAW SHADOW BG
                        if (centiToFloat(s.backgroundShadowOpacity) > 0f) {
                            drawRect(bodyRect, backgroundPaint)
                            resetBackgroundPaint()
                        }

                        // DRAW BODY
                        drawRect(bodyRect, backgroundPaint)

                        // DRAW BORDER
                        if (s.borderWidth() > 0f) {
                            borderPaint.strokeWidth = s.borderWidth()
                            val borderRect = expandRect(bodyRect, s.borderWidth() / 2f)
                            drawRect(borderRect, borderPaint)
                        }
                    }
                }
            }

            // DRAW BACKGROUND IF NEEDED
            when (s.backgroundType) {
                CaptionBackgroundType.EACH_LINE -> {
                    lineBoundingRects.forEach { rect ->
                        drawLineBodyBg(rect)
                    }
                }

                CaptionBackgroundType.BOX -> {
                    drawFillBodyBg(false)
                }

                CaptionBackgroundType.ROUNDED -> {
                    drawFillBodyBg(true)
                }

                else -> {}
            }

            // FINALLY DRAW TEXTS
            shadowLayout?.draw(this)
            strokeLayout?.draw(this)
            layout.draw(this)

            // Undoes the translation so the next render starts from an untranslated canvas.
            restore()
        }

        return bitmap
    }
}
