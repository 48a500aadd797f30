/*
 * Adapts controller requests to the domain layer: each query method maps its controller params to
 * domain params, passes them to an injected collaborator's train call, and maps the domain result
 * back. saveTrainingData takes a longer path. Rows become domain rows, then TrainingRecord
 * objects, then AppUsageEntity rows inserted through the DAO of the repository's data source.
 * After that the data source is closed and the trainer is run.
 */
package com.motorola.aiservices.controller.talvilio

import android.util.Log
import app.logging.LogUtil
import app.recommendation.TalviLioRepositoryHolder
import app.recommendation.TalviLioTrainer
import usecase.PackageFinder
import app.processing.Runner
import training.TrainingRecord
import app.usage.AppUsageEntity
import app.usage.UsageCleaner
import talvilio.TalviLioParams2
import talvilio.TalviLioResult2
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioParamsMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioResultMapper
import com.motorola.aiservices.controller.talvilio.model.TalviLioParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioResult
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingResult

class TalviLioImpl(
    private val runTalviLio: Runner<TalviLioParams2, TalviLioResult2>,
    private val paramsMapper: TalviLioParamsMapper,
    private val resultMapper: TalviLioResultMapper,
    private val saveTalviLioTrainingData : TalviLioRepositoryHolder,
    private val trainTalviLio: TalviLioTrainer,
    private val findPackagesByDayAndPeriod: PackageFinder,
    ) : TalviLio {
    /**
     * Both query methods use the same two mappers and differ only in which collaborator receives
     * the domain params.
     */
    override suspend fun findPackagesByDayAndPeriod(params: TalviLioParams): TalviLioResult {
        val domainParams = paramsMapper.toDomain(params)
        val result = findPackagesByDayAndPeriod.train(domainParams)
        return resultMapper.toController(result)
    }
    override suspend fun runTalviLio(params: TalviLioParams): TalviLioResult {
        val domainParams = paramsMapper.toDomain(params)
        val result = runTalviLio.train(domainParams)
        return resultMapper.toController(result)
    }
    override suspend fun saveTrainingData(params: TalviLioTrainingParams): TalviLioTrainingResult {
        val domainParams = paramsMapper.toDomainTrainingData(params.dataRows)

        // Map the domain rows to records, then to database entities, and store them
        val repository = saveTalviLioTrainingData.repository
        // Fields are copied by position, so the order timeStamp, packageName, day, period, year,
        // month, date must match each constructor.
        val records = ArrayList<TrainingRecord>()
        domainParams.forEach {
            records.add(
                TrainingRecord(it.timeStamp, it.packageName, it.day, it.period, it.year, it.month, it.date)
            )
        }
        // The cast throws ClassCastException if the repository's data source is not a
        // UsageCleaner, and this happens before any row is written.
        val dataSource = repository.dataSource as UsageCleaner
        val tag = LogUtil.getTag()
        if (LogUtil.debugLogging) {
            Log.d(tag, "saveTrainingData")
        }
        val dao = dataSource.database.value.getAppUsageDao()
        val entities = ArrayList<AppUsageEntity>()
        records.forEach {
            entities.add(
                AppUsageEntity(it.timeStamp, it.packageName, it.day, it.period, it.year, it.month, it.date)
            )
        }
        // Each entity gets its own insertAll call. An empty input inserts nothing but still closes
        // the source and runs the trainer.
        entities.forEach {
            dao.insertAll(it)
        }
        dataSource.close()
        // The model learns from the stored usage (the trainer reads it back with the device's own)
        trainTalviLio.train(null)
       // This line is reached only if no step threw. Exceptions propagate to the caller instead of
       // producing a false result.
       return TalviLioTrainingResult(true)
    }
}
