// Stand-in for the Stream chat client's single-channel query (io.getstream.chat.android.client.api
// models), which no registry serves: the plain query (no watching, no message paging), which the
// in-memory client answers with the channel as it keeps it.
package io.getstream.chat.android.client.api.models

class QueryChannelRequest
