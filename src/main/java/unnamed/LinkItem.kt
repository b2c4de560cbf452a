package unnamed

/**
 * An item shown with a title, an optional subtitle and image, which opens targetUrl when tapped.
 */
interface LinkItem {
    val title: String
    val subTitle: String?
    val imageUrl: String?
    val targetUrl: String?
}
