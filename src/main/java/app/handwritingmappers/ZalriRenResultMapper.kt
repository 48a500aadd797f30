package app.handwritingmappers

/** ZalriRenService's result mapper; the service copies result and confidence itself. */
class ZalriRenResultMapper
