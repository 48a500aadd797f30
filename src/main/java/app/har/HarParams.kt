/*
 * Pairs accelerometer and gyroscope readings as one HAR recognition input.
 */
package app.har

data class HarParams(val accelerometer: AccelerometerData, val gyroscope: GyroscopeData) {

    override fun toString(): String = "HARParams(accelerometer=$accelerometer, gyroscope=$gyroscope)"

}
