/*
 * Handles binder transactions for a fixed interface descriptor: it answers the descriptor query
 * and serves code 1, passing every other code to Binder. Code 1 reads a URL, loads a whitelist by
 * blocking on WhitelistFetchAction, runs the synchronous phishing prediction on both, and replies
 * 1 for safe or 0 otherwise.
 */
package app.service

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.phishing.PhishingService
import app.phishing.WhitelistFetchAction
import com.motorola.aiservices.domain.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

abstract class PhishingServiceStub : Binder(), IInterface {
    final override fun asBinder(): IBinder {
        return this
    }

    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only user transaction codes carry the interface token
        if (1 <= code && code < 16777216) {
            data.enforceInterface("com.motorola.aiservices.IMotAIService")
        }
        // Interface descriptor query
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply!!.writeString("com.motorola.aiservices.IMotAIService")
            return true
        } else if (code != 1) {
            return super.onTransact(code, data, reply, flags)
        } else {
            // A missing URL string throws NullPointerException here instead of producing a reply.
            val url = data.readString()!!
            // Code 1 works only when the concrete subclass is PhishingService.
            val service = (this as PhishingService).service
            val whitelist = Ref.ObjectRef<List<String>>()
            // runBlocking holds the binder thread until the whitelist reference is filled, so
            // prediction reads a finished value.
            runBlocking { WhitelistFetchAction(whitelist, service)() }
            val prediction =
                (service.firstLazy.value as RunSyncPhishingPrediction).invoke(
                    PhishingParams(url, whitelist.element)
                )
            // The no-exception header comes before the result so the client's readException
            // succeeds before it reads the int.
            reply!!.writeNoException()
            reply.writeInt(if (prediction.isSafe) 1 else 0)
            return true
        }
    }
}
