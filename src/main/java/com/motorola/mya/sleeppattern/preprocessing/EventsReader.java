package com.motorola.mya.sleeppattern.preprocessing;

import com.motorola.mya.sleeppattern.repository.SleepPatternRepository;
import com.motorola.mya.sleeppattern.repository.entities.AccelEntity;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Reads the movements stored for a night as local times.
 */
public final class EventsReader {
    private EventsReader() {
    }

    public static Calendar mapAccelEntity(TimeZone timeZone, AccelEntity accelEntity) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(accelEntity.getTimestamp());
        return calendar;
    }

    /**
     * Movements between start and end, oldest first, in the given zone.
     */
    public static List<Calendar> readEvents(SleepPatternRepository repository, Calendar start,
            Calendar end, TimeZone timeZone) {
        return repository.getAccelEvents(start.getTimeInMillis(), end.getTimeInMillis()).stream()
                .map(entity -> mapAccelEntity(timeZone, entity))
                .collect(Collectors.toList());
    }
}
