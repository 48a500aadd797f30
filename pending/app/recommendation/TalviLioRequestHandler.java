package app.recommendation;

import app.availability.DeviceConfigProvider;
import app.mapping.DataSourceMapper;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.segment.ModelTrainingGateway;
import app.usage.UsageCleaner;

import talvilio.TalviLioParams;

import java.util.HashMap;

import priority.PriorityRepository;

/**
 * Forwards day and period to the training gateway together with a package index taken from the
 * data source.
 */
public final class TalviLioRequestHandler extends Runner {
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
        return this.priorityRepository.getPriority(FeatureType.APP_RECOMMENDATION);
    }

    @Override
    public final Object trainStep(Object params, StepRunContinuation stepRunContinuation) {
        TalviLioParams talviLioParams = (TalviLioParams) params;
        // The index is rebuilt from the data source on every call and expects that source to be a
        // UsageCleaner.
        HashMap packages = ((UsageCleaner) this.repository.dataSource).indexPackages();
        // A new params object carries the fresh index, so any packages on the incoming params are
        // dropped.
        return this.model.fetchEntries(new TalviLioParams(talviLioParams.day, talviLioParams.period, packages), stepRunContinuation);
    }
}
