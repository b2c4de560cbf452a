/*
 * Holds the LinkSource values; payload comes once from defaultPayload() at construction.
 */
package unnamed

class ChainLink(override val primary: Any?, override val fallback: SelectClauseFunction?, override val scope: SelectClauseFunction? = null): LinkSource {
  override val payload: SelectClauseFunction = defaultPayload()
}
