/*
 * Collects connectivity, device and build facts as label/value pairs and publishes them through
 * LiveData. The same list can also be rendered as plain text.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer

import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker

class DeveloperSettingsViewModel(private val networkMonitor: ConnectivityChecker) : ViewModel() {
    private val informationData = MutableLiveData<ArrayList<Pair<String, String>>>()

    fun loadDeviceInformation() {
        val list = arrayListOf<Pair<String, String>>()

        // Connectivity is sampled once per load and is not refreshed afterwards.
        list.add(Pair("Internet connection", networkMonitor.isConnected().toString()))
        list.add(Pair("Manufacturer", Build.MANUFACTURER))
        list.add(Pair("Model", Build.MODEL))
        list.add(Pair("Android Version", Build.VERSION.SDK_INT.toString()))
        list.add(Pair("Android Release", Build.VERSION.RELEASE))
        list.add(Pair("Application version", "4.10.0 (3816)"))
        // setValue is synchronous and must run on the main thread; getInformationAsText called
        // right after sees this list.
        informationData.setValue(list)
    }

    fun getInformationData(): LiveData<ArrayList<Pair<String, String>>> {
        return informationData
    }

    /**
     * Writes one "label: value" line per pair, e.g. ("Model", "X") becomes "Model: X\n". It
     * returns an empty string if no list has been loaded.
     */
    fun getInformationAsText(): String {
        var text = ""
        val list = informationData.value
        if(list != null) {
            for (data in list) {
                text += data.first + ": " + data.second + "\n"
            }
        }
        return text
    }
}
