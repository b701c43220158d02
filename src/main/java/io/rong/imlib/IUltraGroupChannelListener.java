/*
 * Carries three ultra group channel events (disband, type change, user kick) across a Binder
 * boundary, each as a list of Parcelable info objects. A caller holding an IBinder gets an
 * implementation from Stub.asInterface: the local Stub itself when it is in the same process, or
 * else a Proxy that writes the list into a Parcel and calls transact with a fixed code. On the
 * receiving side, Stub.onTransact reads the code, rebuilds the list with the matching CREATOR and
 * calls the subclass's method. Default does nothing, and a process-wide default implementation can
 * be set once to handle calls the receiver reports as unhandled.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import io.rong.imlib.model.UltraGroupChannelChangeTypeInfo;
import io.rong.imlib.model.UltraGroupChannelDisbandedInfo;
import io.rong.imlib.model.UltraGroupChannelUserKickedInfo;

import java.util.List;

public interface IUltraGroupChannelListener extends IInterface {

    void ultraGroupChannelDidDisbanded(List<UltraGroupChannelDisbandedInfo> infos) throws RemoteException;

    void ultraGroupChannelTypeDidChanged(List<UltraGroupChannelChangeTypeInfo> infos) throws RemoteException;

    void ultraGroupChannelUserDidKicked(List<UltraGroupChannelUserKickedInfo> infos) throws RemoteException;

    /**
     * Subclassed by the receiving side, which implements the three callbacks. The constructor
     * registers the object under the descriptor so that asInterface can find it locally.
     */
    abstract class Stub extends Binder implements IUltraGroupChannelListener {
        private static final String DESCRIPTOR = "io.rong.imlib.IUltraGroupChannelListener";
        /**
         * Codes 1 to 3 must stay identical in onTransact and in each Proxy method, since the
         * number alone picks the callback. The numbering differs from the order in which the
         * methods are declared, so a new method needs a new number rather than a renumbering.
         */
        static final int TRANSACTION_ultraGroupChannelTypeDidChanged = 1;
        static final int TRANSACTION_ultraGroupChannelUserDidKicked = 2;
        static final int TRANSACTION_ultraGroupChannelDidDisbanded = 3;

        public Stub() {
            this.attachInterface(this, "io.rong.imlib.IUltraGroupChannelListener");
        }

        public static IUltraGroupChannelListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface returns the Stub only when the binder lives in this process,
                // and then calls go direct with no parcelling. For a binder from another process
                // it returns null, so a new Proxy wraps the binder.
                IInterface iin = obj.queryLocalInterface("io.rong.imlib.IUltraGroupChannelListener");
                return (IUltraGroupChannelListener) (iin != null && iin instanceof IUltraGroupChannelListener ? (IUltraGroupChannelListener) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // Checks the token that Proxy wrote first with writeInterfaceToken. It must be
                    // consumed before the list so that the parcel position lines up.
                    data.enforceInterface("io.rong.imlib.IUltraGroupChannelListener");
                    // A null list written by writeTypedList comes back as null and an empty list
                    // as an empty list, so the callback must accept both.
                    List _arg0 = data.createTypedArrayList(UltraGroupChannelChangeTypeInfo.CREATOR);
                    this.ultraGroupChannelTypeDidChanged(_arg0);
                    // Writes the no-exception marker that Proxy's readException consumes. If the
                    // callback throws, this line is skipped and the exception leaves onTransact.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("io.rong.imlib.IUltraGroupChannelListener");
                    List _arg0 = data.createTypedArrayList(UltraGroupChannelUserKickedInfo.CREATOR);
                    this.ultraGroupChannelUserDidKicked(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("io.rong.imlib.IUltraGroupChannelListener");
                    List _arg0 = data.createTypedArrayList(UltraGroupChannelDisbandedInfo.CREATOR);
                    this.ultraGroupChannelDidDisbanded(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Answers a query for the interface name by writing the descriptor, without
                // reading anything from data.
                case 1598968902:
                    reply.writeString("io.rong.imlib.IUltraGroupChannelListener");
                    return true;
                default:
                    // Any other code falls through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The default implementation is stored in a static field on Proxy and is shared by every
         * Proxy of this interface in the process. Once it is set, any further call throws, even
         * with null. A first call with null returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(IUltraGroupChannelListener impl) {
            if (IUltraGroupChannelListener.Stub.Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    IUltraGroupChannelListener.Stub.Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }

        public static IUltraGroupChannelListener getDefaultImpl() {
            return IUltraGroupChannelListener.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IUltraGroupChannelListener {
            private IBinder mRemote;
            public static IUltraGroupChannelListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "io.rong.imlib.IUltraGroupChannelListener";
            }

            public void ultraGroupChannelTypeDidChanged(List<UltraGroupChannelChangeTypeInfo> infos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupChannelListener");
                    _data.writeTypedList(infos);
                    // Flags 0 make this a blocking call that waits for the receiver to finish and
                    // fill _reply. transact returns false when the receiver did not handle code 1.
                    // Only then, and only if a default implementation is set, does the same list
                    // go to it instead.
                    boolean isOk = this.mRemote.transact(1, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ultraGroupChannelTypeDidChanged(infos);
                        // This return still runs the finally block, so both parcels are recycled
                        // on this path too.
                        return;
                    }

                    // Rethrows on this thread any exception that the receiving side recorded in
                    // the reply.
                    _reply.readException();
                } finally {
                    // Parcels come from a shared pool through obtain, so each is recycled once
                    // here, whether transact succeeds, returns false or throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void ultraGroupChannelUserDidKicked(List<UltraGroupChannelUserKickedInfo> infos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupChannelListener");
                    _data.writeTypedList(infos);
                    // Code 2 must match the onTransact case that rebuilds UserKickedInfo objects.
                    boolean isOk = this.mRemote.transact(2, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ultraGroupChannelUserDidKicked(infos);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void ultraGroupChannelDidDisbanded(List<UltraGroupChannelDisbandedInfo> infos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupChannelListener");
                    _data.writeTypedList(infos);
                    // Code 3 pairs with the onTransact case that rebuilds DisbandedInfo objects.
                    boolean isOk = this.mRemote.transact(3, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ultraGroupChannelDidDisbanded(infos);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Listener whose callbacks do nothing and whose asBinder returns null, so it has no binder to
     * hand to another process.
     */
    class Default implements IUltraGroupChannelListener {
        public Default() {
        }

        public void ultraGroupChannelTypeDidChanged(List<UltraGroupChannelChangeTypeInfo> infos) throws RemoteException {
        }

        public void ultraGroupChannelUserDidKicked(List<UltraGroupChannelUserKickedInfo> infos) throws RemoteException {
        }

        public void ultraGroupChannelDidDisbanded(List<UltraGroupChannelDisbandedInfo> infos) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
