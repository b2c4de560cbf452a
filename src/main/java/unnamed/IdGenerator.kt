package unnamed

import java.util.UUID

/**
 * Ids for things made on this device before the server knows them (local stories, messages,
 * records): random UUIDs, so two never collide.
 */
object IdGenerator {
    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun uuid(): String = newId()
}

fun generateId(): String = IdGenerator.newId()
