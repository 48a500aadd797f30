/*
 * Supplies one of two values by kind. Kind 0 wraps the delegate's PackStorage in a StorageHelper.
 * Any other kind reads the app's manifest meta-data and returns a File under the external files
 * directory, or null when the package lookup fails, meta-data is absent or the key is unset.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import core.Provider;
import splitinstall.ContextProvider;
import util.Checks;

import java.io.File;

public final class ProviderFactory implements Provider {
    public final Provider delegate;
    public final int kind;
    public ProviderFactory(Provider provider, int i10) {
        this.kind = i10;
        this.delegate = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new StorageHelper((PackStorage) this.delegate.get());
            default:
                // Optional local testing directory named in the app's manifest meta-data.
                Context context = ((ContextProvider) this.delegate).module.context;
                Checks.requireNonNull(context);
                BaseBundle metaData;
                try {
                    metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
                if (metaData == null) {
                    return null;
                }
                String string = metaData.getString("local_testing_dir");
                if (string == null) {
                    return null;
                }
                // For a meta-data value of "tests", the result is the directory "tests" inside the
                // app's external files directory.
                return new File(context.getExternalFilesDir(null), string);
        }
    }
}
