/*
 * Runs the instant chat service's setup from a suspending context.
 */
package pdb.app.chat

import pdb.app.chat.instant.InstantChatService

suspend fun InstantSetup() { InstantChatService.setup() }
