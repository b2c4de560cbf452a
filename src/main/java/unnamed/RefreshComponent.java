package unnamed;

/** A part of a pull-to-refresh layout (a header), shown by the layout as it is pulled. */
public interface RefreshComponent {
}
