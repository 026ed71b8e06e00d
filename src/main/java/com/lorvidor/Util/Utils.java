/*
 * Static helpers for a trading client, grouped by purpose. One group finds the device's IPv4
 * address and checks connectivity, recording the result with MTSApplication.setOnline and showing
 * a blocking network dialog. Another reads and writes SharedPreferences values. Another formats
 * prices, volumes, ratios, percentages and date strings. getPacket turns a raw protocol packet
 * into a decoded JPacket by building a class name from its header and loading that class by
 * reflection. The remaining helpers map market codes and price-status codes to price steps, color
 * resources and drawables; checkNetwork and showDialogNetwork share the static uuDialog reference.
 */
package com.lorvidor.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.activity.MTSApplication;
import com.jalnotor.mts.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.nio.ByteBuffer;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import org.apache.commons.math3.fraction.BigFraction;

/**
 * Class chung
 *
 */
public class Utils {
	/**
	 * Log tag used by formatInteger(String) when parsing fails.
	 */
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * Holds the dialog most recently created by showMessage; each call replaces it.
	 */
	public static Dialog uDialog;
	/**
	 * Holds the network-error dialog from showDialogNetwork, so checkNetwork can tell whether it
	 * is already on screen and the button handlers can dismiss it.
	 */
	private static Dialog uuDialog;
	public static SharedPreferences sharedPreferences;
	public static ArrayList<String> nameBusiness = new ArrayList<String>();
	public static ArrayList<DSO100010_LIST> mDataGroupStock = new ArrayList<DSO100010_LIST>();

