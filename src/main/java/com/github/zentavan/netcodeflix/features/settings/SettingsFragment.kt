/*
 * Shows the stored settings (theme, last update time with code count, reload state) and turns taps
 * into view-model calls. Each emission of the view model's settings live data runs initSettings,
 * which applies the theme, fills the texts and starts or stops the reload spin. The theme switch
 * and reload button write back through the view model. A back press finishes the whole activity.
 */
package com.github.zentavan.netcodeflix.features.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.github.zentavan.netcodeflix.R
import com.github.zentavan.netcodeflix.database.model.Settings
import com.github.zentavan.netcodeflix.databinding.FragmentSettingsBinding
import com.github.zentavan.netcodeflix.features.shared.dismiss
import com.github.zentavan.netcodeflix.features.shared.enableDarkMode
import com.github.zentavan.netcodeflix.features.shared.disableDarkMode
import com.github.zentavan.netcodeflix.features.shared.isThemeDark
import com.github.zentavan.netcodeflix.features.shared.isThemeLight
import com.github.zentavan.netcodeflix.features.shared.isThemeNotSet
import com.github.zentavan.netcodeflix.features.shared.observeNullSafety
import com.github.zentavan.netcodeflix.features.shared.show
import org.koin.android.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    private lateinit var fragmentSettingsBinding: FragmentSettingsBinding

    internal val viewModel by viewModel<SettingsViewModel>()

    /**
     * Lazy because requireContext fails before the fragment is attached; the first use comes from
     * initSettings, after the view exists, and later calls reuse the same Animation instance.
     */
    private val reloadAnimation: Animation by lazy {
        AnimationUtils
            .loadAnimation(requireContext(), R.anim.anim_loading)
            .apply { interpolator = LinearInterpolator() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false).also { fragmentSettingsBinding = FragmentSettingsBinding.bind(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentSettingsBinding.appInfoTitle.text = getString(R.string.settings_app_info_title, "1.3.0")

        fragmentSettingsBinding.appInfoFeedback.setOnClickListener { sendFeedback() }

        // A checked switch means light mode, so isChecked is passed as isLightMode and the view
        // model stores its inverse as isDarkMode.
        fragmentSettingsBinding.switchThemeView.setOnClickListener {
            viewModel.updateTheme(fragmentSettingsBinding.switchThemeView.isChecked)
        }
        fragmentSettingsBinding.reloadDataView.setOnClickListener { viewModel.reloadData() }

        // Enabled from the start, so back finishes the activity instead of the default back
        // handling.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }

        // The first block gets each non-null Settings; the second block calls dismiss on the
        // reload and theme controls, and initSettings calls show on them again.
        viewModel.settings.observeNullSafety(viewLifecycleOwner, { initSettings(it) }) {
            fragmentSettingsBinding.reloadDataView.dismiss()
            fragmentSettingsBinding.switchThemeView.dismiss()
        }

        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun initSettings(settings: Settings) {
        setTheme(settings.isDarkMode)
        fragmentSettingsBinding.switchThemeView.show()
        // Inverse of the stored flag: isDarkMode = true leaves the switch unchecked, and a tap
        // then sends updateTheme(true), which stores isDarkMode = false.
        fragmentSettingsBinding.switchThemeView.isChecked = !settings.isDarkMode
        val lastUpdateText =
            getString(
                R.string.settings_reload_data_last_update_info,
                settings.lastUpdateAsDate,
                settings.codeAmount
            )
        fragmentSettingsBinding.reloadDataLastUpdateDescription.show()
        fragmentSettingsBinding.reloadDataLastUpdateDescription.text = lastUpdateText
        fragmentSettingsBinding.reloadDataView.show()
        // Each emission decides the spin from isCurrentlyUpdating, so the icon keeps spinning
        // until a later emission has it false.
        if (settings.isCurrentlyUpdating) fragmentSettingsBinding.reloadDataView.startAnimation(reloadAnimation)
        else {
            fragmentSettingsBinding.reloadDataView.animation?.cancel()
        }
    }

    /**
     * Changes the app theme only when the stored flag and the current mode disagree or no mode is
     * set; isDarkMode = true while already dark matches no branch and does nothing.
     */
    private fun setTheme(isDarkMode: Boolean) {
        when {
            isDarkMode && isThemeLight() -> {
                enableDarkMode()
            }
            !isDarkMode && isThemeDark() -> {
                disableDarkMode()
            }
            isThemeNotSet() -> {
                if (isDarkMode) enableDarkMode() else disableDarkMode()
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto uri limits the chooser to apps that handle mailto, with subject
     * and body prefilled.
     */
    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_app_info_feedback))
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_app_info_feedback_text))
        startActivity(Intent.createChooser(intent, getString(R.string.settings_app_info_feedback)))
    }
}
