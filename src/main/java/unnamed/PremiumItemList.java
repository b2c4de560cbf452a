/*
 * Supplies a fixed catalogue of twelve PremiumItem entries describing premium features, with
 * string ids "0" through "11".
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pdb.app.billing.PremiumItem;
import pdb.app.billing.R;

/**
 * Each entry passes, in order, an id, an image address, a title, a description, two optional
 * values, a drawable resource and an optional tint color.
 */
public abstract class PremiumItemList {
	/**
	 * Every call builds a new list and new items, so one caller's changes are never seen by
	 * another caller.
	 */
	public static final List<PremiumItem> getPremiumItems() {
		// Entries "0" to "10" pass an empty image address and a drawable. Entry "11" passes a
		// remote image address and no drawable, and is the only entry built that way. Entry "7" is
		// the only one that fills the two optional values, with "3" and "10", which match the
		// story counts in its description. Color.parseColor turns each hex string into an ARGB int
		// on every call. Entries "0", "5", "9", "10" and "11" pass null for the color instead.
		return CollectionsKt.listOf(
			new PremiumItem(
				"0",
				"",
				"All secret chats revealed",
				"See every message you have received secretly.",
				null,
				null,
				R.drawable.premuim_reveal_all_chat,
				null
			),
			new PremiumItem(
				"1",
				"",
				"Secret supporters revealed",
				"View who has visited your page.",
				null,
				null,
				R.drawable.premium_secret_reveal,
				Color.parseColor("#D5B4FA")
			),
			new PremiumItem(
				"2",
				"",
				"Incognito visits",
				"View who has visited your page",
				null,
				null,
				R.drawable.premium_incogito_vist,
				Color.parseColor("#F7E2A1")
			),
			new PremiumItem(
				"3",
				"",
				"View your request sent",
				"Take more chances and no more waiting.",
				null,
				null,
				R.drawable.premium_view_sent_request,
				Color.parseColor("#A8CFF1")
			),
			new PremiumItem(
				"4",
				"",
				"Unlimited extends",
				"Keep the conversation going and never lose a friend.",
				null,
				null,
				R.drawable.premium_unlimit_extend,
				Color.parseColor("#FFC2B3")
			),
			new PremiumItem(
				"5",
				"",
				"2 Bubbles every week",
				"Don’t waste time and send a message to 20+ people at once.",
				null,
				null,
				R.drawable.premium_2_bubbles,
				null
			),
			new PremiumItem(
				"6",
				"",
				"Hide ads",
				"Get rid of all distractions.",
				null,
				null,
				R.drawable.premium_no_ad,
				Color.parseColor("#D5B4FA")
			),
			new PremiumItem(
				"7",
				"",
				"IRL story slot",
				"Unleash your profile with up to 10 story instead of 3.",
				"3",
				"10",
				R.drawable.premium_irl_story_slot,
				Color.parseColor("#F7E2A1")
			),
			new PremiumItem(
				"8",
				"",
				"Unlimited rewinds",
				"Never miss anyone you like.",
				null,
				null,
				R.drawable.premium_unlimit_rewinds,
				Color.parseColor("#A2C7E7")
			),
			new PremiumItem(
				"9",
				"",
				"Virtual Travel",
				"Travel to any country and meet people",
				null,
				null,
				R.drawable.premium_visual_travel,
				null
			),
			new PremiumItem(
				"10",
				"",
				"15 Superchats every week",
				"Make sure you’re noticed by your people you like.",
				null,
				null,
				R.drawable.premium_super_chats,
				null
			),
			new PremiumItem(
				"11",
				"https://static1.assets.example/app_static/premium_list/visible.png",
				"Make your requests 100% visible",
				"Your receivers can always open the requests anytime.",
				null,
				null,
				null,
				null
			)
		);
	}
}
