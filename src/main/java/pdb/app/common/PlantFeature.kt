package pdb.app.common

/**
 * Whether the server's A/B tests turn the planets' emoji look on for this user ("plant" in the
 * configs' abTests); null when the configs don't say, which the planet picker takes as on.
 */
fun UserContext.isPlantFeatureEnabled(): Boolean? = userConfigs().value.abTests?.get("plant") as? Boolean
