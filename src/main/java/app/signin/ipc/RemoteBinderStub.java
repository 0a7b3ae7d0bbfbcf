/*
 * Receiving side of the sign-in binder interface. onTransact checks the interface token for codes
 * within the application range, then decodes parcelable arguments for codes 3, 4, 6, 7, 8 and 9.
 * After a known code it writes a reply with no exception. Only code 8 reaches a callback: the
 * decoded SignInResponse goes to onSignInComplete on this object.
 */
package app.signin.ipc;

import app.common.ConnectionOutcome;
import app.signin.BaseSignInCallbacks;
import app.signin.SignInCallbacks;
import app.signin.SignInRecord;
import app.signin.SignInResponse;
import app.signin.SignInResultData;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class RemoteBinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
        SignInResponse signInResponse;
        SignInRecord signInRecord;
        GoogleSignInAccount googleSignInAccount;
        Status status;
        // Codes above 16777215 (Binder.LAST_CALL_TRANSACTION) are system transactions and go to
        // Binder's own handling first. If that returns false they reach the switch's default and
        // return false.
        if (code > 16777215) {
            if (super.onTransact(code, parcel, parcel2, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws if the parcel's leading token does not match this binder's
            // descriptor, so mismatched callers never reach the switch.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // The cast runs before the switch for every code, so this object must be a
        // BaseSignInCallbacks or any transaction throws ClassCastException.
        SignInCallbacks callbacks = (BaseSignInCallbacks) this;
        switch (code) {
            case 3:
                ConnectionOutcome connectionOutcome = ManageProfilesAdapter.readParcelable(parcel, ConnectionOutcome.CREATOR);
                ManageProfilesAdapter.readParcelable(parcel, SignInResultData.CREATOR);
                break;
            case 4:
                status = ManageProfilesAdapter.readParcelable(parcel, Status.CREATOR);
                break;
            // Code 5 and any code not listed return false without writing a reply, which tells
            // Binder the transaction was not handled.
            case 5:
            default:
                return false;
            case 6:
                status = ManageProfilesAdapter.readParcelable(parcel, Status.CREATOR);
                break;
            case 7:
                Status status2 = ManageProfilesAdapter.readParcelable(parcel, Status.CREATOR);
                googleSignInAccount = ManageProfilesAdapter.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                signInResponse = ManageProfilesAdapter.readParcelable(parcel, SignInResponse.CREATOR);
                callbacks.onSignInComplete(signInResponse);
                break;
            case 9:
                signInRecord = ManageProfilesAdapter.readParcelable(parcel, SignInRecord.CREATOR);
                break;
        }
        // The reply holds only the no-exception marker, so a caller reading it with readException
        // returns normally.
        parcel2.writeNoException();
        return true;
    }
}
