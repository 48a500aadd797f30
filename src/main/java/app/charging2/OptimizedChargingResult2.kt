/*
 * Result of a charging prediction or pattern query. Besides status and code, it carries the
 * plug-out time, the user patterns and the last charging data, which default to 0, an empty list
 * and null.
 */
package app.charging2

data class OptimizedChargingResult2(
    val status: Int,
    val statusCode: Int,
    val chargerPlugOutTs: Long = 0L,
    val userPatterns: ArrayList<ChargeUserPattern> = ArrayList(),
    val lastChargingData: ChargingData2? = null,
) {
    /**
     * Log text names the class OptimizedChargingResult, without the 2 suffix.
     */
    override fun toString(): String {
        return "OptimizedChargingResult(" +
                "status=$status, " +
                "statusCode=$statusCode, " +
                "chargerPlugOutTs=$chargerPlugOutTs, " +
                "userPatterns=$userPatterns, " +
                "lastChargingData=$lastChargingData" +
                ")"
    }
}
