/*
 * Scales a bitmap so its pixel data takes about a given byte count, estimating bytes per pixel
 * from its config and scaling width and height by the same factor to keep the aspect ratio.
 */
package com.dc.angry.utils.common

import android.graphics.Bitmap

object BitmapUtils {

    /**
     * 将图片压缩到大约[totalBytes]字节
     * @param bitmap 图片对象
     * @param totalBytes 所需的大小
     * @return 图片对象
     */
    fun scaleBimapToBytes(bitmap: Bitmap, totalBytes: Int): Bitmap {
        val bytesPerPixel = when (bitmap.config) {
            Bitmap.Config.ALPHA_8 -> {
                1
            }
            Bitmap.Config.RGB_565,
            Bitmap.Config.ARGB_4444 -> {
                2
            }
            Bitmap.Config.ARGB_8888 -> {
                4
            }
            else -> {
                8
            }
        }
        val totalPixels = totalBytes / bytesPerPixel
        val width = bitmap.width
        val height = bitmap.height
        val pixelRatio = totalPixels.toDouble() / width.toDouble() / height.toDouble()
        // The square root is needed because area grows with the square of the side: a 1000x400
        // ARGB_8888 image with totalBytes 400000 gives 100000 pixels, ratio 0.25, factor 0.5, so
        // 500x200.
        val scaleFactor = Math.sqrt(pixelRatio)
        return Bitmap.createScaledBitmap(bitmap, (width * scaleFactor).toInt(), (height * scaleFactor).toInt(), true)
    }

}
