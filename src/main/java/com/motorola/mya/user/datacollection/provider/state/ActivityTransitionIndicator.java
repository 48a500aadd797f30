/*
 * Holds an activity type and a transition type as a pair of ints, made through the nested builder.
 * equals and hashCode compare both values, so list lookups such as lastIndexOf treat any two
 * indicators with the same pair as the same entry.
 */
package com.motorola.mya.user.datacollection.provider.state;

class ActivityTransitionIndicator {

    private int mActivityType;
    private int mTransitionType;

    private ActivityTransitionIndicator(ActivityTransitionBuilder builder) {
        this.mTransitionType = builder.transitionType;
        this.mActivityType = builder.activityType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActivityTransitionIndicator) {
            ActivityTransitionIndicator at2 = (ActivityTransitionIndicator) obj;
            return (this.getActivityType() == at2.getActivityType())
                    && (this.getTransitionType() == at2.getTransitionType());
        }
        // Any other object, including null, reaches Object.equals, which returns false because it
        // is not this instance.
        return super.equals(obj);
    }

    /**
     * For example, activity 1 with transition 0 gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        // Equal indicators must hash alike.
        return 31 * mActivityType + mTransitionType;
    }

    public int getActivityType() {
        return this.mActivityType;
    }

    public int getTransitionType() {
        return this.mTransitionType;
    }

    /**
     * Changing either value through a setter also changes what equals and hashCode return for this
     * instance.
     */
    public void setActivityType(int mActivityType) {
        this.mActivityType = mActivityType;
    }

    public void setTransitionType(int mTransitionType) {
        this.mTransitionType = mTransitionType;
    }

    @Override
    public String toString() {
        // Renders, for example, "[mActivityType:7, mTransitionType:0]".
        return new StringBuffer("[").append("mActivityType:").append(
                this.mActivityType).append(", ").append("mTransitionType:").append(
                this.mTransitionType).append("]").toString();
    }

    public static class ActivityTransitionBuilder {
        private int activityType;
        /**
         * Both fields start at 0 (activityType by Java default), so create() with no setter calls
         * yields the pair (0, 0).
         */
        private int transitionType = 0;

        public ActivityTransitionBuilder() {
        }

        public ActivityTransitionBuilder activityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        public ActivityTransitionIndicator create() {
            return
                    new ActivityTransitionIndicator(this);
        }

        public ActivityTransitionBuilder transitionType(int transitionType) {
            this.transitionType = transitionType;
            return this;
        }
    }
}
