/*
 * Forwards only the configs whose disableSubscriptionOffer is non-null, in the source's order.
 */
package pdb.app

import pdb.app.network.UserConfigs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionOfferFlow(private val source: Flow<UserConfigs>) : Flow<UserConfigs> {

  override suspend fun collect(collector: FlowCollector<UserConfigs>) {
    source.collect { userConfigs ->
      if (userConfigs.disableSubscriptionOffer != null) {
        collector.emit(userConfigs)
      }
    }
  }
}
