package com.assaabloy.mobilekeys.api.network

import android.app.Activity
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.PersistableBundle
import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.R
import org.slf4j.LoggerFactory
import app.ble.session.ContractChecks
import app.ble.session.DeviceScreenUtils
import app.ble.session.ReaderConnectionManager

/**
 * Passes an NFC NDEF URI with the network reader scheme on to the network reader controller
 * and finishes right away.
 */
class NfcTagNetworkReaderActivity : Activity() {
    private val LOGGER = LoggerFactory.getLogger(NfcTagNetworkReaderActivity::class.java)!!

    companion object {
        /**
         * This is shared by all instances and is false by default. While it is false, every tag
         * intent is dropped.
         */
        var enabled: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openReader()
    }

    /**
     * Both onCreate overloads open the reader, so either platform entry path handles the tag.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        openReader()
    }

    internal fun openReader() {
        try {
            val mobileKeysApi = MobileKeysApi.getInstance()
            // Only IllegalStateException is caught. Any other exception, including a failed cast,
            // still propagates after finish() runs.
            val castMobileKeysApi = mobileKeysApi.readerConnectionController as ReaderConnectionManager
            openReader(castMobileKeysApi.networkReaderController)
        } catch (e: IllegalStateException) {
            // MobileKeysApi is not in a state where to start talking to the Reader yet, do nothing.
        } finally {
            // The activity finishes on every path, whether or not the reader was opened.
            finish()
        }
    }

    internal fun openReader(networkReaderController: NetworkReaderController) {

        if (!enabled || !DeviceScreenUtils.isScreenOn(this)) {
            return
        }

        val intent = intent

        if (intent == null) {
            ContractChecks.simpleClassName(this)
            return
        }

        if (NfcAdapter.ACTION_NDEF_DISCOVERED != intent.action) {
            return
        }

        // The scheme must equal the string resource exactly, and the comparison is case-sensitive.
        if (intent.data == null || getString(R.string.networkreaderscheme) != intent.data?.scheme) {
            return
        }

        // A URI without an explicit port is not passed on
        if (intent.data != null && intent.data?.port == -1) {
            return
        }

        networkReaderController.openNetworkReader(intent.data)
    }

}
