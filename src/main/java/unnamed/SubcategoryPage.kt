package unnamed

import pdb.app.repo.category.TopSubcategory

/** One page of a category's top subcategories, as the subcategory pager shows them side by side. */
class SubcategoryPage(val subcategories: List<TopSubcategory>)
