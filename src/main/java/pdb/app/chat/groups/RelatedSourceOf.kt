package pdb.app.chat.groups

import pdb.app.base.router.Router
import pdb.app.im.api.models.RelatedSource

/** The picked search result as a group's related source: the reverse of [RelatedSource.toSearchResult]. */
fun Router.SearchResult.relatedSourceOf(): RelatedSource = RelatedSource(id, type, name)
