/*
 * Static helpers that cast Object arguments to a concrete type and delegate to Base64, Cipher, a
 * key provider or Object methods. A wrong-typed or null argument surfaces as a ClassCastException
 * or NullPointerException thrown to the caller.
 */
package speech.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {
    public static int counter = 0;

    public static String encodeBase64(final Object paramObject, final int paramInt) {
        return Base64.encodeToString((byte[])paramObject, paramInt);
    }

    /**
     * Each of length shorts starting at offset becomes a char XORed with key, keeping the low 16
     * bits; offset plus length past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeXorChars(final short[] data, final int offset, final int length, final int key) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)data[offset + i];
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }

    public static Class getClassOf(Object paramObject)  {
        return paramObject.getClass();
    }

    /**
     * The argument must be a transformation String; an unsupported one throws the declared
     * exceptions.
     */
    public static Cipher getCipher(Object paramObject) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance((String)paramObject);
    }

    /**
     * Delegates key creation to KeyProvider.createKeySpec and passes its exceptions through.
     */
    public static SecretKeySpec getSecretKey() throws Exception{
       return KeyProvider.createKeySpec();
    }

    /**
     * mode takes a Cipher mode constant such as Cipher.ENCRYPT_MODE; the Object arguments are cast
     * to Cipher, Key and AlgorithmParameterSpec.
     */
    public static void initCipher(final Object cipher, final int mode, final Object key, final Object alg) throws
            InvalidAlgorithmParameterException, InvalidKeyException {
        ((Cipher)cipher).init(mode, (Key)key, (AlgorithmParameterSpec)alg);
    }

    public static boolean objectsEqual(final Object obj0, final Object obj1) {
        return obj0.equals(obj1);
    }

    public static boolean alwaysFalse() {
        return false;
    }

    public static byte[] doFinal2(final Object cipher, final Object data) throws BadPaddingException, IllegalBlockSizeException {
        return ((Cipher)cipher).doFinal((byte[])data);
    }

    public static int hashCodeOf(final Object data) {
        return data.hashCode();
    }

    /**
     * Encodes with the platform default charset.
     */
    public static byte[] getStringBytes(final Object data) {
        return ((String)data).getBytes();
    }

    public static String toStringOf(final Object data) {
        return data.toString();
    }
}
