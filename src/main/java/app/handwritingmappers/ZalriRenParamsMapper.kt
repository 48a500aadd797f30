package app.handwritingmappers

/** ZalriRenService's params mapper; the service copies the segments itself. */
class ZalriRenParamsMapper
