package unnamed

/** A chat banner about the other user's age, shown in order of its priority. */
interface AgeNotice : PriorityItem {
    val userId: String
}
