/*
 * A ViewModel subclass that declares no state or methods.
 */
package pdb.app.search

import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel()
