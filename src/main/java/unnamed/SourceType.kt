package unnamed

/** What a list of online users is drawn from; key is the source the server is asked for. */
enum class SourceType(val key: String) {
    Profile("profile"),
    Subcategory("subcategory"),
    Personality("personality"),
    Potentials("potentials"),
}
