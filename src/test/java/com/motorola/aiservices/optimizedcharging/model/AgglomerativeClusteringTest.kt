/*
 * Checks the agglomerative clustering builder with Euclidean affinity on four 2-D points, and
 * checks the average and single linkage strategies on their own. clusters() fits the points and
 * sorts the output: indices within each cluster, and clusters by their first index.
 */
package com.motorola.aiservices.optimizedcharging.model

import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.AgglomerativeClustering
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.Cluster
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage.AverageLinkageStrategy
import com.motorola.aiservices.optimizedcharging.model.clustering.agglomerative.linkage.SingleLinkageStrategy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgglomerativeClusteringTest {

    /**
     * Each pair is 5 apart (a 3-4-5 triangle), and the pairs are far apart from each other.
     */
    private val points = listOf(
        listOf(0.0, 0.0), listOf(3.0, 4.0), listOf(100.0, 100.0), listOf(103.0, 104.0),
    )

    private fun clusters(threshold: Float, linkage: AgglomerativeClustering.Linkage) =
        AgglomerativeClustering.Builder()
            .setAffinity(AgglomerativeClustering.Affinity.euclidean)
            .setLinkage(linkage)
            .setDistanceThreshold(threshold)
            .build()
            .apply { fit(points) }
            .clusters.map { it.sorted() }.sortedBy { it.first() }

    @Test
    fun mergesWhileTheLinkageIsWithinTheThreshold() {
        // A threshold of 30 merges each pair at distance 5 but does not join the two pairs.
        assertEquals(listOf(listOf(0, 1), listOf(2, 3)), clusters(30f, AgglomerativeClustering.Linkage.average))
        // At 4.9 even the distance-5 pairs stay apart, leaving four singletons.
        assertEquals(listOf(listOf(0), listOf(1), listOf(2), listOf(3)), clusters(4.9f, AgglomerativeClustering.Linkage.average))
        // Single linkage joins the pairs through their nearest points, (3, 4) and (100, 100),
        // which are about 136.5 apart, under 200.
        assertEquals(listOf(listOf(0, 1, 2, 3)), clusters(200f, AgglomerativeClustering.Linkage.single))
    }

    @Test
    fun averageLinkageIsTheMeanAndSingleTheNearestPair() {
        val distance = { a: Int, b: Int -> Math.abs(a - b).toDouble() }
        val left = Cluster(Cluster(0), Cluster(2))
        val right = Cluster(10)
        // The left cluster {0, 2} lies 10 and 8 from 10. Average linkage takes the mean, 9, and
        // single linkage the nearest, 8.
        assertEquals(9.0, AverageLinkageStrategy(distance).calc(left, right), 1e-9)
        assertEquals(8.0, SingleLinkageStrategy(distance).calc(left, right), 1e-9)
    }
}
