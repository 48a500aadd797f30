package app.execution.data

import app.execution.ExecutionInfoRepository
import app.models.config.FeatureType
import config.DeviceConfigSource
import java.util.concurrent.ConcurrentHashMap

/**
 * The FeatureType models running now, by the memory class of their model configuration ("HIGH",
 * "MEDIUM", "LOW"), which app.scheduler.PriorityScheduler reads from infoProvider and keeps up to
 * date around each step (the schedulers of every ComputeHardware share it).
 */
class ExecutionInfoRepositoryImpl(val infoProvider: DeviceConfigSource) : ExecutionInfoRepository {
    val highPriorityRunning: MutableSet<FeatureType> = ConcurrentHashMap.newKeySet()
    val mediumPriorityRunning: MutableSet<FeatureType> = ConcurrentHashMap.newKeySet()
    val lowPriorityRunning: MutableSet<FeatureType> = ConcurrentHashMap.newKeySet()
}
