/*
 * Lets one process tell another that an ultra group conversation list sync has finished, through a
 * Binder call with no arguments. Stub.asInterface returns the local Stub when the binder is in
 * this process and a Proxy otherwise. The Proxy sends only an interface token under code 1, and
 * Stub.onTransact checks that token and calls ultraGroupConversationListDidSync on the subclass. A
 * default implementation, settable once per process, receives the call when the receiver reports
 * code 1 as unhandled, and Default does nothing.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUltraGroupConversationListener extends IInterface {
    void ultraGroupConversationListDidSync() throws RemoteException;

    abstract class Stub extends Binder implements IUltraGroupConversationListener {

        private static final String DESCRIPTOR = "io.rong.imlib.IUltraGroupConversationListener";
        static final int TRANSACTION_ultraGroupConversationListDidSync = 1;

        public Stub() {
            this.attachInterface(this, "io.rong.imlib.IUltraGroupConversationListener");
        }

        public static IUltraGroupConversationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("io.rong.imlib.IUltraGroupConversationListener");
                // Local binders skip parcelling entirely. A remote binder gets a new Proxy on
                // every asInterface call, and all of these proxies share the one static default
                // implementation.
                return (IUltraGroupConversationListener) (iin != null && iin instanceof IUltraGroupConversationListener ? (IUltraGroupConversationListener) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "io.rong.imlib.IUltraGroupConversationListener";
            switch (code) {
                case 1:
                    // The parcel holds only the token, so checking it is all the unmarshalling
                    // this call needs.
                    data.enforceInterface(descriptor);
                    this.ultraGroupConversationListDidSync();
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Answers a query for the interface name by writing the descriptor and reading
                    // nothing from data.
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Settable once per process. After it has been set, any later call throws
         * IllegalStateException, even with null. A first call with null returns false.
         */
        public static boolean setDefaultImpl(IUltraGroupConversationListener impl) {
            if (IUltraGroupConversationListener.Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    IUltraGroupConversationListener.Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            return false;
        }

        public static IUltraGroupConversationListener getDefaultImpl() {
            return IUltraGroupConversationListener.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IUltraGroupConversationListener {
            private IBinder mRemote;
            public static IUltraGroupConversationListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "io.rong.imlib.IUltraGroupConversationListener";
            }

            public void ultraGroupConversationListDidSync() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupConversationListener");
                    // This call blocks until the receiver returns. A false result means the
                    // receiver did not handle code 1, and that is the only case in which the
                    // default implementation is tried.
                    boolean isOk = this.mRemote.transact(1, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ultraGroupConversationListDidSync();
                        return;
                    }

                    // Surfaces an exception recorded by the receiver as a throw in this thread.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including the early return to the
                    // default implementation.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Does nothing on sync, and asBinder returns null.
     */
    class Default implements IUltraGroupConversationListener {
        public Default() {
        }

        public void ultraGroupConversationListDidSync() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }

}
