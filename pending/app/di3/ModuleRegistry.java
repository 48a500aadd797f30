package app.di3;

import app.view.ViewUtils;
import com.motorola.aiservices.core.injection.ModuleLoader;
import java.util.List;
import kotlin.collections.CollectionsKt;
import modulebuilder.ModuleBuilder;

/**
 * Exposes the two module builders, both created once when this class loads.
 */
public final class ModuleRegistry implements ModuleLoader {
  public static final ModuleRegistry INSTANCE = new ModuleRegistry();

  public static final ModuleBuilder coreModule =
      ViewUtils.createModule(ModuleDefinitions.CORE);

  public static final ModuleBuilder extraModule =
      ViewUtils.createModule(ModuleDefinitions.EXTRA);

  @Override
  public List getModules() {
    // Always the same two builders in a fixed order, core first.
    return CollectionsKt.listOf(new ModuleBuilder[]{coreModule, extraModule});
  }
}
