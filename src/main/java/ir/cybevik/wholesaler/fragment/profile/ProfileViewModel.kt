/*
 * An empty view model; the profile dialog never refers to it.
 */
package ir.cybevik.wholesaler.fragment.profile

import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel()
