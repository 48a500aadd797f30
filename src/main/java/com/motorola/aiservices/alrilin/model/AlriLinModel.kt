/*
 * Turns an icon bitmap into a larger, fully opaque image centered on a single background color.
 * adaptIcon first measures the transparent padding and how much of the inner area is fully
 * transparent. It then gathers opaque pixels just inside that padding. A white background is used
 * for freeform icons or when too few border pixels are found. Otherwise the border colors are
 * grouped by 3-cluster k-means, and the center of the largest cluster becomes the background.
 * buildFinalImage then copies the icon's opaque pixels onto the enlarged canvas.
 */
package com.motorola.aiservices.alrilin.model

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.core.TermCriteria

class AlriLinModel {

    // get the color of the largest cluster found by K-means
    fun getFinalBgColor(
        totalMean: List<Double>,
        classSizeCount: IntArray,
        clusterCenters: Mat,
    ): List<Double> {
        // The strict comparison keeps the first index on ties; for example, counts [40, 70, 70]
        // select cluster 1.
        var largestClassIndex = -1
        var maxSize = -1
        for (i in classSizeCount.indices) {
            if (classSizeCount[i] > maxSize) {
                largestClassIndex = i
                maxSize = classSizeCount[i]
            }
        }

        val finalColor = mutableListOf<Double>()
        // totalMean sets only the number of channels read. The color values come from the selected
        // cluster's row of clusterCenters, one column per channel.
        for (i in totalMean.indices) {
            finalColor.add(clusterCenters.get(largestClassIndex, i)[0])
        }

        return finalColor

    }


    // collect the opaque pixels along the four borders
    // each border is scanned in 5 bands of 6 lines, moving inwards, until enough pixels are found
    fun checkBorderBoundaries(
        inputMat: Mat,
        transThick: Int,
        height: Int,
        width: Int,
        minBorderPoints: Int,
    ): List<List<Double>> {
        // Points build up across bands and are never cleared, so each later band adds to the
        // earlier ones.
        val border = mutableListOf<List<Double>>()

        // There are five small areas that need to be checked in turn
        for (j in 0..4) {
            val offset = 6 * j

            for (i in 0..5) {
                // This covers the rows between the two padded edges; with height 100 and
                // transThick 10, x runs 0 to 79, which reads rows 10 to 89.
                for (x in 0..height - 2 * transThick - 1) {
                    // left border
                    val pixel = inputMat.get(x + transThick, i + offset + transThick)
                    // Channel 3 is alpha in the RGBA Mat. Only pixels with alpha above 180 are
                    // kept, and only their first three channels are stored.
                    if (pixel[3] > 180) {
                        border.add(listOf(pixel[0], pixel[1], pixel[2]))
                    }

                    // right border
                    val pixelRight = inputMat.get(x + transThick, width - 1 - i - offset - transThick)
                    if (pixelRight[3] > 180) {
                        border.add(listOf(pixelRight[0], pixelRight[1], pixelRight[2]))
                    }
                }
            }

            for (i in 0..5) {
                for (x in 0..width - 2 * transThick - 1) {
                    // top border
                    val pixel = inputMat.get(i + offset + transThick, x + transThick)
                    if (pixel[3] > 180) {
                        border.add(listOf(pixel[0], pixel[1], pixel[2]))
                    }

                    // bottom border
                    val pixelBottom = inputMat.get(height - 1 - i - offset - transThick, x + transThick)
                    if (pixelBottom[3] > 180) {
                        border.add(listOf(pixelBottom[0], pixelBottom[1], pixelBottom[2]))
                    }
                }
            }
            // The count is checked only after a whole band, so the result can exceed
            // minBorderPoints by up to one band's pixels; the comparison is strictly greater.
            if (border.size > minBorderPoints) break
        }

        return border
    }


