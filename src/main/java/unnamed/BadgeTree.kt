/*
 * Keeps badge nodes in a tree under a root, plus a key map for direct lookup. A parent must be
 * added before its children. updateNode and resetBadge edit the stored node in place, then publish
 * a copy to a StateFlow that collectUpdates watches to call back with the whole tree.
 */
package unnamed

import androidx.collection.ArrayMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

class BadgeTree(
    rootKey: String = "ROOT"
) {

    private val nodes = ArrayMap<String, BadgeNode>()

    private val root = BadgeNode(
        key = rootKey,
        badge = 0
    ).also { nodes[it.key] = it }

    private val mutableState = MutableStateFlow<BadgeNode?>(null)
    val state: StateFlow<BadgeNode?> = mutableState

    fun addNode(parentKey: String?, node: BadgeNode): Unit {
        // Duplicate keys are rejected, including the root's own key, so adding a node with the
        // root key throws.
        if (nodes.containsKey(node.key)) {
            throw RuntimeException("Already contain node $node")
        } else if (parentKey == null) {
            // The root branch attaches a copy of the node to the root and stores that same copy
            // in the map, so later lookups of this key touch the object held by the tree.
            val newNode = node.copy(parent = root).also { root.child.add(it) }
            nodes[node.key] = newNode
        } else if (!nodes.containsKey(parentKey)) {
            throw RuntimeException("No parent no of $parentKey")
        } else {
            val parent = nodes[parentKey]!!
            val newNode = node.copy(parent = parent).also { parent.child.add(it) }
            nodes[node.key] = newNode
        }
    }

    fun resetBadge(key: String): Unit {
        val currentNode = nodes.get(key)
        if (currentNode != null) {
            currentNode.badge = 0
            // The node was mutated in place, and setting that same instance again would equal the
            // current value and be skipped, so a copy is set.
            mutableState.value = currentNode.copy()
        }
    }

    fun badgeOf(key: String): Int {
        val node = nodes.get(key)
        return node?.totalBadge ?: 0
    }

    fun updateNode(key: String, badge: Int, dotMode: Boolean? = null): Unit {
        val currentNode = nodes.get(key)
        if (currentNode != null) {
            currentNode.apply {
                this.badge = badge
                this.isDotMode = dotMode ?: this.isDotMode
            }
            Logger.d { badgeLog(key, badge) }
            mutableState.value = currentNode.copy()
        }
    }

    fun badgeSumOf(vararg keys: String): Int {
        // Unknown keys add 0, so a key with a total of 3 plus an absent key sums to 3.
        return keys.map { badgeOf(it) }.sum()
    }

    suspend fun collectUpdates(
        filter: (BadgeNode?) -> Boolean = { true },
        onUpdate: (BadgeTree) -> Unit
    ) {
        // onUpdate runs once here and again when the StateFlow replays its current value, if the
        // filter accepts it, so two calls can come at the start. This function suspends until
        // cancelled, because a StateFlow never completes.
        onUpdate.invoke(this)
        state
            .filter { filter.invoke(it) }
            .collectLatest {
                onUpdate.invoke(this@BadgeTree)
            }
    }

    private companion object {
        fun badgeLog(key: String, badge: Int): String {
            return "setBadge $key -> $badge"
        }
    }
}
