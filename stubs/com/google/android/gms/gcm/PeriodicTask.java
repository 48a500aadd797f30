// Stand-in for play-services-gcm's com.google.android.gms.gcm.PeriodicTask (not served on Maven
// Central): a task repeated every period seconds, with a flex window before each run.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    final long period;
    final long flex;

    PeriodicTask(Builder builder) {
        super(builder);
        period = builder.period;
        flex = Math.min(builder.flex, builder.period);
    }

    /** Seconds between runs. */
    public long getPeriod() {
        return period;
    }

    /** Seconds before the end of each period in which the task may run. */
    public long getFlex() {
        return flex;
    }

    public static class Builder extends Task.Builder<Builder> {
        long period = -1L;
        long flex = -1L;

        public Builder setPeriod(long periodSeconds) {
            period = periodSeconds;
            return this;
        }

        public Builder setFlex(long flexSeconds) {
            flex = flexSeconds;
            return this;
        }

        @Override
        public PeriodicTask build() {
            checkConditions();
            if (period == -1L) {
                throw new IllegalArgumentException("Must call setPeriod(long) to establish an execution interval for this periodic task.");
            }
            if (period <= 0L) {
                throw new IllegalArgumentException("Period set cannot be less than or equal to 0: " + period);
            }
            if (flex == -1L) {
                flex = (long) (period * 0.1F);
            }
            return new PeriodicTask(this);
        }
    }
}
