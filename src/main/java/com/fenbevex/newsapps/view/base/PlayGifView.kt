package com.fenbevex.newsapps.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView that plays an animated GIF resource (for devices without AnimatedImageDrawable),
 * looping and scaled to fit the centre; other images are shown as usual.
 */
@Suppress("DEPRECATION")
class PlayGifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private var movie: Movie? = null
    private var movieStart = 0L

    override fun setImageResource(resId: Int) {
        // Resources Movie cannot decode, and zero-duration ones such as still images, take the
        // normal ImageView path. The check also keeps the modulo in onDraw from dividing by zero.
        movie = resources.openRawResource(resId).use { Movie.decodeStream(it) }?.takeIf { it.duration() > 0 }
        if (movie == null) {
            super.setImageResource(resId)
        } else {
            // Movie draws only on a software canvas.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // 0 marks "not started", so the next draw restarts the loop.
            movieStart = 0L
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val gif = movie ?: return super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) movieStart = now
        // Elapsed time wraps at the duration so the GIF loops: 2500 ms into a 1000 ms GIF shows
        // time 500.
        gif.setTime(((now - movieStart) % gif.duration()).toInt())
        val scale = minOf(width.toFloat() / gif.width(), height.toFloat() / gif.height())
        canvas.save()
        canvas.translate((width - gif.width() * scale) / 2, (height - gif.height() * scale) / 2)
        canvas.scale(scale, scale)
        gif.draw(canvas, 0f, 0f)
        canvas.restore()
        // Requests the next frame, so drawing continues for as long as a movie is set.
        invalidate()
    }
}
