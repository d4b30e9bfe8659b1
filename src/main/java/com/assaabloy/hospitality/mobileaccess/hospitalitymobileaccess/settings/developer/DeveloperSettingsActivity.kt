/*
 * Shows device and application facts in a grid and lets the user send them in a bug-report email.
 * onCreate inflates the layout, injects dependencies, gets the view model through the injected
 * factory, attaches an empty adapter to the grid and observes the view model's list. Only then
 * does it ask the view model to load the facts. Each new list replaces the adapter's contents. The
 * email body is built from the same list, read from the view model at the moment the button is
 * tapped.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.getResource
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ActivityDeveloperSettingsBinding
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R

import javax.inject.Inject

class DeveloperSettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ActivityDeveloperSettingsBinding
    private lateinit var developerSettingsViewModel: DeveloperSettingsViewModel
    private lateinit var informationAdapter: InformationAdapter
    private lateinit var localizedResources: Resources

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeveloperSettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        localizedResources = getResource(this)
        ToolbarUtil.setupToolbar(this, binding.toolBar, true)
        (application as HmaApplication).appComponent.inject(this)
        // ViewModelProvider keeps one view model per activity across configuration changes. The
        // load below still reruns on each recreation and rebuilds the list.
        developerSettingsViewModel = ViewModelProvider(this, viewModelFactory).get(DeveloperSettingsViewModel::class.java)
        // The adapter starts empty and is filled only through the observer.
        informationAdapter = InformationAdapter(this, arrayListOf())
        binding.gridView.adapter = informationAdapter

        developerSettingsViewModel.getInformationData().observe(this) {
            updateInformation(it)
        }

        binding.sendEmailBtn.text = resources.getText(R.string.send_feedback_btn)
        binding.sendEmailBtn.setOnClickListener { v -> sendBugReport(v) }

        // The load runs after the observer is registered, so the new list reaches the adapter once
        // the activity is active.
        developerSettingsViewModel.loadDeviceInformation()
    }

    private fun updateInformation(list: ArrayList<Pair<String, String>>) {
        informationAdapter.setInfoList(list)
    }

    private fun sendBugReport(view: View) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@vendor.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Developer Settings] User bug report")
        var text = ""
        text += "State below what issues you are experiencing:\n\n\n\n"
        text += "Phone and application information:\n\n"
        // Reads the view model's current list, so this part is empty if nothing has been loaded
        // yet.
        text += developerSettingsViewModel.getInformationAsText()
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser asks the user which email app to use each time instead of using a default.
        startActivity(Intent.createChooser(intent, getString(R.string.send_email)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's home/up button and is handled like a back press; the
        // item is still passed on to super, whose result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
