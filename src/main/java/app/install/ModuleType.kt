package app.install

/**
 * Message codes that act on a use case's dynamic module instead of running it
 * (aiservice.messenger.DynamicMessageTask): 101 replies the module status, 102 starts its
 * download, 108 cancels it.
 */
enum class ModuleType(val code: Int) {
    MODULE_STATUS(101),
    DOWNLOAD_MODULE(102),
    CANCEL_DOWNLOAD(108)
}
