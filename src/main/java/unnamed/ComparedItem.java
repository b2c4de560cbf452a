package unnamed;

/** An item that is compared. */
public interface ComparedItem {
}
