/*
 * Shows a bottom sheet that creates a new collection, or edits an existing one when a non-empty
 * "id" argument is present. The companion show() packs the id, title and content into the
 * arguments bundle and shows the sheet. onViewCreated prefills the name and description fields,
 * wires length hints that enable or disable the confirm button, and opens the sheet at full screen
 * height. Tapping confirm starts a lifecycle-bound request and posts a created or edited event on
 * the EventBus before dismissing. The binding is set in onCreateView and read by every later
 * callback.
 */
package pdb.app.common.collections

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.R
import pdb.app.common.databinding.SheetCreateCollectionBinding
import pdb.app.common.track.Track
import pdb.app.repo.collections.CreateCollectionBody
import pdb.app.wording.R as WordingR
import unnamed.ApiClientProvider
import unnamed.CollectionApi
import unnamed.CollectionCreatedEvent
import unnamed.CollectionEditedEvent
import unnamed.EventBus
import unnamed.bindLengthHint
import unnamed.getColorCompat
import unnamed.handleApiError
import unnamed.launchInLifecycle as launch
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.setTextAndMoveCursorToEnd

class CreateCollectionSheet : BaseBottomSheetDialogFragment(),
  View.OnClickListener {

  /**
   * Set in onCreateView; the click coroutine returns early if it is null when it runs.
   */
  private var binding: SheetCreateCollectionBinding? = null

  /**
   * Read once per instance; null or empty selects create mode, and any other value selects edit
   * mode for that collection.
   */
  private val collectionId: String? by lazy {
    requireArguments().getString("id")
  }

  override fun getMaxHeight(): Int? = null



  /**
   * Adjust-resize lets the window resize when the keyboard opens, so the fields and confirm button
   * stay reachable.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    )
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SheetCreateCollectionBinding.inflate(layoutInflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding!!
    binding.tvTitle.setText(
      if (collectionId.isNullOrEmpty()) {
        WordingR.string.create_a_collection
      } else {
        WordingR.string.edit_your_collection
      }
    )

    // fill EditTexts from the arguments
    requireArguments().getString("content").also { content ->
      binding.etDesc.setTextAndMoveCursorToEnd(content)
    }

    requireArguments().getString("title").also { title ->
      binding.etName.setTextAndMoveCursorToEnd(title)
    }

    binding.etName.requestFocus()
    binding.etName.roundCornersDp(8)
    binding.etDesc.roundCornersDp(8)

    // Starts disabled; only the two length-hint callbacks below re-enable it, and only when the
    // name has non-blank text.
    binding.tvConfirm.setEnabledWithAlpha(false)
    binding.tvConfirm.setBackgroundColor(getColorCompat(BaseR.color.pbdgreen_04))

    // set title EditText decorators
    binding.tvNameLengthHint.bindLengthHint(
      binding.etName, 50, threshold = 12
    ) { refreshConfirmButton(binding, it) }

    // set desc EditText decorators
    binding.tvDescLengthHint.bindLengthHint(
      binding.etDesc, 300, threshold = 12
    ) { refreshConfirmButtonState(binding, binding.etName.text.length) }

    // Returning true for Enter consumes that key, so no line break can be typed into the name.
    binding.etName.setOnKeyListener { _, keyCode, _ ->
      keyCode == KeyEvent.KEYCODE_ENTER
    }

    binding.tvConfirm.setOnClickListener(this)
    // Setting the root to the display height and expanding the behavior opens the sheet fully
    // rather than half-way.
    binding.root.let { view ->
      view.updateLayoutParams {
        height = resources.displayMetrics.heightPixels
      }
    }
    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
  }

  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.tvConfirm -> launch {
        val binding = binding ?: return@launch
        binding.tvConfirm.setLoading(true)
        // Both fields are trimmed before sending, e.g. "  Trips " becomes "Trips".
        val body = CreateCollectionBody(
          title = binding.etName.text.toString().trim(),
          description = binding.etDesc.text.toString().trim()
        )
        val client = ApiClientProvider.client().create(CollectionApi::class.java)

        if (collectionId.isNullOrEmpty()) {

          val response = client.createCollection(body)
          // A true result is treated as failure: loading stops and the sheet stays open for
          // another try.
          if (handleApiError(response.error)) {
            binding.tvConfirm.setLoading(false)
            return@launch
          }

          val collection = response.data?.collection ?: return@launch
          // Listeners receive the collection returned by the server before the sheet closes.
          EventBus.post(CollectionCreatedEvent(collection))
          Track.trackCreateFolder()
          dismissAllowingStateLoss()

        } else { // editing collection

          // The event carries the trimmed title and description that were sent, not values read
          // back from the response.
          val response = client.updateCollection(collectionId!!, body)
          if (handleApiError(response.error)) {
            binding.tvConfirm.setLoading(false)
            return@launch
          }

          EventBus.post(
            CollectionEditedEvent(
              collectionId!!, body.title, body.description
            )
          )
          dismissAllowingStateLoss()
        }

      }
    }
  }

  private fun refreshConfirmButton(
    binding: SheetCreateCollectionBinding, nameLength: Int
  ) {
    // Both checks matter: a name of "   " has length 3 but is blank, so the button stays disabled.
    val enabled = nameLength > 0 && binding.etName.text.isNotBlank()
    binding.tvConfirm.setEnabledWithAlpha(enabled)
  }

  private fun refreshConfirmButtonState(
    binding: SheetCreateCollectionBinding, nameLength: Int
  ) {
    val enabled = nameLength > 0 && binding.etName.text.isNotBlank()
    binding.tvConfirm.setEnabledWithAlpha(enabled)
  }

  companion object Factory {

    /**
     * A null or empty id opens create mode; title and content prefill the fields, and the fragment
     * tag is the class's simple name.
     */
    fun show(
      fm: FragmentManager, id: String?, title: String? = null, content: String? = null
    ): CreateCollectionSheet {
      return CreateCollectionSheet().apply {
        arguments = Bundle().apply {
          putString("id", id)
          putString("title", title)
          putString("content", content)
        }
      }.also { it.show(fm, CreateCollectionSheet::class.java.simpleName) }
    }

  }

}
