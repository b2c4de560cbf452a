/*
 * Retrofit GET that returns a WebSocket token wrapped in Result.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.ws.WSToken

import retrofit2.http.GET

interface WebSocketTokenApi {
    @GET("/api/v2/ws/token")
    suspend fun fetchWsToken(): Result<WSToken>
}
