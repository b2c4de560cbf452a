package unnamed

/** Where a premium banner stands; it picks the banner's wording and the product its click preselects. */
enum class PremiumBannerType {
    Visitor,
    RequestChat,
    Subcategory,
    ContextSearch,
}
