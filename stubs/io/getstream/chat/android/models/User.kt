// Stand-in for the Stream chat client's models (io.getstream.chat.android.models), which no registry
// serves: plain data holding the fields the app reads.
package io.getstream.chat.android.models

import io.getstream.chat.android.PrivacySettings
import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val role: String = "",
    val online: Boolean = false,
    val banned: Boolean = false,
    val lastActive: Date? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val extraData: Map<String, Any> = emptyMap(),
    val privacySettings: PrivacySettings? = null,
    val language: String = "",
)
