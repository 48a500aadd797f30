/*
 * Answers binder calls for one interface descriptor. A descriptor query gets that descriptor back.
 * Transaction 1 reads a URL string, runs the owning service's URL checker on it and replies with 1
 * for a match or 0 otherwise.
 */
package app.aiservice.bridge

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import app.models.UrlRequest
import app.service.AiServiceBinder
import kotlinx.coroutines.runBlocking

abstract class AiServiceStub : Binder(), IInterface {
    init {
        this.attachInterface(this, "com.motorola.aiservices.IMotAIService")
    }

    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == Binder.INTERFACE_TRANSACTION) {
            reply!!.writeString("com.motorola.aiservices.IMotAIService")
            return true
        }
        // Transaction 1 checks the URL read from the parcel
        if (code != 1) {
            return super.onTransact(code, data, reply, flags)
        }
        // Throws SecurityException when the caller wrote a different interface token, so a
        // mismatched parcel is never read further.
        data.enforceInterface("com.motorola.aiservices.IMotAIService")
        val url = data.readString()
        // Works only when the concrete stub is an AiServiceBinder; any other subclass fails this
        // cast.
        val service = (this as AiServiceBinder).service
        val checker = service.urlChecker.value
        val request = UrlRequest(url)
        // runBlocking holds the binder thread until the suspending check returns.
        val result = runBlocking { checker.check(request) }.matched
        reply!!.writeNoException()
        reply.writeInt(if (result) 1 else 0)
        return true
    }
}
