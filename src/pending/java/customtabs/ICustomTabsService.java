/*
 * Binder interface for a custom tabs service, with a stub that decodes incoming calls and a proxy
 * that encodes outgoing ones. The stub reads each transaction's arguments in a fixed order and
 * hands them to the enclosing service of CustomTabsService$a, wrapping callback binders in
 * SessionToken. The proxy writes the interface token and arguments for newSession and warmup and
 * reads back a boolean. Codes and argument order must agree on both sides: warmup is 2 and
 * newSession is 3. Optional Uri and Bundle values travel behind an int flag, where nonzero means
 * present.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.browser.customtabs.CustomTabsService$a;

import session.SessionToken;

public interface ICustomTabsService extends IInterface {
    boolean newSession(SessionCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class CustomTabsServiceStub extends Binder implements ICustomTabsService {
        public static final int DEFAULT_FLAGS = 0;

        public CustomTabsServiceStub() {
            // Registers this object under the descriptor, so a caller in the same process can get
            // it back through queryLocalInterface.
            attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the switch and needs no interface token.
            if (code == 1598968902) {
                reply.writeString("android.support.customtabs.ICustomTabsService");
                return true;
            }
            Uri uri = null;
            Bundle bundle = null;
            switch (code) {
                case 2:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    // Every case casts this to CustomTabsService$a, so the stub works only when
                    // that is the concrete subclass. Any other subclass fails with
                    // ClassCastException.
                    boolean result = ((CustomTabsService$a) this).this$0.h(data.readLong());
                    reply.writeNoException();
                    // Booleans go back as an int, 1 for true and 0 for false, written after
                    // writeNoException so the caller's readException finds no error.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    // Unlike the other cases, session creation goes through this object's own
                    // newSession rather than the outer service.
                    boolean result2 = ((CustomTabsService$a) this).newSession(SessionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    SessionCallback callback = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    // Read order is callback binder, optional Uri, optional Bundle, then a typed
                    // list of Bundles. A sender that changes this order misreads every later
                    // field.
                    Uri launchUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle launchExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean result3 = ((CustomTabsService$a) this).this$0.b(new SessionToken(callback), launchUri, launchExtras, data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result3 ? 1 : 0);
                    return true;
                case 5:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    String command = data.readString();
                    Bundle commandExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle commandResult = ((CustomTabsService$a) this).this$0.a(command, commandExtras);
                    reply.writeNoException();
                    // A null result is sent as a single 0. Otherwise a 1 is sent, followed by the
                    // Bundle flagged as a return value.
                    if (commandResult != null) {
                        reply.writeInt(1);
                        commandResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    SessionCallback callback2 = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle updateExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean result4 = ((CustomTabsService$a) this).this$0.f(new SessionToken(callback2), updateExtras);
                    reply.writeNoException();
                    reply.writeInt(result4 ? 1 : 0);
                    return true;
                case 7:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    SessionCallback callback3 = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    }
                    boolean result5 = ((CustomTabsService$a) this).this$0.e(new SessionToken(callback3), uri);
                    reply.writeNoException();
                    reply.writeInt(result5 ? 1 : 0);
                    return true;
                case 8:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    SessionCallback callback4 = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    String message = data.readString();
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // This call's result is an int and is written as is, not as 0 or 1.
                    int result6 = ((CustomTabsService$a) this).this$0.d(new SessionToken(callback4), message, bundle);
                    reply.writeNoException();
                    reply.writeInt(result6);
                    return true;
                case 9:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    SessionCallback callback5 = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    // The relation int comes before the optional origin Uri and the optional
                    // extras Bundle.
                    int relation = data.readInt();
                    Uri originUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    boolean result7 = ((CustomTabsService$a) this).this$0.g(new SessionToken(callback5), relation, originUri, bundle);
                    reply.writeNoException();
                    reply.writeInt(result7 ? 1 : 0);
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: holds the remote binder and turns each method into a transact call with the
         * matching code and argument order.
         */
        public static class CustomTabsServiceProxy implements ICustomTabsService {
            public IBinder remote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean newSession(SessionCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is cast to SessionCallback.Stub before being written as a
                    // binder, so any other implementation fails with ClassCastException.
                    obtain.writeStrongBinder((SessionCallback.Stub) callback);
                    // Flags 0 make this a blocking two-way call, so the reply is filled before it
                    // is read.
                    this.remote.transact(3, obtain, obtain2, 0);
                    // Rethrows an exception the service reported, before the result int is read.
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool in finally, including when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Sent as code 2, which the stub reads with readLong and forwards unchanged.
                    obtain.writeLong(flags);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
