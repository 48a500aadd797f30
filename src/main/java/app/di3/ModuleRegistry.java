/*
 * Implements ModuleLoader with two Koin modules, one built from ModuleLambda.SINGLE_MODULE and one
 * from ModuleLambda.FACTORY_MODULE. Both are created once as static fields, and getModules returns
 * them in that order.
 */
package app.di3;

import com.motorola.aiservices.core.injection.ModuleLoader;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class ModuleRegistry implements ModuleLoader {
  public static final ModuleRegistry INSTANCE = new ModuleRegistry();

  public static final Module coreModule =
      ModuleDSLKt.module(false, ModuleLambda.SINGLE_MODULE);

  public static final Module extraModule =
      ModuleDSLKt.module(false, ModuleLambda.FACTORY_MODULE);

  @Override
  public List<Module> getModules() {
    return CollectionsKt.listOf(new Module[]{coreModule, extraModule});
  }
}
