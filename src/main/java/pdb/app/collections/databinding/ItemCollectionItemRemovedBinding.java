/*
 * Binds the item_collection_item_removed layout, a LinearLayout root with two text views, and
 * exposes them as typed fields. inflate and inflateAndBind both inflate that layout and hand the
 * root to bind. bind looks up tvContent and then tvResourceRemoved, and either returns an instance
 * or throws, naming the first missing id.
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

public final class ItemCollectionItemRemovedBinding implements ViewBinding {
	public final LinearLayout rootView;
	
	public final PBDTextView tvContent;
	
	public final PBDTextView tvResourceRemoved;
	
	public ItemCollectionItemRemovedBinding(LinearLayout rootView, PBDTextView tvContent, PBDTextView tvResourceRemoved) {
		this.rootView = rootView;
		this.tvContent = tvContent;
		this.tvResourceRemoved = tvResourceRemoved;
	}
	
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static ItemCollectionItemRemovedBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndBind(inflater, null, false);
	}
	
	/**
	 * The inflater is not asked to attach, so the returned root is the row itself; addToGroup true
	 * needs a non-null viewGroup.
	 */
	public static ItemCollectionItemRemovedBinding inflateAndBind(LayoutInflater inflater,
			ViewGroup viewGroup, boolean addToGroup) {
		View root = inflater.inflate(R.layout.item_collection_item_removed, viewGroup, false);
		if (addToGroup)
			viewGroup.addView(root);
		return bind(root);
	}
	
	@NonNull
	public static ItemCollectionItemRemovedBinding bind(@NonNull View root) {
		int id;
		// A break skips the return and reaches the exception with id still set to the lookup that
		// failed.
		missingId: {
			id = R.id.tvContent;
			PBDTextView tvContent = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvContent == null) {
				break missingId;
			}
			
			id = R.id.tvResourceRemoved;
			PBDTextView tvResourceRemoved = (PBDTextView)ViewBindings.findChildViewById(root, id);
			if (tvResourceRemoved == null) {
				break missingId;
			}
			
			// The root must be a LinearLayout; otherwise this cast throws ClassCastException.
			return new ItemCollectionItemRemovedBinding((LinearLayout) root, tvContent, tvResourceRemoved);
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
