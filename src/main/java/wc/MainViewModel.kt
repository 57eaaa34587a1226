package wc

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model.
 */
class MainViewModel : ViewModel()
