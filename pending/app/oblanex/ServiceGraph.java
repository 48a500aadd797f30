/*
 * Builds a graph of providers once, in the constructor, and exposes its root through get(). Each
 * factory is passed through Providers.wrap and handed the providers it depends on. Two empty
 * ServiceGraph instances act as forward references: they are given to factories before their
 * target exists and filled in once it is built, which lets factories depend on each other in a
 * cycle. get() delegates to the stored provider and throws IllegalStateException while nothing has
 * been assigned. A forward reference must be filled before any factory actually calls get() on it.
 */
package app.oblanex;

import app.pose.PoseConfig;
import app.pose.PoseFactory;
import app.pose.PoseLogger;
import app.pose.PoseStore;
import app.pose.PoseTracker;
import app.usage.UsageRepository;
import app.util2.WorkerTask;
import auth.AuthFactory;
import channel.ChannelFactory;
import concurrent.MainExecutor;
import core.Provider;
import core.Providers;

public final class ServiceGraph implements Provider {
   /**
    * Set once in the main constructor. In a placeholder it is set exactly once, after its target
    * is built.
    */
   public Provider provider;

   public ServiceGraph(AppContext appContext) {
      AppContextProvider contextProvider = new AppContextProvider(appContext);
      Provider authProvider = Providers.wrap(new AuthFactory(contextProvider, 5));
      Provider proxyProvider = Providers.wrap(new ProxyProvider(contextProvider, authProvider, 0));
      Provider poseFactory = Providers.wrap(PoseFactory.INSTANCE);
      Provider poseLogger = Providers.wrap(PoseLogger.INSTANCE);
      Provider usageProvider = Providers.wrap(new UsageRepository(proxyProvider, authProvider, poseLogger));
      Provider delegatingProvider = Providers.wrap(new DelegatingProvider(contextProvider, poseFactory, usageProvider, 0));
      Provider channelProvider = Providers.wrap(new ChannelFactory(contextProvider));
      // Placeholders filled in below to break dependency cycles
      ServiceGraph delegatingRef = new ServiceGraph();
      Provider poseTracker = Providers.wrap(PoseTracker.INSTANCE);
      Provider valueProvider = Providers.wrap(new ValueProvider(proxyProvider, delegatingRef, poseFactory, poseTracker, 1));
      // It is filled with the outer BundleProvider, which itself depends on providers that receive
      // delegatingRef.
      ServiceGraph bundleRef = new ServiceGraph();
      Provider compositeProvider = Providers.wrap(new CompositeProviderFactory(proxyProvider, delegatingRef, bundleRef, poseFactory, usageProvider, 0));
      Provider scopedProvider = Providers.wrap(new ScopedProvider(proxyProvider, 0));
      Provider providerFactory = Providers.wrap(new ProviderFactory(proxyProvider, 0));
      Provider syncProvider = Providers.wrap(new SyncProvider(proxyProvider, delegatingRef, valueProvider, poseTracker, poseFactory, poseLogger, usageProvider, 1));
      Provider secondProxyProvider = Providers.wrap(new ProxyProvider(proxyProvider, delegatingRef, 1));
      Provider secondCompositeProvider = Providers.wrap(new CompositeProviderFactory(proxyProvider, delegatingRef, valueProvider, poseTracker, poseFactory, 1));
      Provider mainExecutor = Providers.wrap(new MainExecutor(delegatingRef));
      Provider executorValueProvider = Providers.wrap(new ValueProvider(valueProvider, proxyProvider, mainExecutor, poseLogger, 2));
      Provider innerBundleProvider = Providers.wrap(new BundleProvider(valueProvider, delegatingRef, compositeProvider, scopedProvider, providerFactory, syncProvider, secondProxyProvider, secondCompositeProvider, executorValueProvider, 1));
      Provider poseConfig = Providers.wrap(PoseConfig.INSTANCE);
      Provider poseStore = Providers.wrap(PoseStore.INSTANCE);
      Provider bundleProvider = Providers.wrap(new BundleProvider(contextProvider, valueProvider, innerBundleProvider, delegatingRef, poseFactory, poseConfig, poseTracker, poseStore, usageProvider, 0));
      // This guard makes each placeholder assignable only once; a second assignment throws instead
      // of silently rewiring the graph.
      if (bundleRef.provider != null) {
         throw new IllegalStateException();
      }
      bundleRef.provider = bundleProvider;
      // It depends on bundleRef, which is already filled at this point.
      Provider channelSyncProvider = Providers.wrap(new SyncProvider(channelProvider, bundleRef, poseFactory, contextProvider, authProvider, poseTracker, usageProvider, 0));
      Provider outerDelegatingProvider = Providers.wrap(new DelegatingProvider(contextProvider, delegatingProvider, channelSyncProvider, 1));
      if (delegatingRef.provider != null) {
         throw new IllegalStateException();
      }
      // Closes the cycle: every factory that was given delegatingRef now resolves to this outer
      // DelegatingProvider.
      delegatingRef.provider = outerDelegatingProvider;
      Provider delayedProvider = Providers.wrap(new DelayedProvider(contextProvider, 2));
      Provider stateProvider = Providers.wrap(new StateProvider(proxyProvider, delegatingRef, bundleRef, delayedProvider, valueProvider, poseFactory, poseConfig, poseTracker, poseLogger, usageProvider));
      Providers.wrap(new WorkerTask(16, stateProvider, contextProvider));
      Provider immediateProvider = Providers.wrap(new DelayedProvider(contextProvider, 0));
      // The root that get() on this graph delegates to.
      this.provider = Providers.wrap(new ValueProvider(contextProvider, proxyProvider, stateProvider, immediateProvider, 0));
   }

   /**
    * Creates an empty placeholder; its get() throws until provider is assigned.
    */
   public ServiceGraph() {
   }

   @Override
   public Object get() {
      Provider provider = this.provider;
      if (provider == null) {
         throw new IllegalStateException();
      }
      return provider.get();
   }
}
