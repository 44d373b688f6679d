package com.valnotix.vrew.android.uiComponents

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.View
import app.media.CaptionBitmapRenderer
import com.valnotix.vrew.android.model.CaptionStyle

/**
 * Draws a caption's text in its style over a video frame: the caption is rendered at the video's
 * size and scaled to this view, which the layouts keep at the video's aspect ratio.
 */
class CaptionOverLayer(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var text: String? = null
    private var captionStyle = CaptionStyle.default
    private var videoSize = Size(0, 0)
    private var renderer: CaptionBitmapRenderer? = null

    fun getText(): String? = text

    fun getCaptionStyle(): CaptionStyle = captionStyle

    fun setText(text: String?) {
        this.text = text
        invalidate()
    }

    fun setCaptionStyle(captionStyle: CaptionStyle) {
        this.captionStyle = captionStyle
        invalidate()
    }

    fun setVideoSize(videoSize: Size) {
        this.videoSize = videoSize
        invalidate()
    }

    /** Nothing is drawn before the text is set or while the video's size is unknown (0). */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = text ?: return
        if (videoSize.width <= 0 || videoSize.height <= 0) return
        val renderer = renderer?.takeIf { it.videoSize == videoSize } ?: CaptionBitmapRenderer(context, videoSize)
        this.renderer = renderer
        canvas.drawBitmap(renderer.render(text, captionStyle), null, Rect(0, 0, width, height), null)
    }
}
