/*
 * Reads a minimum brightness curve from an XML asset into parallel lux and nits arrays.
 * getMinimumCurve parses the asset with the DOM parser, walks every "element" node, and uses
 * getNodeValue to pull the text of its lux and nits children. Index i of both arrays comes from
 * the same element, so the point order follows document order.
 */
package com.motorola.aiservices.adaptivebrightness.model.dataload

import android.content.Context
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node

class SplineDataLoader(private val context: Context) {
    companion object {
        private const val ELEMENT = "element"
        private const val MIN_CURVE_DATA = "telteren/xml/spline_MinCurve.xml"
    }

    // Returns the first text child of the first matching tag, or an empty string.
    private fun getNodeValue(tag: String, element: Element): String {
        val nodes = element.getElementsByTagName(tag).item(0)
        if (nodes != null && nodes.hasChildNodes()) {
            var child: Node? = nodes.firstChild
            while (child != null) {
                // Type 3 is the DOM text node type, so comments or child elements placed before
                // the text are skipped.
                if (child.nodeType.toInt() == 3) {
                    return child.nodeValue
                }
                child = child.nextSibling
            }
        }
        return ""
    }

    fun getMinimumCurve(): MinimumCurveData {
        val elements = context.assets.open(MIN_CURVE_DATA).use { stream ->
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
        }.getElementsByTagName(ELEMENT)
        val nits = FloatArray(elements.length)
        val lux = FloatArray(elements.length)
        for (i in 0 until elements.length) {
            val element = elements.item(i) as Element
            val luxValue = getNodeValue("lux", element)
            val nitsValue = getNodeValue("nits", element)
            // An empty or non-numeric value makes toFloat throw NumberFormatException, which ends
            // the whole load.
            val luxFloat = luxValue.toFloat()
            nits[i] = nitsValue.toFloat()
            lux[i] = luxFloat
        }
        return MinimumCurveData(lux, nits)
    }
}
