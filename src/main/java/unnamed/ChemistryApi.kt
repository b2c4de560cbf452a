/*
 * Retrofit endpoint that POSTs a ChemistryBody as the request body and suspends until a Result
 * wrapping a ChemistryRelation returns.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.chemistry.ChemistryBody
import pdb.app.repo.chemistry.ChemistryRelation
import retrofit2.http.Body
import retrofit2.http.POST

interface ChemistryApi {
    @POST("/api/v2/compatibility/relation")
    suspend fun postRelation(@Body body: ChemistryBody): Result<ChemistryRelation>
}