    // recognize freeform-shaped icons (many transparent pixels inside the padding), which get a white background
    fun checkFreeformShapeExcludeBorder(imgRgb: Mat): Triple<Boolean, Double, Int> {
        val height = imgRgb.rows()
        val width = imgRgb.cols()

        // check empty space around
        var paddingTop = 0
        // A row counts as padding only if every pixel has alpha 0. The labeled break leaves both
        // loops at the first visible pixel, and a fully transparent image gives a padding of
        // height.
        loop@ for (y in 0 until height) {
            for (x in 0 until width) {
                if (imgRgb.get(y, x)[3] > 0.0) {
                    break@loop
                }
            }
            paddingTop++
        }

        var paddingBottom = 0
        loop@ for (y in 0 until height) {
            for (x in 0 until width) {
                if (imgRgb.get(height - 1 - y, x)[3] > 0.0) {
                    break@loop
                }
            }
            paddingBottom++
        }

        var paddingLeft = 0
        loop@ for (x in 0 until width) {
            for (y in 0 until height) {
                if (imgRgb.get(y, x)[3] > 0.0) {
                    break@loop
                }
            }
            paddingLeft++
        }

        var paddingRight = 0
        loop@ for (x in 0 until width) {
            for (y in 0 until height) {
                if (imgRgb.get(y, width - 1 - x)[3] > 0.0) {
                    break@loop
                }
            }
            paddingRight++
        }

        // The smallest of the four paddings is used as one inset on every side, so the inner box
        // is centered.
        val fixedPadding = minOf(paddingTop, paddingBottom, paddingLeft, paddingRight)
        val w = width - 2 * fixedPadding
        val h = height - 2 * fixedPadding

        // This counts pixels with alpha exactly 0 inside the inset box; both bounds are inclusive.
        var freeformCount = 0
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (imgRgb.get(y, x)[3] == 0.0
                    && (y >= fixedPadding && y <= height - 1 - fixedPadding)
                    && (x >= fixedPadding && x <= width - 1 - fixedPadding)
                ) {
                    freeformCount++
                }
            }
        }

        // For a 100x100 icon with padding 10, w and h are 80, giving 6400. With 1200 transparent
        // pixels the ratio is 0.1875, which is above 0.18, so the icon is treated as freeform.
        val freeformRatio = freeformCount.toDouble() / (w * h)

        val isFreeform = if (freeformRatio > 0.18) true else false
        return Triple(isFreeform, freeformRatio, fixedPadding)
    }


    fun buildFinalImage(
        inputMat: Mat,
        finalColor: List<Double>,
        expandRatio: Float,
        width: Int,
        height: Int,
        transThresh: Int,
    ): Mat {
        // toInt truncates; a width of 108 with ratio 1.25 gives 135.
        val newWidth = (width * expandRatio).toInt()
        val newHeight = (height * expandRatio).toInt()
        val outputImg = Mat(
            newHeight, newWidth, inputMat.type(),
            Scalar(finalColor[0], finalColor[1], finalColor[2], 255.0)
        )

        // Integer division centers the icon. With 135 - 108 = 27, the offset is 13, leaving the
        // odd extra line on the right or bottom.
        val offset_y = ((newHeight - height) / 2)
        val offset_x = ((newWidth - width) / 2)

        for (i in 0 until height) {
            for (j in 0 until width) {
                // 保持透明区域保持透明
                if (inputMat.get(i, j)[3] < transThresh) continue

                outputImg.put(
                    i + offset_y, j + offset_x,
                    *doubleArrayOf(
                        inputMat.get(i, j)[0], inputMat.get(i, j)[1],
                        inputMat.get(i, j)[2], 255.0
                    )
                )
            }
        }

        return outputImg
    }


    fun adaptIcon(inputBitmap: Bitmap, expandRatio: Float = 1.25F): Bitmap {
        val inputMat = Mat()
        // The bitmap becomes a 4-channel RGBA Mat, which gives the alpha index 3 used by the
        // checks.
        Utils.bitmapToMat(inputBitmap, inputMat)

        var totalMean = listOf<Double>()
        val (whiteBg, freeformRatio, fixedPadding) = checkFreeformShapeExcludeBorder(inputMat)
        val height = inputMat.height()
        val width = inputMat.width()
        // The measured padding is the scan's inset, so sampling starts at the icon's visible edge.
        // The limit of 100 matches the white fallback threshold below.
        val border = checkBorderBoundaries(inputMat, fixedPadding, height, width, 100)
        val borderPixelNum = border.size
        if (whiteBg) {
            // return white color
            totalMean = listOf(255.0, 255.0, 255.0)
        } else {
            if (borderPixelNum < 100) {
                // return white color
                totalMean = listOf(255.0, 255.0, 255.0)
            } else {
                val transposeArray = border.toTypedArray()

                // k-means needs float samples, so there is one CV_32F row per border pixel, with 3
                // color columns.
                val kmean_data = Mat(transposeArray.size, 3, CvType.CV_32F)
                for (i in transposeArray.indices) {
                    kmean_data.put(i, 0, *doubleArrayOf(transposeArray[i][0]))
                    kmean_data.put(i, 1, *doubleArrayOf(transposeArray[i][1]))
                    kmean_data.put(i, 2, *doubleArrayOf(transposeArray[i][2]))
                }
                // Iteration stops after 100 rounds or once the centers move less than 0.2.
                val criteria = TermCriteria(
                    TermCriteria.EPS + TermCriteria.MAX_ITER,
                    100,
                    0.2
                )
                val labels = Mat()
                val clusterCenters = Mat()
                // This makes 10 attempts from random centers and keeps the most compact result.
                // labels receives one cluster index per sample row.
                Core.kmeans(
                    kmean_data,
                    3,
                    labels,
                    criteria,
                    10,
                    Core.KMEANS_RANDOM_CENTERS,
                    clusterCenters
                )
                val classSizeCount = intArrayOf(0, 0, 0)
                for (label in 0 until labels.rows()) {
                    // Each sample's label increments its cluster's count, which is then used to
                    // pick the largest cluster.
                    classSizeCount[labels.get(label, 0)[0].toInt()] += 1
                }

                val totalSum = DoubleArray(3)
                for (i in totalSum.indices) totalSum[i] = 0.0
                for (i in transposeArray.indices) {
                    for (j in 0..2) {
                        totalSum[j] += transposeArray[i][j]
                    }
                }
                val mean = (0..2).map { totalSum[it] / borderPixelNum }
                totalMean = getFinalBgColor(mean, classSizeCount, clusterCenters)
                // These Mats hold native memory, so they are released explicitly once the color is
                // taken.
                kmean_data.release()
                labels.release()
                clusterCenters.release()
            }

        }

        // With a threshold of 240, only pixels with alpha of at least 240 are copied onto the
        // background.
        val outputMat = buildFinalImage(
            inputMat, totalMean, expandRatio,
            width, height, 240,
        )
        val finalBitmap = Bitmap.createBitmap(
            outputMat.cols(),
            outputMat.rows(),
            Bitmap.Config.ARGB_8888
        )
        // The ARGB_8888 bitmap matches the 4-channel output Mat that matToBitmap writes into it.
        Utils.matToBitmap(outputMat, finalBitmap)
        // inputMat is released only here, because buildFinalImage still reads it.
        inputMat.release()
        outputMat.release()
        return finalBitmap
    }
}