	/**
	 * Function to get Ip Address
	 *
	 * @return
	 */
	public static String getLocalIpAddress() {
		// Returns the host address of the first non-loopback IPv4 address, in the order the
		// interfaces and addresses are enumerated; IPv6 addresses are skipped. It returns null
		// when there is no such address or a SocketException occurs.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException err) {
			err.printStackTrace();
		}
		return null;
	}

	/**
	 * Function to get getIpAddress
	 *
	 * @return
	 */
	public static String getIpAddress() {
		// Delegates to getLocalIpAddress but also catches runtime exceptions, so callers get
		// either an address or null.
		String ip = null;
		try {
			ip = getLocalIpAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Maps a 4-bit value from 0 to 15 to its uppercase hex digit.
	 */
	protected static final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Builds a multi-line dump with ten bytes per row, each shown as 0xHH, for example a byte of
	 * 0x2A becomes "0x2A". A full row is followed by its bytes passed to Lib.UTF8Decode.
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		StringBuffer stringBuffer = new StringBuffer();
		int j = 0;
		int tmpi = -1;
		// Column header that labels the ten byte positions in each row.
		stringBuffer
				.append("        [ 0] [ 1] [ 2] [ 3] [ 4] [ 5] [ 6] [ 7] [ 8] [ 9]\n");
		for (int i = 0; i < bytes.length; i++) {
			int value = bytes[i] & 0xFF;
			hexChars[i * 2] = hexArray[value >>> 4];
			hexChars[i * 2 + 1] = hexArray[value & 0x0F];
			// Every tenth byte starts a new row, labelled with the row number in tmpi; j counts
			// the bytes already written to the current row.
			if (i % 10 == 0) {
				tmpi += 1;
				j = 0;
				stringBuffer.append(">>> [  " + tmpi + "] : ");
			}
			stringBuffer.append("0x" + hexChars[i * 2]);
			stringBuffer.append(hexChars[i * 2 + 1]);
			j += 1;
			// The row ends only at its tenth byte, where i equals tmpi*10+9. For 12 bytes, row 0
			// ends at i=9 with its decoded text and a newline, while row 1 holds only i=10 and
			// i=11, each followed by a space, with no decoded text and no trailing newline.
			if (i % (tmpi * 10 + 9) == 0 && i != 0) {
				stringBuffer.append("     ");
				stringBuffer.append(Lib.UTF8Decode(bytes, i - j + 1, j));
				stringBuffer.append("\n");
			} else {
				stringBuffer.append(" ");
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Function to show Diglog
	 *
	 * @param progressDialog
	 */
	public static void showWaitingStatus(ProgressDialog progressDialog) {
		// If the first show throws, for example because the window is gone, the method returns
		// before the layout is changed.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The custom layout is set on a dialog that is already showing, and the dialog is then
		// dismissed and shown again.
		progressDialog.setContentView(R.layout.progress_dialog);
		progressDialog.dismiss();
		progressDialog.show();

	}

	/**
	 * Safe to call with null or with a dialog that has already been dismissed.
	 */
	public static void hideWaitingStatus(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Function to show dialog message with OK button
	 */
	public static void showMessage(Context mContext, String message) {
		// The OK button has an empty listener; AlertDialog buttons close the dialog by default, so
		// nothing more is needed.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			}
		});
		// A BadTokenException, raised when the context's window is no longer valid, is swallowed,
		// so the message is silently lost.
		try {
			uDialog = builder.create();
			uDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}

	}

	/**
	 * Function to savePreferences
	 *
	 * @param key
	 * @param value
	 */
	public static void savePreferences(String key, String value,
			SharedPreferences sharedPreferences) throws NullPointerException {
		SharedPreferences.Editor editor = null;

		// A null SharedPreferences throws NullPointerException here. commit writes synchronously,
		// so the value is on disk once this returns.
		editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void saveBooleanPreferences(String key, Boolean value,
			SharedPreferences sharedPreferences) throws NullPointerException {
		SharedPreferences.Editor editor = null;

		editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Function to loadPreferences
	 *
	 * @param sharedPreferences
	 * @param key
	 * @return
	 */
	public static String loadPreferences(SharedPreferences sharedPreferences, String key) {
		// Returns null when the key is missing; a null SharedPreferences throws
		// NullPointerException.
		String text = sharedPreferences.getString(key, null);

		return text;
	}

	/**
	 * Function to savePreferences
	 *
	 * @param key
	 * @param value
	 */
	public static void savePreferences(String key, int value, SharedPreferences sharedPreferences)
			throws NullPointerException {
		SharedPreferences.Editor editor = null;

		editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Function to loadPreferences
	 *
	 * @param sharedPreferences
	 * @param key
	 * @return
	 */
	public static int loadIntegerPreferences(SharedPreferences sharedPreferences, String key) {
		// Returns -1 both for a null SharedPreferences and for a missing key, so a stored -1
		// cannot be told apart from "not set".
		if (sharedPreferences == null)
			return -1;
		int value = sharedPreferences.getInt(key, -1);

		return value;
	}

	/**
	 * Function to loadPreferences
	 *
	 * @param sharedPreferences
	 * @param key
	 * @return
	 */
	public static boolean loadBooleanPreferences(SharedPreferences sharedPreferences, String key) {
		// Returns false for a null SharedPreferences or a missing key.
		if (sharedPreferences == null)
			return false;
		boolean value = sharedPreferences.getBoolean(key, false);

		return value;
	}

	/**
	 * Function to getSharePreference
	 *
	 * @param mActivity
	 * @param mode
	 *            : Activity.MODE_PRIVATE
	 * @return
	 */
	public static SharedPreferences getSharePreference(Context mActivity, int mode) {
		// The context must be an Activity, otherwise this throws ClassCastException.
		// getPreferences returns the file private to that activity, so another activity sees
		// different values.
		return ((Activity) mActivity).getPreferences(mode);
	}

	/**
	 * remove color code from price values
	 *
	 * @param prize
	 * @return
	 */
	public static String cutColorCode(String prize) {
		try {
			if (prize == null || prize.trim().equals("")) {
				return "";
			}
			// The greedy pattern removes everything from the first "{{" to the last "}}" on the
			// same line. "{{r}}12.5" becomes "12.5", and "{{a}}1{{b}}2" becomes "2".
			return prize.replaceFirst("\\{\\{.*\\}\\}", "");
		} catch (Exception e) {

			return "";
		}
	}

	/**
	 * Fn Convert intDate to dd/MM/yyyy
	 * 
	 * @param intDate
	 * @return
	 */
	public static String formatIntDate(String intDate) {
		try {
			// Reads the input as yyyyMMdd and rearranges the characters at positions 6-8, 4-6 and
			// 0-4 into dd/MM/yyyy. Input that is null or shorter than 8 characters gives "-";
			// characters beyond the eighth are ignored.
			String date = intDate.substring(6, 8) + "/" + intDate.substring(4, 6) + "/"
					+ intDate.substring(0, 4);
			return date;
		} catch (Exception e) {
			return "-";
		}

	}

	/**
	 * format data for bid offer 1
	 * 
	 * @param bidOfferPriceType
	 * @param value
	 * @return
	 */
	public static String formatBidOffer1(String bidOfferPriceType, int value) {
		String priceType = null;
		// "A" maps to "ATC" and "P" to "ATO". The label replaces the number only when value is 0;
		// any other value, or any other type, is formatted as a grouped integer.
		if ("A".equals(bidOfferPriceType)) {
			priceType = "ATC";
		} else if ("P".equals(bidOfferPriceType)) {
			priceType = "ATO";
		}
		if (value == 0 && priceType != null) {
			return priceType;
		}
		return formatInteger(value);
	}

	/**
	 * format to string with format ###,###,### use on stock volume
	 * 
	 * @param number
	 * @return
	 */
	public static String formatInteger(long number) {
		// Groups digits in threes using the default locale's separator, so 1234567 prints as
		// "1,234,567" in an English locale. The pattern length does not cap the number of digits.
		DecimalFormat formatter = new DecimalFormat("###,###,###");
		return formatter.format(number);
	}

	/**
	 * 
	 * @param number
	 * @return
	 */
	public static String formatInteger(String number) {
		try {
			// Null, empty or non-integer text logs a warning and yields "".
			return formatInteger(Long.parseLong(number));
		} catch (Exception e) {
			Log.w(TAG, "fail to convert to integer value from string:" + number);
		}
		return "";
	}

	/**
	 * format the float value to string
	 * 
	 * @param number
	 * @return
	 */
	public static String formatFloat(double number) {
		// Uses the default locale, so the decimal separator can vary; two decimal places, rounded
		// half-up.
		return String.format("%.2f", number);

	}

	/**
	 * Approximates the value as a fraction with a denominator of at most 100 and prints it as
	 * denominator:numerator, so 0.5 (1/2) gives "2:1" and 2.5 (5/2) gives "2:5". Zero gives "0:0",
	 * and unparsable input gives "".
	 */
	public static String formatRational(String strRati) {
		try {
			double rati = Double.parseDouble(strRati);
			if (rati == 0) {
				return "0:0";
			}
			BigFraction bigFraction = new BigFraction(rati, 100);
			return bigFraction.getDenominator() + ":" + bigFraction.getNumerator();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * fun format percentage
	 * 
	 * @param value
	 * @return
	 */
	public static String formatPercentage(String value) {
		// Null or unparsable input prints a stack trace and returns "".
		try {
			double rate = Double.parseDouble(value);
			// The value is scaled in decimal and truncated toward zero, so 0.29 prints "29%".
			int intPer = BigDecimal.valueOf(rate).movePointRight(2).intValue();
			return intPer + "%";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * format to string with format ###,###,### use on stock volume
	 * 
	 * @param number
	 * @return
	 */
	public static String formatStockVolume(long number) {
		// Same grouping as formatInteger(long).
		DecimalFormat formatter = new DecimalFormat("###,###,###");
		return formatter.format(number);
	}

	/**
	 * fn convert volume to interger
	 * 
	 * @param volume
	 * @return
	 */
	public static int convertToOriginalVolume(String volume) {
		// Removes commas if there are any, otherwise dots, but never both. "1,234" gives 1234,
		// while "1.234,5" becomes "1.2345" and throws NumberFormatException. Values outside the
		// int range also throw; null or empty input gives 0.
		if (volume != null && volume.length() > 0) {
			if (volume.contains(",")) {
				return Integer.parseInt(volume.replace(",", ""));
			} else if (volume.contains(".")) {
				return Integer.parseInt(volume.replace(".", ""));

			} else {
				return Integer.parseInt(volume);
			}

		} else {
			return 0;
		}
	}

	/**
	 * format price to string with two decimals
	 * 
	 * @param price
	 * @return
	 */
	public static String formatPrice(double price) {
		// DecimalFormat rounds HALF_EVEN by default, so 2.125 prints as "2.12" rather than "2.13".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
	}

	/**
	 * format to print rate
	 * 
	 * @param rate
	 * @return
	 */
	public static String formatPriceRate(double rate) {
		// Same two-decimal rounding as formatPrice, with a percent sign appended.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(rate) + "%";
	}

	/**
	 * Returns null for a null date. A new formatter is created on every call, so no
	 * SimpleDateFormat instance is shared between threads.
	 */
	public static String toYyyyMMdd(Date data) {

		if (data != null) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
				return formatter.format(data);
			} catch (Exception e) {
				e.getMessage();
				return null;
			}
		}
		return null;
	}

	/**
	 * Convert string date with format yyyyMMdd to format yyyy/MM/dd
	 * 
	 * @param date
	 * @return
	 */
	public static String formatyyyyMMddToyyyy_MM_dd(String date) {
		// Null input throws NullPointerException; a string of any length other than 8 is returned
		// unchanged.
		if (date.length() == 8) {
			return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6);
		}
		return date;
	}

	/**
	 * Returns null for a null date.
	 */
	public static String toDdMMyyyy(Date data) {
		if (data != null) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				return formatter.format(data);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	
	/**
	 * fn Convert Date to String format
	 * 
	 * @param fdate
	 * @return
	 */
	public static String dd_MM_yyyyToyyyyMMdd(String fdate) {
		String dateoff = null;
		// Returns null when the input is empty or cannot be parsed, because ddMMyyyyToDate returns
		// null and toYyyyMMdd passes null through.
		dateoff = toYyyyMMdd(ddMMyyyyToDate(fdate));
		
		return dateoff;
	}

	/**
	 * fn Convert String to Datetype
	 * 
	 * @param date
	 * @return
	 */
	public static Date ddMMyyyyToDate(String date) {
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
		// next month instead of failing. Text after a valid date is ignored, and the initial new
		// Date() is always overwritten or discarded.
		if(!TextUtils.isEmpty(date)){
			Date dateDefault = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			try {
				dateDefault = sdf.parse(date);
			} catch (ParseException e) {
				LogUtils.logInfo(Utils.class.getSimpleName(), "ddMMyyyyToDate : ParseException." +e.toString());
				return null;
			}
			return dateDefault;
		}
		return null;
	}

	/**
	 * Performs the same dd/MM/yyyy to yyyyMMdd conversion as dd_MM_yyyyToyyyyMMdd, but returns ""
	 * instead of null when parsing fails.
	 */
	public static String converToOriginalDateStr(String effectivedateForm) {
		SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat spf2 = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			date = spf.parse(effectivedateForm);
			return spf2.format(date);
		} catch (ParseException e) {
		}
		return "";

	}

	/**
	 * Chooses how many decimals to show from the digits after the last dot, using the default
	 * locale's NumberFormat, which also groups thousands. Non-numeric input throws
	 * NumberFormatException.
	 */
	public static String roundNumber(String num) {
		if(TextUtils.isEmpty(num))
			return "";
		int indexDot = num.lastIndexOf('.');
		double input = Double.parseDouble(num);
		// With no dot, indexDot is -1 and numPhay is the whole string, so "7" is handled as a
		// single nonzero fraction digit and prints "7.0".
		String numPhay = num.substring(indexDot+1);
		NumberFormat dF = DecimalFormat.getInstance();
		//số 0 sau dấu phẩy
		if(numPhay.length()==1 && Double.parseDouble(numPhay)==0){
			// Setting the maximum below the minimum lowers the minimum too, so this prints no
			// decimals: "5.0" gives "5".
			dF.setMinimumFractionDigits(2);
			dF.setMaximumFractionDigits(0);
			dF.setRoundingMode(RoundingMode.HALF_UP);
			return dF.format(input);
		}
		//số 0 ở đầu (số nguyên)
		if(input == 0)
			return new DecimalFormat("0").format(input);
		// Two fraction digits ending in 0, such as "1.50", print with exactly one decimal as
		// "1.5". The same applies to "1.00", which gives "1.0".
		if(numPhay.length()==2 && Double.parseDouble(numPhay)%10==0){
			dF.setMinimumFractionDigits(2);
			dF.setMaximumFractionDigits(1);
			dF.setRoundingMode(RoundingMode.HALF_UP);
			return dF.format(input);
		}
		//chỉ 1 chữ số sau dấu phẩy
		if(numPhay.length()==1 && Double.parseDouble(numPhay)!=0){
			// The maximum of 1 pulls the minimum down to 1, so "1.5" prints as "1.5".
			dF.setMinimumFractionDigits(2);
			dF.setMaximumFractionDigits(1);
			dF.setRoundingMode(RoundingMode.HALF_UP);
			return dF.format(input);
		}
		// Longer nonzero fractions round half-up to at most two decimals and drop trailing zeros,
		// so "3.14159" gives "3.14".
		if(numPhay.length()>2 && Double.parseDouble(numPhay)!=0){
			dF.setMinimumFractionDigits(0);
			dF.setMaximumFractionDigits(2);
			dF.setRoundingMode(RoundingMode.HALF_UP);
			return dF.format(input);
		}
		//các trường hợp khác
		dF.setMinimumFractionDigits(2);
		// Reached for two-digit fractions such as "1.25", which keep "1.25", and for all-zero
		// longer fractions such as "1.000", which give "1.00".
		dF.setMaximumFractionDigits(2);
		dF.setRoundingMode(RoundingMode.HALF_UP);
		return dF.format(input);
	}
	
	/**
	 * Function to getPacket
	 *
	 * @param packet
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	@SuppressLint("DefaultLocale")
	public static JPacket getPacket(byte[] packet) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {

		// The header's processID selects the packet family and its serviceID refines it. A
		// NumberFormatException from either parse is not caught and reaches the caller.
		JPacketHeader header = new JPacketHeader(packet);
		int packetType;

		packetType = Integer.parseInt(header.processID.getValue().toString());
		String className, packetId;

		className = "com.lorvidor.Protocol." ;

		// Types 101 to 998 (bounds excluded) map to the DSO package. Type 200 with service 5 loads
		// com.lorvidor.Protocol.DSO.DSO200005_RECV, and with service 0 it loads DSO200_RECV.
		if (100 < packetType && packetType < 999) {
			className += "DSO.";
			packetId = "DSO";
			int service = Integer.parseInt(header.serviceID.getValue().toString());

			if (service == 0) {
				packetId += Integer.toString(packetType);

			} else {
				packetId += Integer.toString(packetType * 1000 + service);

			}
			className += packetId + "_RECV";
		} else if (packetType == 32754 || packetType == 32764) {
			// The type is written in uppercase hex and followed by packet[16] in lowercase hex, so
			// 32754 with a byte of 10 gives CNV.JCNV7FF2a. A negative byte is sign-extended and
			// gives eight hex digits.
			className += "CNV.JCNV" + Integer.toHexString(packetType).toUpperCase()
					+ Integer.toHexString(packet[16]);
		} else if (packetType == 32755) {
			// Automatic packets are keyed only by byte 21 in lowercase hex, such as DSO.AUTO11 for
			// a byte of 17.
			className += "DSO.AUTO" + Integer.toHexString(packet[21]);
		} else if (packetType == 32760) {
			// System packets become JSYS7FF8, followed by the service in uppercase hex when it is
			// nonzero.
			className += "DSO.";
			packetId = "JSYS";
			int service = Integer.parseInt(header.serviceID.getValue().toString());
			if (service == 0) {
				packetId += Integer.toHexString(packetType).toUpperCase();

			} else {
				packetId += Integer.toHexString(packetType).toUpperCase()
						+ Integer.toHexString(service).toUpperCase();

			}
			className += packetId + "_RECV";
		}

		Class<?> dynamicClass;
		JPacket mJPacket = null;
		try {
			// Any other type leaves the bare package name, so the class lookup fails and null is
			// returned.
			dynamicClass = Class.forName(className);
			// The target class needs an accessible no-argument constructor. Load, instantiation
			// and decoding errors are all printed and swallowed; if decoding throws, the instance
			// is already assigned and is still returned.
			mJPacket = (JPacket) dynamicClass.newInstance();
			if (mJPacket != null) {
				mJPacket.decoding(packet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mJPacket;
	}

	/**
	 * The request key of a packet, header bytes 10-11, which the server echoes from the request.
	 */
	public static int getRequestKey(byte[] packet) {
		// ByteBuffer is big-endian by default, and getChar reads the two bytes as an unsigned
		// value, so 0x01 0x02 gives 258 and the result always lies between 0 and 65535.
		return ByteBuffer.wrap(packet, 10, 2).getChar();
	}

	/**
	 * Function to getNamePacket
	 *
	 * @param packet
	 * @return
	 */
	public static String getNamePacket(byte[] packet, Socket socket, String errorString) {
		// Returns a single space for a null packet or one exactly 21 bytes long.
		String string = " ";
		if (packet == null || packet.length == 21) {
			return string;
		}
		JPacketHeader header = new JPacketHeader(packet);
		int packetType = Integer.parseInt(header.processID.getValue().toString());

		// Unlike getPacket, the bounds here are inclusive and the service is always appended, so
		// type 200 with service 0 gives "DSO200000".
		if (100 <= packetType && packetType <= 999) {
			string = "DSO";
			int service = Integer.parseInt(header.serviceID.getValue().toString());
			string += (packetType * 1000 + service);

		} else if (packetType == 32755) {
			string = "Auto";

			// Reading byte 21 needs at least 22 bytes; a shorter 32755 packet throws
			// ArrayIndexOutOfBoundsException.
			Byte mByte21 = packet[21];
			Byte mByte17 = packet[17];
			String convert;
			// Each listed value in byte 21 or byte 17 is turned into its hex spelling, for example
			// 17 into "11" and 120 into "78", matching the AUTO class suffix used in getPacket.
			// Values are tested in the order listed, and any other value leaves just "Auto".
			if (mByte21.toString().equals("17") || mByte17.toString().equals("17")) {
				convert = "11";
			} else if (mByte21.toString().equals("25") || mByte17.toString().equals("25")) {
				convert = "19";
			} else if (mByte21.toString().equals("18") || mByte17.toString().equals("18")) {
				convert = "12";
			} else if (mByte21.toString().equals("120") || mByte17.toString().equals("120")) {
				convert = "78";
			} else if (mByte21.toString().equals("112") || mByte17.toString().equals("112")) {
				convert = "70";
			} else if (mByte21.toString().equals("121") || mByte17.toString().equals("121")) {
				convert = "79";
			} else {
				convert = "";
			}

			string += convert;
		}
		return string;
	}

	public static String ConverstoString(String data) {
		if (data != null && data != "") {
			// Removes dots if any are present, otherwise commas, never both; null gives "".
			if (data.indexOf('.') >= 0) {
				return data.replace(".", "");
			} else if (data.indexOf(',') >= 0) {
				return data.replace(",", "");
			}
			return data;
		}
		return "";
	}

	/**
	 * Get Sub Byte Array Data
	 * 
	 * @param data
	 *            origin data
	 * @param position
	 *            byte start get
	 * @param len
	 *            number bytes get
	 * @return byte array after split from byte array
	 */
	public static byte[] getSubByteArray(byte[] data, int position, int len) {
		int i;
		int j;
		// Returns null when len is not positive, or when the copy throws because data is null or
		// the range runs past its end, so no partial array is returned.
		if (len > 0) {
			try {
				byte subData[] = new byte[len];
				j = 0;
				for (i = position; i < (position + len); i++) {
					subData[j] = data[i];
					j++;
				}
				return subData;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Fun convert dp to pixels
	 * 
	 * @param mContext
	 * @param dp
	 * @return
	 */
	public static float dpToPx(Context mContext, int dp) {
		Resources mResources = mContext.getResources();
		DisplayMetrics mMetrics = mResources.getDisplayMetrics();
		// Scales by the screen density, so 16 dp at density 2.0 gives 32.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mMetrics);
	}

	public static boolean isConnectWifi(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks, and that counts as not
		// connected. A connection still being set up counts as connected.
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static boolean isConnectMobile(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static boolean checkConnect(Context mContext) {
		// Each call also updates the global online flag, so the flag reflects the most recent
		// check.
		if (!isConnectWifi(mContext) && !isConnectMobile(mContext)) {
			MTSApplication.setOnline(false);
			return false;
		}
		MTSApplication.setOnline(true);
		return true;
	}

	public static void checkNetwork(Context mContext) {
		if (!checkConnect(mContext)) {
			// While the network dialog is already on screen, a toast is shown instead of opening a
			// second dialog.
			if (uuDialog != null && uuDialog.isShowing()) {
				Toast.makeText(mContext, "uDialog is null", Toast.LENGTH_LONG).show();
			} else {
				showDialogNetwork(mContext, android.R.drawable.ic_dialog_alert);
			}
		}
	}

	/**
	 * The layout is inflated without a parent because AlertDialog attaches it with setView.
	 */
	@SuppressLint("InflateParams")
	public static void showDialogNetwork(final Context mContext, int icon) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.textdialog, null);

		TextView textview = (TextView) layout.findViewById(R.id.txtDialog);

		textview.setText(mContext.getResources().getText(R.string.connection_error_message));
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Internet Connection");
		builder.setView(layout);
		// Not cancelable, so the user must pick one of the two buttons, and either button ends the
		// app.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				// Opens Wi-Fi settings before closing the dialog and exiting the app.
				Intent ini = new Intent(Settings.ACTION_WIFI_SETTINGS);
				mContext.startActivity(ini);
				uuDialog.dismiss();
				MTSApplication.instance.exitApp();

			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				uuDialog.dismiss();
				MTSApplication.instance.exitApp();

			}
		});
		builder.setIcon(icon);
		try {
			// uuDialog is assigned before show; if show throws BadTokenException the dialog stays
			// referenced but not showing, and checkNetwork will try again on its next call.
			uuDialog = builder.create();
			uuDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	public static int QuantumizePrice(int _market, int _price) {
		// Rounds the price down to a multiple of the market's step. On market 1, a price of 12345
		// has step 50 and becomes 12300. Negative prices round toward zero because Java's % keeps
		// the sign.
		return _price - _price % getStepPrice(_market, _price);
	}

	/**
	 * A NaN change fails both tests and gets the up color.
	 */
	public static int colorWithChange(double change) {
		int color = R.color.kPriceRefColor;

		if (change == 0)
			color = R.color.kPriceRefColor;
		else if (change < 0)
			color = R.color.kPriceDowncColor;
		else
			color = R.color.kPriceUpColor;

		return color;
	}

	public static int colorWithMeasure(double measure, double first) {
		int color = R.color.kPriceRefColor;

		// A measure above first gets the down color and one below first gets the up color. The
		// black branch is reached only when a NaN makes every comparison false.
		if (measure == first)
			color = R.color.kPriceRefColor;
		else if (measure > first)
			color = R.color.kPriceDowncColor;
		else if (measure < first)
			color = R.color.kPriceUpColor;

		else
			color = R.color.black;

		return color;
	}

	public static int getBidOfferColor(int priceType) {
		int colorId = R.color.bid_offer_steady_color;

		// Codes 3 and 8 share the steady color, as does any unlisted code.
		if (priceType == 3) {
			colorId = R.color.bid_offer_steady_color;
		} else if (priceType == 8) {
			colorId = R.color.bid_offer_steady_color;
		} else if (priceType == 2) {
			colorId = R.color.bid_offer_rise_color;
		} else if (priceType == 5) {
			colorId = R.color.bid_offer_fall_color;
		} else if (priceType == 1) {
			colorId = R.color.bid_offer_ceilling_color;
		} else if (priceType == 4) {
			colorId = R.color.bid_offer_floor_color;
		}

		return colorId;
	}

	/**
	 * fn get price about change and showUpOrdown
	 * 
	 * @param change
	 * @return
	 */
	public static int getPriceTrend(double change) {
		// Returns 1 for a rise, 2 for a fall and 3 otherwise, including for NaN.
		int showUpOrDown = 3;
		if (change > 0) {
			showUpOrDown = 1;
		} else if (change < 0) {
			showUpOrDown = 2;
		} else {
			showUpOrDown = 3;
		}

		return showUpOrDown;
	}

	/**
	 * Dung de lay step cho 1 gia (ex: HOSE co 10,50,100, HNX 100 UpCom la 1 rule step don gian hon)
	 */
	public static int getStepPrice(int _market, int _price) {
		int step = 1;

		// An unlisted market keeps a step of 1, so QuantumizePrice leaves its prices unchanged.
		switch (_market) {
			case 1: // Hose
			{
				// Market 1 uses tiered steps: 9999 has step 10, 49999 has step 50, and 50000 or
				// more has step 100.
				if (_price < 10000)
					step = 10;
				else if (_price < 50000)
					step = 50;
				else
					step = 100;
			}
				break;

			case 4: // Upcom
				step = 10;
				break;
			// Codes 11, 31 and 14 share a flat step of 100.
			case 11:
			case 31:
			case 14: // HNX
				step = 100;
				break;
		}

		return step;
	}

	/**
	 * fun get Color When data change
	 * 
	 * @param stockStatus
	 * @return
	 */
	public static int getStockColor(int stockStatus) {
		// Any status code outside 0 to 5 gets the unknown color.
		int resId = R.color.kPriceUnknownColor;

		if (stockStatus == 3) {
			resId = R.color.kPriceRefColor;
		} else if (stockStatus == 0) {
			resId = R.color.kPriceNocColor;
		} else if (stockStatus == 4) {
			resId = R.color.kPriceCeilColor;
		} else if (stockStatus == 5) {
			resId = R.color.kPriceFloorColor;
		} else if (stockStatus == 1) {
			resId = R.color.kPriceUpColor;
		} else if (stockStatus == 2) {
			resId = R.color.kPriceDowncColor;
		}

		return resId;
	}

	/***
	 *
	 * fun get Imagebutoon When data changew
	 * 
	 * @param type
	 * @return
	 */
	public static int getStockIndicatorImage(int type) {
		// Returns -1, which is not a drawable id, for any type other than 1, 2, 4 or 5, so callers
		// must check before using it. The codes follow getBidOfferColor: 2 rise, 5 fall, 1
		// ceiling, 4 floor.
		int indicator = -1;
		if (type == 2) {
			indicator = R.drawable.green_arrow;
		} else if (type == 5) {
			indicator = R.drawable.red_arrow;
		} else if (type == 1) {
			indicator = R.drawable.common_img_indicator_upper_pink;
		} else if (type == 4) {
			indicator = R.drawable.common_img_indicator_lower_blue;
		}
		return indicator;
	}

}
