package pdb.app.billing

/** [BillingManager] under the name the home screen uses. */
typealias BillingRepository = BillingManager
