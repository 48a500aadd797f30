/*
 * Answers an app-recommendation request directly from the usage database. The query counts usage
 * rows per package for the requested day and period. It keeps the five highest counts and returns
 * them in a TalviLioResult2. The work is a blocking Room query run inside trainStep, and the
 * result is returned directly instead of suspending. The priority comes from PriorityRepository
 * under FeatureType.APP_RECOMMENDATION.
 */
package app.recommendation;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.availability.DeviceConfigProvider;
import app.mapping.DataSourceMapper;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.usage.UsageCleaner;
import app.usage.UsageRepository;

import kotlin.coroutines.Continuation;

import talvilio.PackageOccurrences2;
import talvilio.TalviLioParams2;
import talvilio.TalviLioResult2;

import com.motorola.aiservices.database.talvilio.AppDatabase;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import priority.PriorityRepository;


public final class AppUsageRecommendationQuery extends Runner<TalviLioParams2, TalviLioResult2> {
    public final PriorityRepository priorityRepository;
    public final DataSourceMapper repository;

    public AppUsageRecommendationQuery(PriorityRepository priorityRepository, DataSourceMapper dataSourceMapper, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        super(processor, FeatureType.APP_RECOMMENDATION, deviceConfigProvider);
        this.priorityRepository = priorityRepository;
        this.repository = dataSourceMapper;
    }

    @Override
    public final int getPriority() {
        // The priority is looked up each call, not cached, so changes in the repository take
        // effect on the next call.
        return this.priorityRepository.getPriority(FeatureType.APP_RECOMMENDATION);
    }

    @Override
    public final Object trainStep(TalviLioParams2 params, Continuation<? super TalviLioResult2> stepRunContinuation) {
        int keep;
        TalviLioParams2 talviLioParams = params;
        // Reaches the usage DAO through the database held by the mapper's UsageCleaner data
        // source. A null DAO skips the query and leads to the placeholder result further down.
        UsageRepository usageDao = ((AppDatabase) ((UsageCleaner) this.repository.dataSource).getDatabase().getValue()).getAppUsageDao();
        List<PackageOccurrences2> occurrences;
        if (usageDao != null) {
            // Groups rows by package and counts timestamps, highest count first. The order matters
            // because the trimming below keeps the first five rows.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT package AS packageName, COUNT(timeStamp) AS occurrences FROM appusage WHERE day = ? AND period = ? GROUP BY packageName ORDER BY occurrences DESC",
                    2);
            query.bindLong(1, talviLioParams.day);
            query.bindLong(2, talviLioParams.period);
            ((RoomDatabase) usageDao.roomDatabase).assertNotSuspendingTransaction();
            // False turns off copying the cursor into memory, and null passes no cancellation
            // signal.
            Cursor cursor = DBUtil.query((RoomDatabase) usageDao.roomDatabase, query, false, null);
            try {
                occurrences = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String packageName = cursor.isNull(0) ? null : cursor.getString(0);
                    // The count is read as a float because PackageOccurrences2 stores occurrences
                    // as float.
                    float count = cursor.getFloat(1);
                    occurrences.add(new PackageOccurrences2(packageName, count));
                }
            } finally {
                // Closing the cursor and releasing the query happen even if reading a row throws,
                // so the query object goes back to Room.
                cursor.close();
                query.release();
            }
        } else {
            occurrences = null;
        }
        List list = null;
        if (occurrences != null) {
            // Only the five most frequent packages are kept.
            Collection arrayList = new ArrayList();
            int index = 0;
            for (Object next : occurrences) {
                int nextIndex = index + 1;
                // The index turns negative only after passing Integer.MAX_VALUE, which is reported
                // as an overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                PackageOccurrences2 packageOccurrences = (PackageOccurrences2) next;
                // For seven sorted rows A to G, only A to E pass, and a list with fewer than five
                // rows is kept whole.
                if (index >= 0 && index < 5) {
                    keep = 1;
                } else {
                    keep = 0;
                }
                if (keep != 0) {
                    arrayList.add(next);
                }
                index = nextIndex;
            }
            occurrences = (List) arrayList;
        } else {
            occurrences = null;
        }
        if (occurrences != null) {
            Iterable<PackageOccurrences2> iterable = occurrences;
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (PackageOccurrences2 entry : iterable) {
                arrayList2.add(new PackageOccurrences2(entry.packageName, entry.occurrences));
            }
            list = (List) arrayList2;
        }
        if (list == null) {
            // Reached only when there was no DAO; the result then holds one placeholder entry with
            // a zero count instead of being empty.
            list = CollectionsKt.listOf(new PackageOccurrences2("", 0.0f));
        }
        DataSourceMapper dataSourceMapper = this.repository;
        // getClass() here serves only as a null check, throwing NullPointerException if mapper is
        // null.
        dataSourceMapper.mapper.getClass();
        Iterable<PackageOccurrences2> iterable2 = list;
        Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (PackageOccurrences2 usageEntry : iterable2) {
            arrayList3.add(new PackageOccurrences2(usageEntry.packageName, usageEntry.occurrences));
        }
        // Each stage builds new PackageOccurrences2 objects, and the final list is copied again
        // into a fresh ArrayList.
        return new TalviLioResult2(new ArrayList((List) arrayList3), 2);
    }
}
