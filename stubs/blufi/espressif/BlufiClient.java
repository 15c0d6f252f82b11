// Stand-in for the Espressif BluFi client (blufi.espressif, lib-blufi-android; not served by any
// registry; a plain stand-in): the app's side of a BluFi link with the device answering as a
// BluFi device does, so the provisioning code runs without the device. connect() opens a GATT
// handle to the BluetoothDevice (connectGatt; only the app's own requests on it, e.g.
// requestMtu, report back through the GATT callback), then reports in turn: connected, services
// discovered, onGattPrepared with the BluFi service and its write/notify characteristics, and a
// successful security negotiation. configure() in station mode with an SSID: params posted, then
// a status response of the device having joined that network. postCustomData(): posted, and the
// device echoes the data back. requestCloseConnection(): the device drops the link. Everything is
// reported on the main thread, with short delays as from a device.
package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiStatusResponse;

public class BlufiClient {

    private static final String TAG = "BlufiClient";

    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BluetoothGattCallback mUserGattCallback;
    private BlufiCallback mUserBlufiCallback;
    private long mWriteTimeout = -1;
    private int mPackageLengthLimit = -1;

    private BluetoothGatt mGatt;
    private boolean mConnected;
    private boolean mClosed;
    /** When the device will have answered everything asked so far; keeps the answers in order. */
    private long mDeviceBusyUntil;

