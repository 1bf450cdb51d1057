/*
 * Carries a result receiver through a Parcel as a binder, so another process can send a result
 * back. Writing creates a ResultForwarder stub on first use and writes its binder. Reading
 * rebuilds the receiver with asInterface, so the unparceled copy calls back through a proxy.
 * Incoming results reach onReceiveResult either directly on the binder thread or posted to the
 * handler.
 */
package app.ipc2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverParcel implements Parcelable {
    ResultReceiver receiver;
    final boolean oneWay;
    final Handler handler;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        synchronized (this) {
            // If this object was itself read from a parcel, receiver is already the proxy, so
            // writing it again passes the same remote binder along. The lock stops two concurrent
            // writes from creating two forwarders.
            if (this.receiver == null) {
                this.receiver = new ResultForwarder();
            }

            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    /**
     * Does nothing here, so a result is dropped unless a subclass overrides this.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    class ResultForwarder extends ResultReceiver.ResultReceiverStub {
        ResultForwarder() {
        }

        public void onResult(int resultCode, Bundle resultData) {
            // The parcel constructor sets handler to null, so copies built by CREATOR deliver
            // results directly on the binder thread.
            if (ResultReceiverParcel.this.handler != null) {
                ResultReceiverParcel.this.handler.post(ResultReceiverParcel.this.new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiverParcel.this.onReceiveResult(resultCode, resultData);
            }

        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiverParcel.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    public static final Creator<ResultReceiverParcel> CREATOR =
            new Creator<ResultReceiverParcel>() {
                public ResultReceiverParcel createFromParcel(Parcel in) {
                    return new ResultReceiverParcel(in);
                }

                public ResultReceiverParcel[] newArray(int size) {
                    return new ResultReceiverParcel[size];
                }
            };

    ResultReceiverParcel(Parcel in) {
        this.oneWay = false;
        this.handler = null;
        this.receiver = ResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }
}
