/*
 * Singleton component factory that builds an MlKitInstanceId from the Context found in the given
 * component container.
 */
package mlkit.core;

import android.content.Context;

import inject.w_2;

public final class MlKitInstanceIdFactory implements c1.e_2 {

    public static final MlKitInstanceIdFactory INSTANCE = new MlKitInstanceIdFactory();

    @Override
    public final Object j(w_2 componentContainer) {
        return new MlKitInstanceId((Context) componentContainer.f(Context.class));
    }
}
