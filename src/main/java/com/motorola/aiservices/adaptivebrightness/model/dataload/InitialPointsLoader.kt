package com.motorola.aiservices.adaptivebrightness.model.dataload

import android.content.Context
import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The default brightness curve the model starts from when nothing is stored: the elements of
 * telteren/xml/spline_InitialPoints.xml, each with a lux and a nits value, in the layout
 * SplineDataLoader reads for the minimum curve.
 */
class InitialPointsLoader(private val context: Context) {
    var lux: FloatArray = FloatArray(0)
        private set
    var nits: FloatArray = FloatArray(0)
        private set

    fun loadInitialPoints() {
        val elements = context.assets.open(INITIAL_POINTS_DATA).use {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).getElementsByTagName(ELEMENT)
        }
        val luxValues = FloatArray(elements.length)
        val nitsValues = FloatArray(elements.length)
        for (i in 0 until elements.length) {
            val element = elements.item(i) as Element
            luxValues[i] = element.getElementsByTagName("lux").item(0).textContent.trim().toFloat()
            nitsValues[i] = element.getElementsByTagName("nits").item(0).textContent.trim().toFloat()
        }
        lux = luxValues
        nits = nitsValues
    }

    companion object {
        private const val ELEMENT = "element"
        private const val INITIAL_POINTS_DATA = "telteren/xml/spline_InitialPoints.xml"
    }
}
