/*
 * Receiving side of the IPostMessageService binder interface. onTransact reads each incoming
 * call's arguments from the parcel and forwards them to a callback binder carried in that same
 * parcel. Code 2 reports a ready message channel, code 3 delivers a message, and the descriptor
 * query is answered with the interface name.
 */
package customtabs;

import android.os.Binder;
import android.support.customtabs.ICustomTabsCallback;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PostMessageServiceStub extends Binder implements IInterface {
    public PostMessageServiceStub() {
        attachInterface(this, "android.support.customtabs.IPostMessageService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays null when the incoming flag int is zero, meaning no Bundle was sent.
        Bundle bundle = null;
        if (code != 2) {
            if (code != 3) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.customtabs.IPostMessageService");
                return true;
            }
            // Reads must follow the sender's order: token, callback binder, message string,
            // presence flag, then the Bundle.
            data.enforceInterface("android.support.customtabs.IPostMessageService");
            ICustomTabsCallback.Stub.asInterface(data.readStrongBinder()).onPostMessage(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }
        data.enforceInterface("android.support.customtabs.IPostMessageService");
        ICustomTabsCallback.Stub.asInterface(data.readStrongBinder()).onMessageChannelReady(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle);
        reply.writeNoException();
        return true;
    }
}
