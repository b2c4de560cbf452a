package pdb.app.billing

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.ApiClientProvider
import unnamed.AppPreferences
import unnamed.Logger as Logger2

interface PremiumApi {
	companion object PayDomain {
		// Resolved once on first use; the chosen domain is logged and registered with the API client
		val baseUrl: String by lazy {
			// The staging flag is read only on first access; changing it later keeps the domain
			// already chosen.
			// The setting that points the app's server at another machine points the pay domain there too.
			val domain = System.getProperty(ApiClientProvider.BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')
				?: if (AppPreferences.INSTANCE.isApiIsStaging) {
				"https://pay.staging-site.example"
			} else {
				"https://pay.main-site.example"
			}

			Logger2.i("NET", "init pay domain $domain")
			// Registering the pay domain with the API client happens once, as a side effect of the
			// first read.
			ApiClientProvider.domains.add(domain)
			domain
		}
	}

	@GET
	suspend fun subscriptions(
		@Url apiUrl: String = "${PayDomain.baseUrl}/api/v1/apps/pdb/iap/subscriptions"
	): Result<PremiumProduct>

	@GET("/api/v2/premium/power_server_data")
	suspend fun getPowerServerData(): Result<PowerServerData>

	@GET("/api/v2/premium/offer")
	suspend fun getOffer(): Result<RelateOfferData>

	/**
	 * Callers must name redeemBody or pass apiUrl explicitly, since the defaulted URL comes first.
	 */
	@POST
	suspend fun redeem(
		@Url apiUrl: String = "${PayDomain.baseUrl}/api/v1/apps/pdb/iap/purchases:redeem",
		@Body redeemBody: RedeemBody
	): Result<RedeemResult>

	@GET
	suspend fun getFortuneProducts(
		@Url apiUrl: String = "${PayDomain.baseUrl}/api/v1/apps/pdb/iap/purchases/question_tokens"
	): Result<QuestionTokenData>

	@GET
	suspend fun flashSale(
		@Url apiUrl: String = "${PayDomain.baseUrl}/api/v1/apps/pdb/iap/subscriptions/offers/flash_sale"
	): Result<FlashSaleData>

	@GET
	suspend fun getCoinProducts(
		@Url apiUrl: String = "${PayDomain.baseUrl}/api/v1/apps/pdb/iap/purchases/coins"
	): ResultCursor<List<CoinProduct>>

	@POST("/api/v2/premium/grace_period")
	suspend fun gracePeriod(): NoDataResult
}
