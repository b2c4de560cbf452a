package pdb.app.user.irl.feed

/** The stories pager the connect tab creates (FeedsPagerFragment, whose pages it reuses). */
class FeedsPagerFragmentPerf : FeedsPagerFragment()
