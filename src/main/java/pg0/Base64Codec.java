/*
 * Converts bytes to Base64 text and back. encode turns each 3 bytes into four 6-bit indexes into
 * the table, adds a newline after every 76 characters and pads a 1- or 2-byte tail with '='.
 * decodeRaw strips trailing '=' and whitespace, maps characters back to 6-bit values by range, and
 * writes 3 bytes per 4 characters plus a short padded tail; decode runs it over a whole array.
 */
package pg0;

import java.io.UnsupportedEncodingException;

public final class Base64Codec
{
   public static final byte[] alphabet = new byte[] 
   {   65,   66,   67,   68,   69,   70,   71,   72,   73,   74,
      75,   76,   77,   78,   79,   80,   81,   82,   83,   84,
      85,   86,   87,   88,   89,   90,   97,   98,   99,  100,
     101,  102,  103,  104,  105,  106,  107,  108,  109,  110,
     111,  112,  113,  114,  115,  116,  117,  118,  119,  120,
     121,  122,   48,   49,   50,   51,   52,   53,   54,   55,
      56,   57,   43,   47
   };
   
   public static String encode(byte[] data, String code) throws UnsupportedEncodingException
   {
      // Sized as 4/3 of the input plus room for newlines and padding; for 5 input bytes that is 6
      // + 0 + 3 = 9 slots, of which 8 are used.
      byte[] encode = new byte[4 * data.length / 3 + (4 * data.length / 3 / 76 + 3)];
      int byteLen = data.length - data.length % 3;
      int count = 0;
      int enCount = 0;

      for (int i = 0; i < byteLen; i += 3)
      {
         // Masking with 0xFF stops negative bytes from carrying sign bits into the index.
         encode[enCount] = alphabet[(data[i] & 0xFF) >> 2];
         encode[enCount + 1] = alphabet[((data[i] & 0x3) << 4) | ((data[i + 1] & 0xFF) >> 4)];
         encode[enCount + 2] = alphabet[((data[i + 1] & 0xF) << 2) | ((data[i + 2] & 0xFF) >> 6)];
         encode[enCount + 3] = alphabet[(data[i + 2] & 0x3F)];
         // Line break after every 76 output characters
         if (((enCount + 4 - count) % 76 == 0) && ((enCount + 4) != 0))
         {
            // count is the number of newlines inserted so far, so enCount + 4 - count counts only
            // encoded characters; the extra enCount++ steps past the newline before the usual +=
            // 4.
            encode[enCount + 4] = 0xA;
            enCount++;
            count++;
         }
         enCount += 4;
      }

      int left = data.length % 3;
      if (left != 0)
      {
         if (left == 1)
         {
            encode[enCount] = alphabet[(data[byteLen] & 0xFF) >> 2];
            encode[enCount + 1] = alphabet[(data[byteLen] & 0x3) << 4];
            encode[enCount + 2] = '=';
            encode[enCount + 3] = '=';
            enCount += 4;
         }
         else if (left == 2)
         {
            encode[enCount] = alphabet[(data[byteLen] & 0xFF) >> 2];
            encode[enCount + 1] = alphabet[((data[byteLen] & 0x3) << 4) | ((data[byteLen + 1] & 0xFF) >> 4)];
            encode[enCount + 2] = alphabet[(data[byteLen + 1] & 0xF) << 2];
            encode[enCount + 3] = '=';
            enCount += 4;
         }
      }

      return new String(encode, 0, enCount, code);
   }
   
   public static byte[] decodeRaw(byte[] data, int length)
   {
     int padding = 0;
      
      byte[] tmp = new byte[(length / 4) * 3];
      
      if (tmp.length == 0)
         return new byte[0];
      
      // Walks back from the end, counting '=' and shrinking length past whitespace until the first
      // data character, so the main loop never sees padding.
      while (true)
      {
         byte d = data[length - 1];

         // Count '=' at end as padding.
         if (d == '=')
            padding++;
         else if (d != '\n' && d != '\r' && d != ' ' && d != '\t')
            break;

         length--;
      }
      
      int outputCount = 0;
      int bits = 0;
      // j counts only alphabet characters, so whitespace between them does not shift the
      // 4-character grouping.
      int j = 0;
      int decode = 0;

      for (int i = 0; i < length; i++)
      {
         decode = data[i];
         if (decode == '\n' || decode == '\r' || decode == ' ' || decode == '\t')
            continue;

         if (decode >= 'A' && decode <= 'Z')
            decode -= 'A';
         else if (decode >= 'a' && decode <= 'z')
            decode = decode - 'a' + 26;
         else if (decode >= '0' && decode <= '9')
            decode = decode - '0' + 52;
         else if (decode == '+')
            decode = 62;
         else if (decode == '/')
            decode = 63;
         else // Malformed format
         {
            return null;
         }

         // bits keeps shifting left and older bits fall off the int, but only the low 24 bits, the
         // last four characters, are ever read.
         bits = (bits << 6) | (byte) decode;

         if (j % 4 == 3)
         {
            tmp[outputCount] = (byte) ((bits & 0xFF0000) >> 16);
            tmp[outputCount + 1] = (byte) ((bits & 0xFF00) >> 8);
            tmp[outputCount + 2] = (byte) (bits & 0xFF);
            outputCount += 3;
         }
         j++;
      }

      // Calculate padding
      if (padding > 0)
      {
         // A padded group leaves 4 - padding characters in bits; shifting by 6 per missing
         // character realigns them to 24 bits, so two '=' give one byte from 12 bits and one '='
         // gives two bytes from 18 bits.
         bits = bits << (6 * padding);
         tmp[outputCount] = (byte) ((bits & 0xFF0000) >> 16);
         outputCount++;
         if (padding == 1)
         {
            tmp[outputCount] = (byte) ((bits & 0xFF00) >> 8);
            outputCount++;
         }
      }
      
      byte[] res = new byte[outputCount];
      System.arraycopy(tmp,0,res,0,outputCount);
      return res;
   }
   
   public static byte[] decode(byte[] data)
   {
      return decodeRaw(data, data.length);
   }
}
