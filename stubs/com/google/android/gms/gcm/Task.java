// Stand-in for play-services-gcm's com.google.android.gms.gcm.Task (not served on Maven Central):
// the members the in/outdoor collector uses, written from its calls.
package com.google.android.gms.gcm;

/** A task for GcmNetworkManager: the service that runs it, its tag and its conditions. */
public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    /**
     * Unlike the Play services Task, which is Parcelable, this stub is a plain object, so a task
     * cannot be written into a Bundle or Intent.
     */
    final String serviceName;
    final String tag;
    final boolean updateCurrent;
    final boolean persisted;
    final int requiredNetwork;
    final boolean requiresCharging;

    Task(Builder<?> builder) {
        serviceName = builder.serviceName;
        tag = builder.tag;
        updateCurrent = builder.updateCurrent;
        persisted = builder.persisted;
        requiredNetwork = builder.requiredNetwork;
        requiresCharging = builder.requiresCharging;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    public boolean getRequiresCharging() {
        return requiresCharging;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        String serviceName;
        String tag;
        boolean updateCurrent;
        boolean persisted;
        int requiredNetwork = NETWORK_STATE_CONNECTED;
        boolean requiresCharging;

        public B setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return (B) this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return (B) this;
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return (B) this;
        }

        public B setPersisted(boolean persisted) {
            this.persisted = persisted;
            return (B) this;
        }

        public B setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return (B) this;
        }

        public B setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return (B) this;
        }

        void checkConditions() {
            if (serviceName == null) {
                throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(ComponentName).");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalArgumentException("Must provide a valid tag.");
            }
            if (tag.length() > 100) {
                throw new IllegalArgumentException("Tag is larger than max permissible tag length (100)");
            }
        }

        public abstract Task build();
    }
}
