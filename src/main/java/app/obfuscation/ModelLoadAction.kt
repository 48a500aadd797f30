package app.obfuscation

/**
 * What a YOLO box of the social-network detector holds, as TorriNorModelImpl maps it one to one to
 * the domain's DetectionType.
 */
enum class ModelLoadAction {
    Unknown,
    Photo,
    Name,
    Subhead
}
