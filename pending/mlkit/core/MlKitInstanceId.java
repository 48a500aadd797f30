/*
 * Provides an identifier kept in SharedPreferences, creating a random UUID on first use and
 * returning the saved value after that. The component declaration lists MlKitContext and Context
 * as dependencies and builds instances through MlKitInstanceIdFactory.
 */
package mlkit.core;

import android.content.Context;

import inject.b_2;
import inject.c_2;
import inject.m_2;

import java.util.UUID;

public final class MlKitInstanceId {

    public static final c_2 COMPONENT;
    public final Context context;

    static {
        b_2 builder = c1.c_2.a(MlKitInstanceId.class);
        builder.a(new m_2(1, 0, MlKitContext.class));
        builder.a(new m_2(1, 0, Context.class));
        builder.d = MlKitInstanceIdFactory.INSTANCE;
        COMPONENT = builder.b();
    }

    public MlKitInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls on the same object cannot each generate and store a
     * different UUID.
     */
    public final synchronized String getInstanceId() {
        String savedId = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (savedId != null) {
            return savedId;
        }
        String newId = UUID.randomUUID().toString();
        // apply writes in the background, so the new id is returned without waiting for the write
        // to finish.
        this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", newId).apply();
        return newId;
    }
}
