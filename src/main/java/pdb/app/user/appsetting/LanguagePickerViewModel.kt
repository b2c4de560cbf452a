package pdb.app.user.appsetting

import pdb.app.common.UserViewModel

/**
 * Holds no state of its own; everything comes from UserViewModel.
 */
class LanguagePickerViewModel : UserViewModel()
