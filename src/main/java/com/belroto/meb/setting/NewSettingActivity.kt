/*
 * Hosts the settings screen: it inflates a simple frame layout, binds a view model without the
 * shelf background, and places NewSettingFragment in the frame under SETTING_TAG.
 */
package com.belroto.meb.setting

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.belroto.meb.ASKActivity
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.SimpleFrameActivityViewModel
import unnamed.ActivitySimpleFrameBinding

class NewSettingActivity : ASKActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySimpleFrameBinding>(
            this, R.layout.activity_simple_frame
        )
        binding.setViewModel(SimpleFrameActivityViewModel(useShelfBackground = false, tag = SETTING_TAG))

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // replacing it again would build a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.frameContainer.id, NewSettingFragment.newInstance(), SETTING_TAG)
                .commit()
        }
    }

    companion object {
        const val SETTING_TAG = "setting"
    }

}
