package unnamed

/** How ShapeDrawer rounds corners: plain arcs, smoothed ("sketch") corners, or a superellipse. */
enum class ShapeType {
    ANDROID_ROUND,
    SKETCH_ROUND,
    SKETCH_SUPER_ELLIPSE,
}
