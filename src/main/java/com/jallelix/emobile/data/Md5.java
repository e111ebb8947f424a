/*
 * Returns the MD5 digest of a string's bytes, in the platform default charset, as lowercase hex,
 * and prints the full hex and its middle part to standard output.
 */
package com.jallelix.emobile.data;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String md5(String string)
    {
        byte[] hash;
        String result ="";
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            hash=md5.digest();
          StringBuffer hex = new StringBuffer("");
          for (int i =0; i < hash.length; i++) {
              // Bytes below 0x10 get a leading zero, so a successful result is 32 characters long;
              // for example, byte 0x0a becomes "0a", not "a".
              if ((0xFF & hash[i]) < 0x10) {
                   hex.append("0");
              }
              hex.append((Integer.toHexString(0xFF & hash[i])));
          }
            result=hex.toString();
            System.out.println("result: " + hex.toString());
            // substring(8, 24) prints the middle 16 of the 32 hex characters.
            System.out.println("result: " + hex.toString().substring(8, 24));
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // If no MD5 provider is found, the stack trace is printed and the initial empty result is
        // returned.
        return result;
    }
}
