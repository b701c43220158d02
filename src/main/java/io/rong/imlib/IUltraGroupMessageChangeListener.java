/*
 * Delivers three kinds of ultra group message change (expansion updated, modified, recalled)
 * between processes as Binder calls, each carrying a list of Message objects. Callers wrap an
 * IBinder with Stub.asInterface, which gives the Stub directly when it lives in this process and a
 * Proxy otherwise. Each Proxy method writes the interface token and the list, then transacts with
 * code 1, 2 or 3. Stub.onTransact verifies the token, rebuilds the list through Message.CREATOR
 * and dispatches by code to the subclass. A default implementation, set once per process, catches
 * calls the receiver does not handle.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import io.rong.imlib.model.Message;

import java.util.List;

public interface IUltraGroupMessageChangeListener extends IInterface {
    void onUltraGroupMessageExpansionUpdated(List<Message> messages) throws RemoteException;

    void onUltraGroupMessageModified(List<Message> messages) throws RemoteException;

    void onUltraGroupMessageRecalled(List<Message> messages) throws RemoteException;

    abstract class Stub extends Binder implements IUltraGroupMessageChangeListener {
        private static final String DESCRIPTOR = "io.rong.imlib.IUltraGroupMessageChangeListener";
        /**
         * All three callbacks carry the same List<Message> shape, so a code mismatch between Proxy
         * and onTransact would not fail parsing. It would instead call the wrong callback
         * silently, for example delivering a recall as a modification.
         */
        static final int TRANSACTION_onUltraGroupMessageExpansionUpdated = 1;
        static final int TRANSACTION_onUltraGroupMessageModified = 2;
        static final int TRANSACTION_onUltraGroupMessageRecalled = 3;

        public Stub() {
            this.attachInterface(this, "io.rong.imlib.IUltraGroupMessageChangeListener");
        }

        public static IUltraGroupMessageChangeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("io.rong.imlib.IUltraGroupMessageChangeListener");
                // Same-process calls bypass Parcel, so the callback receives the caller's own list
                // object rather than a rebuilt copy. Code that changes the list therefore behaves
                // differently in-process and across processes.
                return (IUltraGroupMessageChangeListener) (iin != null && iin instanceof IUltraGroupMessageChangeListener ? (IUltraGroupMessageChangeListener) iin : new Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface("io.rong.imlib.IUltraGroupMessageChangeListener");
                    // Each Message is rebuilt by Message.CREATOR. A null list written by
                    // writeTypedList arrives here as null.
                    List _arg0 = data.createTypedArrayList(Message.CREATOR);
                    this.onUltraGroupMessageExpansionUpdated(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("io.rong.imlib.IUltraGroupMessageChangeListener");
                    List _arg0 = data.createTypedArrayList(Message.CREATOR);
                    this.onUltraGroupMessageModified(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("io.rong.imlib.IUltraGroupMessageChangeListener");
                    List _arg0 = data.createTypedArrayList(Message.CREATOR);
                    this.onUltraGroupMessageRecalled(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Answers a query for the interface name with the descriptor and reads nothing
                // from data.
                case 1598968902:
                    reply.writeString("io.rong.imlib.IUltraGroupMessageChangeListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Stores into Proxy's static field, which all proxies of this interface share. After it
         * has been set, a further call throws. A first call with null returns false.
         */
        public static boolean setDefaultImpl(IUltraGroupMessageChangeListener impl) {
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

        public static IUltraGroupMessageChangeListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements IUltraGroupMessageChangeListener {
            private IBinder mRemote;
            public static IUltraGroupMessageChangeListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "io.rong.imlib.IUltraGroupMessageChangeListener";
            }

            public void onUltraGroupMessageExpansionUpdated(List<Message> messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupMessageChangeListener");
                    _data.writeTypedList(messages);
                    // Blocking call with flags 0. A false return means code 1 was not handled, and
                    // then the same messages go to the default implementation if one is set.
                    boolean isOk = this.mRemote.transact(1, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUltraGroupMessageExpansionUpdated(messages);
                        return;
                    }

                    // Rethrows an exception the receiver recorded. This line is reached when
                    // transact returned true or when no default implementation is set.
                    _reply.readException();
                } finally {
                    // Both recycles run even after the early return or an exception from transact.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onUltraGroupMessageModified(List<Message> messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupMessageChangeListener");
                    _data.writeTypedList(messages);
                    // Code 2 is the modified case, with the same fallback as the expansion update.
                    boolean isOk = this.mRemote.transact(2, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUltraGroupMessageModified(messages);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onUltraGroupMessageRecalled(List<Message> messages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("io.rong.imlib.IUltraGroupMessageChangeListener");
                    _data.writeTypedList(messages);
                    // Code 3 is the recalled case, handled by the third branch of onTransact.
                    boolean isOk = this.mRemote.transact(3, _data, _reply, 0);
                    if (!isOk && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onUltraGroupMessageRecalled(messages);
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
     * Does nothing on any of the three callbacks, and asBinder returns null.
     */
    class Default implements IUltraGroupMessageChangeListener {
        public Default() {
        }

        public void onUltraGroupMessageExpansionUpdated(List<Message> messages) throws RemoteException {
        }

        public void onUltraGroupMessageModified(List<Message> messages) throws RemoteException {
        }

        public void onUltraGroupMessageRecalled(List<Message> messages) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
