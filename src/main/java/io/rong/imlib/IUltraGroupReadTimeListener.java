/*
 * Passes an ultra group read time, made of two string ids and a long readTime, from one process to
 * another as a single Binder call. Stub.asInterface returns the local Stub for a binder in this
 * process and a Proxy for a remote one. The Proxy writes the interface token, groupId, targetId
 * and readTime in that order and transacts with code 1. Stub.onTransact reads them back in the
 * same order and calls onUltraGroupReadTimeReceived. A default implementation, settable once per
 * process, takes over when the receiver reports the code as unhandled.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUltraGroupReadTimeListener extends IInterface {
    void onUltraGroupReadTimeReceived(String groupId, String targetId, long readTime) throws RemoteException;

    abstract class Stub extends Binder implements IUltraGroupReadTimeListener {

        private static final String DESCRIPTOR = "io.rong.imlib.IUltraGroupReadTimeListener";
        static final int TRANSACTION_onUltraGroupReadTimeReceived = 1;

        public Stub() {
            this.attachInterface(this, "io.rong.imlib.IUltraGroupReadTimeListener");
        }

        public static IUltraGroupReadTimeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("io.rong.imlib.IUltraGroupReadTimeListener");
                return (IUltraGroupReadTimeListener) (iin != null && iin instanceof IUltraGroupReadTimeListener ? (IUltraGroupReadTimeListener) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "io.rong.imlib.IUltraGroupReadTimeListener";
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // Reads must follow the Proxy's write order: string, string, long. Swapping
                    // groupId and targetId would not fail, since both are strings, but the
                    // callback would receive the ids reversed. A null written by writeString comes
                    // back as null.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    long _arg2 = data.readLong();
                    this.onUltraGroupReadTimeReceived(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // Answers a query for the interface name with the descriptor and reads nothing
                    // from data.
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The default implementation is a static field on Proxy, shared by all its proxies. Any
         * call after it has been set throws, and null while it is unset returns false.
         */
        public static boolean setDefaultImpl(IUltraGroupReadTimeListener impl) {
            if (Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }

            return false;
        }

        public static IUltraGroupReadTimeListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IUltraGroupReadTimeListener {
            private IBinder mRemote;
            public static IUltraGroupReadTimeListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "io.rong.imlib.IUltraGroupReadTimeListener";
            }

            public void onUltraGroupReadTimeReceived(String groupId, String targetId, long readTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupReadTimeListener");
                    // The order of these writes is the wire format that onTransact depends on.
                    _data.writeString(groupId);
                    _data.writeString(targetId);
                    _data.writeLong(readTime);
                    // Blocking call. A false result from transact means code 1 was not handled,
                    // and only then is the default implementation tried with the same three
                    // values.
                    boolean isOk = this.mRemote.transact(1, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUltraGroupReadTimeReceived(groupId, targetId, readTime);
                        return;
                    }

                    // Rethrows an exception recorded by the receiver.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool on every path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    class Default implements IUltraGroupReadTimeListener {
        public Default() {
        }

        public void onUltraGroupReadTimeReceived(String groupId, String targetId, long readTime) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
