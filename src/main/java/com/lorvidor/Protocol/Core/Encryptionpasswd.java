/*
 * Exposes three string functions implemented in the native library, which the static block loads
 * when the class is first initialised.
 */
package com.lorvidor.Protocol.Core;

public class Encryptionpasswd {

   static {
      System.loadLibrary("Encryptionpasswd");
   }

   public static native String crypt(String key, String salt);

   public static native String encrypt(String key, String value);

   public static native String enpasswd(String plainText);
}
