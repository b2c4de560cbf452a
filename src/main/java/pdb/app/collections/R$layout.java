package pdb.app.collections;

/**
 * Layout resource ids that the binding classes pass to the inflater.
 */
public final class R$layout {
	private R$layout() {
		/* Intentionally empty */
	}
	
	public static final int fragment_collection_detail = 2131558495;
	public static final int item_unknown_collection_item = 2131558698;
	public static final int item_collection_item_removed = 2131558627;
}
