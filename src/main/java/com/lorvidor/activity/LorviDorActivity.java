/*
 * Base activity that connects a shared socket manager on creation, turns each incoming byte buffer
 * into a typed JPacket by reflection, and hands it to the recivePacket hook on the UI thread.
 * Outgoing traffic goes through the sendMessage overloads, which build or forward bytes to
 * SocketManager, with mListener as the default reply listener. registerAutoPort opens a second,
 * auto-port connection. Three static item lists hold the names that registerAuto and removeAuto
 * send as register or remove packets. Subclasses override onInitSocketSuccessful and recivePacket
 * to react to connection results and decoded packets; both are empty here. It also offers a timed
 * progress dialog and a process restart helper.
 */
package com.lorvidor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.JSYS7FF8_RECV;
import com.lorvidor.Protocol.DSO.JSYS7FF8_SEND_AUTO;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.CheckSocketConnectListenner;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.solnera.StockChartActivity;

/**
 * Extends StockChartActivity, whose initChart and restoreChart hooks are overridden with empty
 * bodies at the end.
 */
public class LorviDorActivity extends StockChartActivity {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    protected NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Set to this in onCreate; its runtime class name, not this class's name, decides which
     * connect path runs.
     */
    private Context mContext = null;

    private Dialog progressDialogRequestPacket;
    private CountDownTimer countDownDialogRequestPacket;
    private MessageListener mListener = null;
    /**
     * Static lists shared by every instance in the process, so items added in one activity are
     * still there in the next; addAutoItem keeps each list free of duplicates.
     */
    private static ArrayList<String> itemAuto11 = new ArrayList<String>();
    private static ArrayList<String> itemAuto12 = new ArrayList<String>();
    private static ArrayList<String> itemAuto19 = new ArrayList<String>();
    /**
     * Both are requested together in onCreate, but onRequestPermissionsResult checks only the
     * first result, the read permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // On API 24 and up the thread policy is relaxed with permitAll, so StrictMode does not
        // flag disk or network work done on this thread.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Only a subclass whose simple class name is GateViewActivity checks the network and asks
        // for storage permission first; any other subclass connects straight away if the main
        // socket is not already up.
        if (mContext.getClass().getSimpleName().equals("GateViewActivity")) {
            try {
                Utils.checkNetwork(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Only the write permission is checked; if it is missing, the connect is deferred to
            // onRequestPermissionsResult, which runs after the user answers.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            } else {
                // With permission already granted, it connects only when MTSApplication reports
                // online and no connection exists, so repeated creations reuse the open socket.
                if (MTSApplication.isOnline()) {
                    if (!SocketManager.getInstance(this).isSockerConnect()) {
                        SocketManager.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_PORT, Constant.DEFAULT_SOCKET_PORT, new CheckSocketConnectListenner() {
                            @Override
                            public void done(boolean flag) {
                                onInitSocketSuccessful(flag);
                            }
                        });
                    }
                }
            }
        } else {
            if (!SocketManager.getInstance(this).isSockerConnect()) {
                SocketManager.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_PORT, Constant.DEFAULT_SOCKET_PORT, new CheckSocketConnectListenner() {
                    @Override
                    public void done(boolean flag) {
                        onInitSocketSuccessful(flag);
                    }
                });
            }
        }

        // getPacket decodes on whatever thread delivers the message, and only the result moves to
        // the UI thread. isSuccess and message are ignored, and a null packet from a short,
        // dropped or unknown buffer never reaches recivePacket.
        mListener = new MessageListener() {
            @Override
            public void onMessage(boolean isSuccess, String message, final byte[] bytes) {
                final JPacket packet = getPacket(bytes);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(packet != null){
                            recivePacket(packet);
                        }
                    }
                });
            }
        };

        // Passes mListener, with a null buffer, to the auto-port socket manager, so the same
        // listener serves both managers.
        SocketManagerAuto.getInstance(this).sendMessage(null, mListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // grantResults[0] matches READ_EXTERNAL_STORAGE, the first requested permission;
                // an empty array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (MTSApplication.isOnline()) {
                        if (!SocketManager.getInstance(this).isSockerConnect()) {
                            SocketManager.getInstance(LorviDorActivity.this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_PORT, Constant.DEFAULT_SOCKET_PORT, new CheckSocketConnectListenner() {
                                @Override
                                public void done(boolean flag) {
                                    onInitSocketSuccessful(flag);
                                }
                            });
                        }
                    }
                } else {
                    // A denial ends the app: the task goes to the background, then the process is
                    // killed, with System.exit following.
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
                break;
        }
    }

    /**
     * Hook called from every connect callback in this class with the connect result; subclasses
     * override it to act once connected.
     */
    public void onInitSocketSuccessful(boolean flag) {
    }

