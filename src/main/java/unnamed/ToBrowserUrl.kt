package unnamed

/** A link as a browser opens it: one without a scheme gets https. */
fun toBrowserUrl(link: String): String =
    if (link.contains("://")) link else "https://" + link.trimStart('/')
