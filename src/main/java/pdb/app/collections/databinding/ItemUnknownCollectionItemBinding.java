/*
 * Binds the item_unknown_collection_item layout and exposes two text views plus the root
 * LinearLayout. An instance is built through bind, which is reached directly or through inflate
 * and inflateAndBind. bind checks tvUnknown and then tvUpdate, and throws naming the first one
 * that is absent.
 */
package pdb.app.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.collections.R;

public final class ItemUnknownCollectionItemBinding implements ViewBinding {
	public final LinearLayout rootView;
	
	public final PBDTextView tvUnknown;
	
	public final PBDTextView tvUpdate;
	
	/**
	 * Same object as rootView, because bind passes the root for both fields.
	 */
	public final LinearLayout unknownLayout;
	
	public ItemUnknownCollectionItemBinding(LinearLayout rootView, PBDTextView tvUnknown, PBDTextView tvUpdate,
			LinearLayout unknownLayout) {
		this.rootView = rootView;
		this.tvUnknown = tvUnknown;
		this.tvUpdate = tvUpdate;
		this.unknownLayout = unknownLayout;
	}
	
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ItemUnknownCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndBind(inflater, null, false);
	}
	
	/**
	 * Inflates without attaching, so the row itself is returned; addToGroup true with a null
	 * viewGroup throws on addView.
	 */
	public static ItemUnknownCollectionItemBinding inflateAndBind(LayoutInflater inflater,
			ViewGroup viewGroup, boolean addToGroup) {
		View root = inflater.inflate(R.layout.item_unknown_collection_item, viewGroup, false);
		if (addToGroup)
			viewGroup.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static ItemUnknownCollectionItemBinding bind(@NonNull View root) {
		int id;
		// Only the two text views are searched for; unknownLayout needs no lookup because it is
		// the root itself.
		missingId: {
			id = R.id.tvUnknown;
			PBDTextView tvUnknown = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvUnknown == null) {
				break missingId;
			}
			
			id = R.id.tvUpdate;
			PBDTextView tvUpdate = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvUpdate == null) {
				break missingId;
			}
			
			// The root is cast to LinearLayout once for each of the two fields, so a root of
			// another type throws ClassCastException before construction.
			return new ItemUnknownCollectionItemBinding((LinearLayout) root, tvUnknown, tvUpdate, (LinearLayout) root);
		}
		// Example: if tvUpdate is absent, id holds R.id.tvUpdate and the message reports that id's
		// resource name, even though tvUnknown was found.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
