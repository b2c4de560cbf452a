package pdb.app.base.toast

import androidx.lifecycle.MutableLiveData
import unnamed.ToastData

/**
 * The toast to show. It keeps the last value, so an activity that resumes later still gets it;
 * ToastData.isShown keeps a toast from being shown twice.
 */
class SingleToastLiveEvent : MutableLiveData<ToastData?>()
