/*
 * Callback contract for a location cluster being added, updated or removed, each call delivered
 * with a context and a bundle.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.Context;
import android.os.Bundle;

public interface LocationClusterChangeListener {
    void onLocationClusterAdded(Context context, Bundle bundle);

    void onLocationClusterInfoUpdated(Context context, Bundle bundle);

    void onLocationClusterRemoved(Context context, Bundle bundle);
}
