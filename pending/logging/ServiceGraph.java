/*
 * Builds a fixed graph of providers from one ServiceModule in the constructor and keeps every node
 * in a public field. A DataSourceImpl over the module is the root, and the session, config, store
 * and buffer providers are built on it. A controller combines session, clock, config and store; a
 * sink combines data, buffer, config and a cache over the buffer. An uploader joins controller,
 * sink and buffer, and the last provider joins the module with the uploader. Each node takes
 * providers built earlier, so the statements must keep this order.
 */
package logging;

import app.oblanex.ProviderFactory;
import oblanex.ProviderWrapper;
import oblanex.ServiceBinder;
import oblanex.ServiceModule;
import oblanex.SessionFactory;
import oblanex.UploaderFactory;
import auth.ClockFactory;
import callback.ErrorCallback;
import provider.Provider;
import provider.ProviderHelper;
import source.DataSourceImpl;
import app.util2.WorkerTask;

public final class ServiceGraph {
    public Object bufferProvider;
    public Object cacheProvider;
    public Object clockProvider;
    public Object configProvider;
    public Object controllerProvider;
    public Object dataProvider;
    public Object self;
    public Object serviceProvider;
    public Object sessionProvider;
    public Object sinkProvider;
    public Object storeProvider;
    public Object uploaderProvider;

    public ServiceGraph(ServiceModule module) {
        this.self = this;
        // The data source is stored as an Object and cast to Provider wherever it is used, so it
        // must be a Provider for those casts to succeed.
        DataSourceImpl dataSourceImpl = new DataSourceImpl(module);
        this.dataProvider = dataSourceImpl;
        this.sessionProvider = ProviderHelper.wrap(new SessionFactory(dataSourceImpl, 1));
        this.clockProvider = ProviderHelper.wrap(new ClockFactory(module, 7));
        this.configProvider = ProviderHelper.wrap(new ProviderWrapper((Provider) this.dataProvider, 2));
        Provider store = ProviderHelper.wrap(new ErrorCallback((Provider) this.dataProvider, 8));
        this.storeProvider = store;
        // The controller needs session, clock, config and store, so all four must already be
        // assigned here.
        this.controllerProvider = ProviderHelper.wrap(new ServiceBinder((Provider) this.sessionProvider, (Provider) this.clockProvider, (Provider) this.configProvider, store, 4));
        Provider buffer = ProviderHelper.wrap(new ProviderFactory((Provider) this.dataProvider, 1));
        this.bufferProvider = buffer;
        ProviderWrapper cache = new ProviderWrapper(buffer, 1);
        this.cacheProvider = cache;
        Provider sink = ProviderHelper.wrap(new ServiceBinder((Provider) this.dataProvider, (Provider) this.bufferProvider, (Provider) this.configProvider, cache, 3));
        this.sinkProvider = sink;
        // The uploader is built from the controller and the sink, so both must exist before this
        // step; its result then feeds the final service provider.
        Provider uploader = ProviderHelper.wrap(new UploaderFactory((Provider) this.controllerProvider, sink, (Provider) this.bufferProvider, 2));
        this.uploaderProvider = uploader;
        this.serviceProvider = ProviderHelper.wrap(new WorkerTask(19, module, uploader));
    }
}
