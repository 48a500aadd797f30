/*
 * Handles app-recommendation requests by passing them to a ModelTrainingGateway. It replaces the
 * incoming request's package data with a package index built from the usage data source, and keeps
 * the request's day and period. The gateway's fetchEntries receives the caller's continuation, so
 * any suspension and the result come from that call. The priority is shared with the other
 * APP_RECOMMENDATION runner through PriorityRepository.
 */
package app.recommendation;

import app.availability.DeviceConfigProvider;
import app.mapping.DataSourceMapper;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.segment.ModelTrainingGateway;
import app.usage.UsageCleaner;

import kotlin.coroutines.Continuation;

import talvilio.TalviLioParams2;
import talvilio.TalviLioResult2;

import java.util.HashMap;

import priority.PriorityRepository;

public final class TalviLioRequestHandler extends Runner<TalviLioParams2, TalviLioResult2> {
    public final ModelTrainingGateway model;
    public final PriorityRepository priorityRepository;
    public final DataSourceMapper repository;

    public TalviLioRequestHandler(ModelTrainingGateway modelTrainingGateway, PriorityRepository priorityRepository, DataSourceMapper dataSourceMapper, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        super(processor, FeatureType.APP_RECOMMENDATION, deviceConfigProvider);
        this.model = modelTrainingGateway;
        this.priorityRepository = priorityRepository;
        this.repository = dataSourceMapper;
    }

    @Override
    public final int getPriority() {
        // Uses the same feature key as AppUsageRecommendationQuery, so both runners report the
        // same priority.
        return this.priorityRepository.getPriority(FeatureType.APP_RECOMMENDATION);
    }

    @Override
    public final Object trainStep(TalviLioParams2 params, Continuation<? super TalviLioResult2> stepRunContinuation) {
        TalviLioParams2 talviLioParams = params;
        // The index is built from the data source's current state on every call.
        HashMap packages = ((UsageCleaner) this.repository.dataSource).indexPackages();
        // Builds a new params object, so the caller's TalviLioParams2 is left unchanged, and
        // returns whatever fetchEntries returns, including a suspension marker.
        return this.model.fetchEntries(new TalviLioParams2(talviLioParams.day, talviLioParams.period, packages), stepRunContinuation);
    }
}
