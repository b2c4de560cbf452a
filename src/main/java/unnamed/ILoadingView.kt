package unnamed

/** A view that can show a loading state of its own (UserFollowStateView's spinner). */
interface ILoadingView {
    fun setLoading(value: Boolean)
}
