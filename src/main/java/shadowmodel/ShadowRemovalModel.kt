package shadowmodel

/**
 * SHADOW_REMOVAL's model, as shadow.removal.ShadowRemovalProcessor calls it: [facade] runs the
 * bitmap through the shadow removal module.
 */
class ShadowRemovalModel(@JvmField val facade: ShadowRemovalFacade)