    protected void setSocketAgain(int portChoice, CheckSocketConnectListenner listener) {
        // Always reconnects to SOCKET_IP/SOCKET_PORT; the argument fills the slot that onCreate
        // passes Constant.DEFAULT_SOCKET_PORT for.
        SocketManager.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_PORT, portChoice, listener);
    }

    /**
     * Hook for decoded packets, called only from mListener on the UI thread.
     */
    protected void recivePacket(JPacket packet) {
    }

    /**
     * Builds one dialog and one timer on first use and reuses them afterwards; the dialog's
     * context is getParent(), the activity that embeds this one.
     */
    protected void showDialogProgressRequestPacket() {
        if (progressDialogRequestPacket == null) {
            progressDialogRequestPacket = new Dialog(this.getParent(),
                    android.R.style.Theme_Translucent_NoTitleBar);
            progressDialogRequestPacket.setContentView(R.layout.progressdialog);
        }

        if (countDownDialogRequestPacket == null) {
            // Ten-second countdown ticking each second. The title shows whole seconds left, so
            // 7400 ms shows 7, and when it ends the dialog is dismissed if still showing.
            countDownDialogRequestPacket = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressDialogRequestPacket.setTitle(Long
                            .toString(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (progressDialogRequestPacket != null
                            && progressDialogRequestPacket.isShowing()) {
                        progressDialogRequestPacket.dismiss();
                    }
                }
            };
        }

        // Shows the dialog if it is hidden, and starts the timer on every call.
        if (!progressDialogRequestPacket.isShowing()) {
            progressDialogRequestPacket.show();
        }
        countDownDialogRequestPacket.start();
    }

    /**
     * The null checks let this run before the dialog or timer exist, as onDestroy may do;
     * cancelling the timer also stops its later dismiss.
     */
    protected void cancelDialogProgressRequestPacket() {
        if (progressDialogRequestPacket != null
                && progressDialogRequestPacket.isShowing()) {
            progressDialogRequestPacket.dismiss();
        }

        if (countDownDialogRequestPacket != null) {
            countDownDialogRequestPacket.cancel();
        }
    }

    public void sendMessageWithDelay(final byte[] buffer, MessageListener listener) {
        SocketManager.getInstance(this).sendMessageWithDelay(buffer, listener);
    }

    /**
     * Schedules the app's launch intent 100 ms ahead with AlarmManager, then exits the process so
     * the alarm starts it again. A null context, a null PackageManager or a missing launch intent
     * returns without exiting, and any exception is swallowed.
     */
    public static void doRestart(Context c) {
        if (c == null)
            return;
        try {
            //fetch the packagemanager so we can get the default launch activity
            PackageManager pm = c.getPackageManager();
            //check if we got the PackageManager
            if (pm == null)
                return;
            //create the intent with the default start activity for your application
            Intent mStartActivity = pm.getLaunchIntentForPackage(
                    c.getPackageName()
            );
            if (mStartActivity != null) {
                // FLAG_ACTIVITY_CLEAR_TASK clears the old task when the launch intent fires.
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                int mPendingIntentId = 223344;
                // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request
                // code, so repeated calls leave only one pending restart.
                PendingIntent mPendingIntent = PendingIntent.getActivity(c, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
                // RTC does not wake the device; the alarm fires at the current wall-clock time
                // plus 100 ms.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends raw bytes with the caller's listener, which may be null, as registerAuto and
     * removeAuto pass it.
     */
    public void sendMessage(byte[] buffer, MessageListener listener) {
        SocketManager.getInstance(this).sendMessage(buffer, listener);
    }

    /**
     * Null buffers are dropped; replies go to mListener and so through getPacket to recivePacket.
     */
    public void sendMessage(byte[] buffer) {
        if (buffer != null) {
            SocketManager.getInstance(this).sendMessage(buffer, mListener);
        }
    }

    /**
     * A failure in build(), including the NullPointerException from a null packet, is printed and
     * nothing is sent; a null result is also skipped.
     */
    public void sendMessage(JPacket packet) {
        byte[] byteArray;
        try {
            byteArray = packet.build();
            if (byteArray != null) {
                SocketManager.getInstance(this).sendMessage(byteArray, mListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the dialog and timer before teardown, so the timer's callbacks do not touch the
        // dialog after the activity is gone.
        cancelDialogProgressRequestPacket();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends a SYS7FF3_SEND with command 1 and type 0 on the main socket, then opens the auto-port
     * socket if it is closed. registerFirstAuto runs only after a successful connect, so if the
     * auto socket is already up nothing more is sent.
     */
    public void registerAutoPort(final JSYS7FF8_RECV packet) {
        SYS7FF3_SEND obj = new SYS7FF3_SEND();
        obj.setCommand((byte) 1);
        obj.setType((byte) 0);
        sendMessage(obj);

        if (!SocketManagerAuto.getInstance(this).isSockerConnect()) {
            SocketManagerAuto.getInstance(this).doConnect(Constant.SOCKET_IP, Constant.SOCKET_AUTO_PORT, Constant.AUTO_SOCKET_PORT, new CheckSocketConnectListenner() {
                @Override
                public void done(boolean flag) {
                    if (flag) {
                        registerFirstAuto(packet);
                    }
                }
            });
        }
    }

    /**
     * Builds the first auto-socket registration from the received packet's index and Port, both
     * cast to int, with connection type TCP.
     */
    private void registerFirstAuto(JSYS7FF8_RECV packet) {
        JSYS7FF8_SEND_AUTO obj = new JSYS7FF8_SEND_AUTO();
        obj.setCT("TCP");
        obj.setconnectIndex((int) packet.index);
        obj.setPort((int) packet.Port);

        byte[] byteArray = null;
        // A build failure leaves byteArray null, so nothing is sent; the reply listener ignores
        // the response.
        try {
            byteArray = obj.build();
        } catch (Exception e) {
        }

        if (byteArray != null) {
            SocketManagerAuto.getInstance(this).sendMessage(byteArray, new MessageListener() {
                @Override
                public void onMessage(boolean isSuccess, String errorMessage, final byte[] byteReceive) {
                }
            });
        }

    }

    // Builds the packet class name from the header's process and service IDs, then decodes the buffer into it
    @SuppressLint("DefaultLocale")
    private JPacket getPacket(byte[] buffer) {
        // Buffers of 16 bytes or fewer are not decoded. Each branch turns header IDs into a class
        // name under com.lorvidor.Protocol, and the class is loaded by reflection.
        if (buffer != null && buffer.length > 16) {
            JPacketHeader header = new JPacketHeader(buffer);
            String className = "com.lorvidor.Protocol.";
            int processID = Integer.parseInt(header.processID.getValue()
                    .toString());
            // Both bounds are exclusive, so 101 to 998 map to DSO classes. For processID 123,
            // serviceID 0 gives DSO.DSO123_RECV, while serviceID 5 gives 123*1000+5 = 123005, so
            // DSO.DSO123005_RECV.
            if (100 < processID && processID < 999) {
                className = "com.lorvidor.Protocol." + "DSO.DSO";

                int serviceID = Integer.parseInt(header.serviceID.getValue()
                        .toString());

                if (serviceID == 0) {
                    className = className + Integer.toString(processID);
                } else {
                    className = className
                            + Integer.toString(processID * 1000 + serviceID);
                }
                className = className + "_RECV";
            } else if (processID == 32754 || processID == 32764) {
                // The name becomes JCNV plus the upper-case hex of the process ID plus the
                // lower-case hex of byte 16 of the buffer.
                className = "com.lorvidor.Protocol." + "CNV.JCNV";
                className = className + Integer.toHexString(processID).toUpperCase();
                className = className + Integer.toHexString(buffer[16]);

            } else if (processID == 32755) {
                className = "com.lorvidor.Protocol." + "AUTO.AUTO";
                // The suffix is the lower-case hex of byte 21 of the buffer.
                className = className + Integer.toHexString(buffer[21]);
            } else if (processID == 32760) {
                // processID 32760 gives hex 7FF8, so serviceID 0 yields DSO.JSYS7FF8_RECV; a
                // non-zero serviceID appends its upper-case hex, so 1 yields JSYS7FF81_RECV.
                className = "com.lorvidor.Protocol." + "DSO.JSYS";
                int serviceID = Integer.parseInt(header.serviceID.getValue()
                        .toString());
                if (serviceID == 0) {
                    className = className
                            + Integer.toHexString(processID).toUpperCase();
                } else {
                    className = className
                            + Integer.toHexString(processID).toUpperCase()
                            + Integer.toHexString(serviceID).toUpperCase();
                }
                className = className + "_RECV";
            } else if (processID == 32766) {
                // Buffers with this process ID are dropped, so mListener forwards nothing for
                // them.
                return null;
            }
            // A processID matching no branch leaves only the bare package name, so Class.forName
            // fails, the exception is printed and null is returned; the same happens if the named
            // class cannot be found or created.
            JPacket packet = null;
            try {
                packet = (JPacket) Class.forName(className).newInstance();
                if (packet != null) {
                    // If decoding throws, the exception is printed and the instance is still
                    // returned.
                    packet.decoding(buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return packet;
        }
        return null;
    }

    protected void addAutoItem(ArrayList<String> list, String itemName) {
        if (list == null) {
            list = new ArrayList<String>();
        }
        // Appends itemName only when it is absent, which keeps each list free of duplicates.
        if (list.indexOf(itemName) == -1) {
            list.add(itemName);
        }
    }

    protected void addAutoItem11(String itemName) {
        addAutoItem(itemAuto11, itemName);
    }

    protected void addAutoItem12(String itemName) {
        addAutoItem(itemAuto12, itemName);
    }

    protected void addAutoItem19(String itemName) {
        addAutoItem(itemAuto19, itemName);
    }

    /**
     * Removes the stored copy if present; a null list is ignored.
     */
    protected void removeAutoItem(ArrayList<String> list, String itemName) {
        if (list == null) {
            return;
        }

        if (list.indexOf(itemName) != -1) {
            list.remove(itemName);
        }
    }

    protected void removeAutoItem11(String itemName) {
        removeAutoItem(itemAuto11, itemName);
    }

    protected void removeAutoItem12(String itemName) {
        removeAutoItem(itemAuto12, itemName);
    }

    protected void removeAutoItem19(String itemName) {
        removeAutoItem(itemAuto19, itemName);
    }

    /**
     * Clears only the local list; no packet is sent.
     */
    protected void clearAutoItem(ArrayList<String> list) {
        if (list == null) {
            return;
        }

        list.clear();
    }

    protected void clearAutoItem11() {
        clearAutoItem(itemAuto11);
    }

    protected void clearAutoItem12() {
        clearAutoItem(itemAuto12);
    }

    protected void clearAutoItem19() {
        clearAutoItem(itemAuto19);
    }

    /**
     * Sends one SYS7FF3_SEND with command 3 that lists every item of the given type; a null or
     * empty list sends nothing. setStringNumByte gets 4 for type 25 and 12 for any other type.
     */
    protected void registerAuto(ArrayList<String> list, int type) {
        if (list == null || list.size() <= 0) {
            return;
        }

        SYS7FF3_SEND packet = new SYS7FF3_SEND();
        packet.setCommand((byte) 3);
        packet.setType((byte) type);
        if (type == 25) {
            packet.setStringNumByte(4);
        } else {
            packet.setStringNumByte(12);
        }
        packet.setItems(list);

        byte[] byteArray = null;
        try {
            byteArray = packet.build();
        } catch (Exception e) {
        }
        if (byteArray != null) {
            // A null listener is passed, so this call does not route replies through mListener.
            sendMessage(byteArray, null);
        }
    }

    /**
     * Each list goes out as its own packet, in the order 17, 18, 25, and empty lists are skipped.
     */
    protected void registerAllAuto() {
        registerAuto11();
        registerAuto12();
        registerAuto19();
    }

    /**
     * List 11 is sent as type 17, list 12 as 18 and list 19 as 25; removeAuto uses the same pairs.
     */
    protected void registerAuto11() {
        registerAuto(itemAuto11, 17);
    }

    protected void registerAuto12() {
        registerAuto(itemAuto12, 18);
    }

    protected void registerAuto19() {
        registerAuto(itemAuto19, 25);
    }

    /**
     * Same as registerAuto but with command 4. The list itself is left unchanged, so clearAutoItem
     * is needed to drop the items locally.
     */
    protected void removeAuto(ArrayList<String> list, int type) {
        if (list == null || list.size() <= 0) {
            return;
        }

        SYS7FF3_SEND packet = new SYS7FF3_SEND();
        packet.setCommand((byte) 4);
        packet.setType((byte) type);
        if (type == 25) {
            packet.setStringNumByte(4);
        } else {
            packet.setStringNumByte(12);
        }
        packet.setItems(list);

        byte[] byteArray = null;
        try {
            byteArray = packet.build();
        } catch (Exception e) {
        }
        if (byteArray != null) {
            sendMessage(byteArray, null);
        }
    }

    /**
     * Sends up to three remove packets, one for each non-empty list.
     */
    protected void removeAllAuto() {
        removeAuto11();
        removeAuto12();
        removeAuto19();
    }

    protected void removeAuto11() {
        removeAuto(itemAuto11, 17);
    }

    protected void removeAuto12() {
        removeAuto(itemAuto12, 18);
    }

    protected void removeAuto19() {
        removeAuto(itemAuto19, 25);
    }

    /**
     * Empty override of the StockChartActivity hook.
     */
    @Override
    protected void initChart() {

    }

    /**
     * Empty override of the StockChartActivity hook.
     */
    @Override
    protected void restoreChart() {

    }
}
