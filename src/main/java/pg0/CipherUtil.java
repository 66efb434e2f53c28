/*
 * Offers one-shot symmetric encryption and decryption through javax.crypto, plus MD5 hex digests.
 * The String variants turn key and IV into bytes and call encrypt or decrypt. Those make a key
 * spec for alg and a Cipher for the transformation, init it with or without an IV, and finish in a
 * single doFinal. md5Hex formats its digest through toHex.
 */
package pg0;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil
{
   /**
    * A null pass or iv stays null; a null key then makes the SecretKeySpec constructor throw
    * IllegalArgumentException.
    */
   public static byte[] encryptStrings(String alg,String transformation,String pass,String iv,byte [] input) throws Exception
   {
      // getBytes() uses the platform default charset, so non-ASCII keys or IVs depend on the
      // device.
      return encrypt(alg,transformation,pass!=null? pass.getBytes():null,iv!=null? iv.getBytes():null, input);
   }

   @SuppressLint("TrulyRandom")
   public static byte[] encrypt(String alg,String transformation,byte [] kb,byte[] iv,byte [] input) throws Exception
   {
      // Key length must match what alg and the transformation accept, or init throws.
      SecretKeySpec skeySpec = new SecretKeySpec(kb, alg);
      Cipher cipher = Cipher.getInstance(transformation);
      // Without an IV the provider chooses or needs none, depending on the transformation mode.
      if (iv!=null)
      {
         IvParameterSpec ivParams = new IvParameterSpec(iv);
         // Decrypting needs this same key and IV, so whoever stores the ciphertext must keep or
         // rebuild both.
         cipher.init(Cipher.ENCRYPT_MODE, skeySpec,ivParams);
      }
      else{
         cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
      }
      // Returns the whole ciphertext in one call; input must fit in memory.
      return cipher.doFinal(input);
   }

   /**
    * Counterpart of encrypt: alg, transformation, key and IV must match those used to encrypt,
    * else doFinal throws or returns wrong bytes.
    */
   public static byte[] decrypt(String alg,String transformation,byte [] kb,byte[] iv,byte [] input) throws Exception
   {
      SecretKeySpec skeySpec = new SecretKeySpec(kb, alg);
      Cipher cipher = Cipher.getInstance(transformation);
      if (iv!=null)
      {
         IvParameterSpec ivParams = new IvParameterSpec(iv);
         cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
      }
      else{
         cipher.init(Cipher.DECRYPT_MODE, skeySpec);
      }
      return cipher.doFinal(input);
   }
   public static String md5Hex(byte[] data, boolean upperCase)
   {
      try
      {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         digest.reset();
         digest.update(data);
         String split="";
         byte[] mdByte=digest.digest();
         // Empty separator gives 32 contiguous hex characters for the 16-byte digest.
         return toHex(mdByte,split,upperCase);
      }
      catch (NoSuchAlgorithmException e)
      {
         // Java platforms are required to provide MD5, so this branch is not expected; wrapping it
         // spares callers a checked exception.
         throw new RuntimeException(e);
      }
   }

   public static byte[] decryptStrings(String alg,String transformation,String pass,String iv,byte [] input) throws Exception
   {
      return decrypt(alg,transformation,pass!=null? pass.getBytes():null,iv!=null? iv.getBytes():null, input);
   }

   @SuppressLint("DefaultLocale")
   public static String toHex(byte[] bytes, String separator, boolean upperCase)
   {
      // An empty array gives an empty string; each byte adds two digits plus the separator, so 16
      // bytes with a colon separator give 48 characters.
      StringBuilder hexString = new StringBuilder();
      String upperCaseFlag;
      for (byte b : bytes)
      {
         // The mask maps a signed byte to 0 through 255, so byte -1 gives ff rather than ffffffff.
         String hex = Integer.toHexString(b & 0xFF);
         upperCaseFlag = hex;
         if (upperCase)
         {
            upperCaseFlag = hex.toUpperCase();
         }
         // toHexString drops the leading zero, so values below 0x10 are padded to two digits.
         if (upperCaseFlag.length() == 1)
         {
            hexString.append("0");
         }
         hexString.append(upperCaseFlag);
         // The separator is appended after every byte, including the last.
         hexString.append(separator);
      }
      return hexString.toString();
   }
}
