package unnamed

class ChainLink(override val primary: Any?, override val fallback: l74?, override val scope: l74? = null): LinkSource {
  /**
   * The payload is computed once at construction, not on each read.
   */
  override val payload: l74 = defaultPayload()
}
