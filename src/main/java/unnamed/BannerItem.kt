package unnamed

/**
 * A banner: a title over an image, which opens targetUrl when tapped.
 */
interface BannerItem {
    val title: String
    val imageUrl: String?
    val targetUrl: String?
}
