/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package pdb.app.fundation

import pdb.app.base.ui.BaseViewModel

class CropImageViewModel() : BaseViewModel() {

}