    public BlufiClient(Context context, BluetoothDevice device) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDevice = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        mUserGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        mUserBlufiCallback = callback;
    }

    /** How long a write may go unanswered; the stand-in device always answers in time. */
    public void setGattWriteTimeout(long timeout) {
        mWriteTimeout = timeout;
    }

    /** Largest packet sent in one write; data is split into packets of this size. */
    public void setPostPackageLengthLimit(int lengthLimit) {
        mPackageLengthLimit = lengthLimit;
    }

    public void connect() {
        if (mClosed) {
            return;
        }
        try {
            mGatt = mDevice == null ? null : mDevice.connectGatt(mContext, false, new Forwarder());
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to connect", e);
            mGatt = null;
        }
        if (mGatt == null) {
            device(100, new Runnable() {
                @Override
                public void run() {
                    if (mUserBlufiCallback != null) {
                        mUserBlufiCallback.onError(BlufiClient.this, BlufiCallback.CODE_GATT_CONNECT_FAILED);
                    }
                }
            });
            return;
        }
        final BluetoothGattService service = new BluetoothGattService(BlufiParameter.UUID_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(
                BlufiParameter.UUID_WRITE_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(
                BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);

        device(300, new Runnable() {
            @Override
            public void run() {
                mConnected = true;
                if (mUserGattCallback != null) {
                    mUserGattCallback.onConnectionStateChange(mGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                }
            }
        });
        device(100, new Runnable() {
            @Override
            public void run() {
                if (mUserGattCallback != null) {
                    mUserGattCallback.onServicesDiscovered(mGatt, BluetoothGatt.GATT_SUCCESS);
                }
                if (mUserBlufiCallback != null) {
                    mUserBlufiCallback.onGattPrepared(BlufiClient.this, mGatt, service, writeChar, notifyChar);
                }
            }
        });
        device(100, new Runnable() {
            @Override
            public void run() {
                if (mUserBlufiCallback != null) {
                    mUserBlufiCallback.onNegotiateSecurityResult(BlufiClient.this, BlufiCallback.STATUS_SUCCESS);
                }
            }
        });
    }

    public void configure(final BlufiConfigureParams params) {
        if (mClosed) {
            return;
        }
        final boolean connected = mConnected;
        final boolean staMode = params != null && params.getOpMode() == BlufiParameter.OP_MODE_STA;
        device(packets(params) * 20L, new Runnable() {
            @Override
            public void run() {
                if (mUserBlufiCallback == null) {
                    return;
                }
                if (!connected) {
                    mUserBlufiCallback.onPostConfigureParams(BlufiClient.this, BlufiCallback.CODE_WRITE_DATA_FAILED);
                } else if (!staMode) {
                    mUserBlufiCallback.onPostConfigureParams(BlufiClient.this, BlufiCallback.CODE_CONF_INVALID_OPMODE);
                } else {
                    mUserBlufiCallback.onPostConfigureParams(BlufiClient.this, BlufiCallback.STATUS_SUCCESS);
                }
            }
        });
        if (!connected || !staMode) {
            return;
        }
        byte[] ssidBytes = params.getStaSSIDBytes();
        final String ssid = ssidBytes == null ? null : new String(ssidBytes, StandardCharsets.UTF_8);
        final boolean joined = ssid != null && !ssid.isEmpty();
        // The device takes a moment to join the network before it reports.
        device(1500, new Runnable() {
            @Override
            public void run() {
                if (mUserBlufiCallback != null) {
                    BlufiStatusResponse response = new BlufiStatusResponse(BlufiParameter.OP_MODE_STA,
                            joined ? BlufiStatusResponse.STA_CONNECTED : BlufiStatusResponse.STA_NOT_CONNECTED, ssid);
                    mUserBlufiCallback.onDeviceStatusResponse(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, response);
                }
            }
        });
    }

    public void postCustomData(byte[] data) {
        if (mClosed) {
            return;
        }
        final byte[] copy = data == null ? new byte[0] : Arrays.copyOf(data, data.length);
        final boolean connected = mConnected;
        device(packets(copy.length) * 20L, new Runnable() {
            @Override
            public void run() {
                if (mUserBlufiCallback != null) {
                    mUserBlufiCallback.onPostCustomDataResult(BlufiClient.this,
                            connected ? BlufiCallback.STATUS_SUCCESS : BlufiCallback.CODE_WRITE_DATA_FAILED, copy);
                }
            }
        });
        if (!connected) {
            return;
        }
        device(50, new Runnable() {
            @Override
            public void run() {
                if (mUserBlufiCallback != null) {
                    mUserBlufiCallback.onReceiveCustomData(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, copy);
                }
            }
        });
    }

    /** Asks the device to close the link; it does, and the GATT callback hears the disconnect. */
    public void requestCloseConnection() {
        if (mClosed || !mConnected) {
            return;
        }
        device(100, new Runnable() {
            @Override
            public void run() {
                mConnected = false;
                if (mGatt != null) {
                    mGatt.disconnect();
                }
                if (mUserGattCallback != null) {
                    mUserGattCallback.onConnectionStateChange(mGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        });
    }

    /** Ends the client: no more reports, the GATT handle is closed. */
    public void close() {
        mClosed = true;
        mConnected = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mUserGattCallback = null;
        mUserBlufiCallback = null;
    }

    /** Number of writes the data takes with the current packet limit. */
    private int packets(int length) {
        int limit = mPackageLengthLimit > 0 ? mPackageLengthLimit : 20;
        return Math.max(1, (length + limit - 1) / limit);
    }

    private int packets(BlufiConfigureParams params) {
        int length = 1;
        if (params != null && params.getStaSSIDBytes() != null) {
            length += 2 + params.getStaSSIDBytes().length;
        }
        if (params != null && params.getStaPassword() != null) {
            length += 2 + params.getStaPassword().getBytes(StandardCharsets.UTF_8).length;
        }
        return packets(length);
    }

    /** The device answers after the answers already due, delayMs later. */
    private void device(long delayMs, Runnable answer) {
        long now = android.os.SystemClock.uptimeMillis();
        mDeviceBusyUntil = Math.max(mDeviceBusyUntil, now) + delayMs;
        mHandler.postAtTime(answer, mDeviceBusyUntil);
    }

    /** Hands on to the app what the real GATT connection reports about the app's own requests. */
    private final class Forwarder extends BluetoothGattCallback {
        @Override
        public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUserGattCallback != null) {
                        mUserGattCallback.onMtuChanged(gatt, mtu, status);
                    }
                }
            });
        }
    }
}
