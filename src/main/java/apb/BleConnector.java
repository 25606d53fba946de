/*
 * Keeps one shared GATT connection to a BLE device and bounds it with a ten-second timeout.
 * connectDevice opens the link with the caller's callback and posts the timeout. If BleController
 * is still not DISCONNECTED when the timeout fires, disconnectDevice tears the link down.
 * disconnectDevice marks the controller disconnected, closes and clears the static gatt, and
 * releases the card guard when asked. It then restarts scanning through BleController on every
 * successful run.
 */
package apb;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Handler;

import app.card.CsvLogger;
import app.card.DataUtils;
import app.device.CardGuard;
import app.device.LocalStore;
import m.AnalyticsLogger;

import java.util.HashMap;

public class BleConnector {

    public static BleConnector instance;
    /**
     * Static, so all instances share one connection, and getGatt returns null after a disconnect.
     */
    public static BluetoothGatt gatt;
    public Handler timeoutHandler;
    public String tag = BleConnector.class.getSimpleName();
    public Context context = null;
    public BluetoothDevice device = null;

    public BluetoothGattCallback gattCallback = null;

    public static BleConnector getInstance() {
        if (instance == null) {
            instance = new BleConnector();
        }
        return instance;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BleConnector connectDevice(
        BluetoothDevice device,
        Context context,
        BluetoothGattCallback callback
    ) {

        try {

            this.context = context;
            this.device = device;
            this.gattCallback = callback;

            CsvLogger.logNoOp(tag, "try connect " + device.getAddress());

            // autoConnect false requests a direct connection and TRANSPORT_LE forces an LE link;
            // connection events go to the caller's callback, not to this class.
            gatt = this.device.connectGatt(
                    this.context,
                    false,
                    this.gattCallback,
                    BluetoothDevice.TRANSPORT_LE
            );

            // High priority and the 1M PHY for both directions are requested only when the
            // controller does not already report apbConnected.
            if (!BleController.getInstance().apbConnected) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                gatt.setPreferredPhy(
                        BluetoothDevice.PHY_LE_1M_MASK,
                        BluetoothDevice.PHY_LE_1M_MASK,
                        0
                );
            }

            // The device address becomes the card id that the timeout later passes to
            // disconnectDevice.
            startRegisterTimeout(this.device.getAddress());


        } catch (Exception e) {
            CsvLogger.logNoOp(tag, "connectDevice: " + e.getMessage());
            e.printStackTrace();
        }


        return this;
    }

    public void startRegisterTimeout(final String cardId) {
        try {
            // The no-argument Handler binds to the calling thread's Looper; without one it throws,
            // and the catch logs it with no timeout posted. Each call replaces timeoutHandler, so
            // cancelTimeout only clears callbacks on the latest handler.
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (BleController.getInstance().getConnectionState() != BleController.ConnectionState.DISCONNECTED) {
                            CsvLogger.logNoOp(tag, "Btimeout after 10sec not disconnect ble Status: " +
                                    BleController.getInstance().getConnectionState().toString()
                            );
                            disconnectDevice(true, cardId);
                        }
                    }
                },
                10 * 1000
            );
        } catch(Exception e) {
            CsvLogger.logCsvEntry(tag, "startRegisterTimeout: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void disconnectDevice(boolean startScan, String cardId) {

        try {

            BleController.getInstance().setDisconnected();
            BleController.bleStates.put("BLE_DISCONNECTED", 1);


            // startScan only gates the analytics log and the card release below; scanning restarts
            // either way.
            if (startScan) {
                String type;
                String currentUserId = LocalStore.getInstance().getUserId();

                HashMap[] keyTypeMap = LocalStore.getInstance().getMapsByKeyType1(currentUserId);

                if (keyTypeMap != null) {
                    type = DataUtils.toStringSafe(keyTypeMap[0].get("cardType"));

                    if (!CardGuard.isGuarded(cardId)) {
                        // States are logged only for an unguarded card whose user's first key-type
                        // map has cardType "2".
                        if ("2".equals(type)) {
                            AnalyticsLogger.getInstance().logBleStates(BleController.bleStates);
                        }
                    }
                }

            }

            // Removing the pending timeout here keeps it from running disconnectDevice again after
            // this teardown.
            cancelTimeout();


            if (gatt != null) {
                CsvLogger.logNoOp(tag, "Try disconnect this device mBlueGatt is not null");
                gatt.disconnect();
                // disconnect is followed by close so the client is released; gatt is nulled
                // outside the check so the field never keeps a closed object.
                gatt.close();
            }

            gatt = null;


            //release card guard
            if (startScan) {
                CardGuard.getInstance().releaseCard(cardId);
            }

            BleController.getInstance().startScan();


        } catch(Exception e) {
            CsvLogger.logNoOp(tag, "disconnectDevice: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public void cancelTimeout() {
        try {
            if (this.timeoutHandler != null) {
                CsvLogger.logCsvEntry(tag, "Btimeout cancel");
                // A null token removes every pending callback and message on this handler.
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            CsvLogger.logCsvEntry(tag, "Btimeout error: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
