package pdb.app.collections;

public final class R {
  private R() {}

  /**
   * Holds the view ids this module's bindings look up, so the binding code can refer to views by
   * name instead of by raw number.
   */
  public static final class id {
  	/**
  	 * Private constructor so the class is never instantiated; only its static fields are used.
  	 */
  	private id() {
  		/* Intentionally empty */
  	}

  	/**
  	 * Each constant must equal the id assigned to the matching layout view, or lookups by this
  	 * name return null.
  	 */
  	public static final int contentScroller = 2131362263;
  	public static final int appTopBar = 2131361994;
  	public static final int barContent = 2131362050;
  	public static final int ivCover = 2131362582;
  	public static final int tvFolderName = 2131363717;
  	public static final int tvDesc = 2131363696;
  	public static final int tvUsername = 2131363901;
  	public static final int tvUpdateTime = 2131363897;
  	public static final int tvItemCount = 2131363746;
  	public static final int tvItem = 2131363745;
  	public static final int stateLayout = 2131363472;
  	public static final int rvCollectionItems = 2131363275;
  	public static final int removeFromCollection = 2131363236;
  	public static final int sortFilterView = 2131363440;
  	public static final int sortFilterLayout = 2131363439;
  	public static final int listStateLayout = 2131362768;
  	public static final int tvResourceRemoved = 2131363844;
  	public static final int tvContent = 2131363681;
  	public static final int tvUnknown = 2131363890;
  	public static final int tvUpdate = 2131363895;
  	public static final int ivLike = 2131362616;
  	public static final int tvLike = 2131363757;
  	public static final int tvLikeCount = 2131363758;
  	public static final int tvLikes = 2131363760;
  	public static final int unknownLayout = 2131363944;
  }

  /**
   * Layout resource ids that the binding classes pass to the inflater.
   */
  public static final class layout {
  	private layout() {
  		/* Intentionally empty */
  	}

  	public static final int fragment_collection_detail = 2131558495;
  	public static final int item_unknown_collection_item = 2131558698;
  	public static final int item_collection_item_removed = 2131558627;
  }
}
