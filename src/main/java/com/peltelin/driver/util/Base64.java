/*
 * Encodes bytes to Base64 text and decodes it back, using two lookup tables that the static block
 * fills at class load. encodeBase64 walks the input in 3-byte groups, turning each into four table
 * chars, and then adds padding and newlines. decodeBase64 strips whitespace in a copy of the text,
 * then reverses the mapping quartet by quartet, checking padding only in the last one.
 */
package com.peltelin.driver.util;

/**
 * Base64 codec using the standard alphabet with '=' padding. The encoder breaks lines after every
 * 19 quartets and always ends its output with a newline.
 */
public final class Base64 {

   public static final int BITS_PER_BYTE = 8;
   public static final int TWO_BYTE_BITS = 16;
   public static final int UNENCODED_BLOCK_BITS = 24;
   public static final int NEGATIVE_BYTE_MASK = -128;
   public static final int ENCODED_ALPHABET_SIZE = 64;
   public static final int ENCODED_GROUP_SIZE = 4;
   /**
    * Indexed directly by char, so isBase64Alphabet and decoding only accept chars below 255.
    */
   public static final byte[] DECODE_TABLE = new byte[255];
   public static final int ENCODED_CHAR_BITS = 6;
   public static final int DECODE_TABLE_LENGTH = 255;
   public static final boolean CHUNKING_ENABLED = false;
   public static final char PAD = '=';
   public static final char[] ENCODE_TABLE = new char[64];

   public static boolean isWhiteSpace(char octect) {
      // Space, carriage return, line feed and tab. These are the chars removeWhiteSpace strips
      // before decoding.
      return octect == 32 || octect == 13 || octect == 10 || octect == 9;
   }

   public static boolean isPad(char octect) {
      return octect == '=';
   }

   public static boolean isBase64Alphabet(char octect) {
      // '=' maps to -1, so padding does not count as alphabet; 'A' maps to 0 and passes.
      return octect < DECODE_TABLE.length && DECODE_TABLE[octect] != -1;
   }

   public static boolean isValidBase64Char(char octect) {
      // True for any char the decoder can meet at all, whitespace and padding included.
      return isWhiteSpace(octect) || isPad(octect) || isBase64Alphabet(octect);
   }

   /**
    * Returns null for null input and "" for empty input. Worked example: 4 bytes are 32 bits,
    * giving 1 full triplet plus 8 leftover bits. That makes 2 quartets and 0 line breaks, so the
    * array holds 8 chars plus the final newline.
    */
   public static String encodeBase64(byte[] binaryData) {
      if (binaryData == null) {
         return null;
      }
      int lengthDataBits = binaryData.length * 8;
      if (lengthDataBits == 0) {
         return "";
      }
      // Leftover bits can only be 0, 8 or 16, since the input is whole bytes; e.g. 5 bytes are 40
      // bits, so 1 triplet with 16 left over.
      int fewerThan24bits = lengthDataBits % 24;
      int numberTriplets = lengthDataBits / 24;
      int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;
      // One newline after each full group of 19 quartets (76 chars). The -1 stops an exact
      // multiple from adding a break after the last line. The +1 in the size is the trailing
      // newline.
      int numberLines = (numberQuartet - 1) / 19;
      // E.g. 60 bytes make 20 quartets and (20-1)/19 = 1 break, so 80 + 1 + 1 = 82 chars; 57 bytes
      // make 19 quartets and no break, so 77 chars.
      char encodedBlock[] = new char[numberQuartet * 4 + numberLines + 1];
      int lineCount = 0;
      int dataIndex = 0;
      // Full lines first, then the remaining triplets, then the 1- or 2-byte tail. Every step
      // advances dataIndex in that order.
      for (int block = 0; block < numberLines; block++) {

         // 19 triplets are 57 bytes, which make one 76-char line.
         for (int i = 0; i < 19; i++) {
            byte k = binaryData[dataIndex++];
            byte l = binaryData[dataIndex++];
            byte b2 = binaryData[dataIndex++];
            // val0 is the first byte's low 2 bits and val1 the second byte's low 4; each joins the
            // high bits of the next byte to form the middle indices.
            byte val1 = (byte) (l & 0x0f);
            byte val0 = (byte) (k & 0x03);
            // A signed byte shifts in sign bits. XOR with 0xc0, 0xf0 or 0xfc clears them, so each
            // index stays within 0..63.
            byte val2 = (byte) ((k & 0xffffff80) == 0 ? k >> 2 : (k >> 2) ^ 0xc0);
            byte val3 = (byte) ((l & 0xffffff80) == 0 ? l >> 4 : (l >> 4) ^ 0xf0);
            byte val4 = (byte) ((b2 & 0xffffff80) == 0 ? b2 >> 6 : (b2 >> 6) ^ 0xfc);
            // Worked example with bytes 77, 97, 110: 77>>2 = 19 gives 'T'; (77&3)<<4 | 97>>4 =
            // 16|6 = 22 gives 'W'; (97&15)<<2 | 110>>6 = 4|1 = 5 gives 'F'; 110&63 = 46 gives 'u'.
            encodedBlock[lineCount++] = ENCODE_TABLE[val2];
            encodedBlock[lineCount++] = ENCODE_TABLE[val0 << 4 | val3];
            encodedBlock[lineCount++] = ENCODE_TABLE[val1 << 2 | val4];
            encodedBlock[lineCount++] = ENCODE_TABLE[b2 & 0x3f];
         }
         // Line break after each full 76-char line.
         encodedBlock[lineCount++] = (char) 10;
      }
      // Starts after the triplets already written as full lines; dataIndex carries on from where
      // they ended.
      for (int i = numberLines * 19; i < numberTriplets; i++) {
         byte k = binaryData[dataIndex++];
         byte l = binaryData[dataIndex++];
         byte b2 = binaryData[dataIndex++];
         byte val1 = (byte) (l & 0x0f);
         byte val0 = (byte) (k & 0x03);
         // E.g. byte 0xFF is -1: -1>>2 stays -1, and XOR with 0xc0 leaves 0x3F, so the index is
         // 63, as for an unsigned 255.
         byte val2 = (byte) ((k & 0xffffff80) == 0 ? k >> 2 : (k >> 2) ^ 0xc0);
         byte val3 = (byte) ((l & 0xffffff80) == 0 ? l >> 4 : (l >> 4) ^ 0xf0);
         byte val4 = (byte) ((b2 & 0xffffff80) == 0 ? b2 >> 6 : (b2 >> 6) ^ 0xfc);
         encodedBlock[lineCount++] = ENCODE_TABLE[val2];
         encodedBlock[lineCount++] = ENCODE_TABLE[val0 << 4 | val3];
         encodedBlock[lineCount++] = ENCODE_TABLE[val1 << 2 | val4];
         encodedBlock[lineCount++] = ENCODE_TABLE[b2 & 0x3f];
      }

      //  handle left over bytes
      if (fewerThan24bits == 8) {
         // 8 leftover bits: one byte makes two chars. E.g. 77 gives 'T', then (1<<4) = 16 gives
         // 'Q', so the result is "TQ==".
         byte k = binaryData[dataIndex];
         byte val0 = (byte) (k & 0x03);
         byte val2 = (byte) ((k & 0xffffff80) == 0 ? k >> 2 : (k >> 2) ^ 0xc0);
         encodedBlock[lineCount++] = ENCODE_TABLE[val2];
         encodedBlock[lineCount++] = ENCODE_TABLE[val0 << 4];
         //  last two digits are padding.
         encodedBlock[lineCount++] = '=';
         encodedBlock[lineCount++] = '=';
      } else if (fewerThan24bits == 16) {
         // 16 leftover bits: two bytes make three chars. E.g. 77, 97 give 'T', 'W', then (1<<2) =
         // 4 gives 'E', so the result is "TWE=".
         byte k = binaryData[dataIndex];
         byte l = binaryData[dataIndex + 1];
         byte val1 = (byte) (l & 0x0f);
         byte val0 = (byte) (k & 0x03);
         byte val2 = (byte) ((k & 0xffffff80) == 0 ? k >> 2 : (k >> 2) ^ 0xc0);
         byte val3 = (byte) ((l & 0xffffff80) == 0 ? l >> 4 : (l >> 4) ^ 0xf0);
         encodedBlock[lineCount++] = ENCODE_TABLE[val2];
         encodedBlock[lineCount++] = ENCODE_TABLE[val0 << 4 | val3];
         encodedBlock[lineCount++] = ENCODE_TABLE[val1 << 2];
         //  last digit is padding.
         encodedBlock[lineCount++] = '=';
      }
      // Written even when the input ends on a full line, which fills the slot reserved by the +1.
      encodedBlock[lineCount++] = '\n';
      // Every slot has been written by now, so the array holds no unset chars.
      return new String(encodedBlock);
   }


   /**
    * Returns null on null input, on a stripped length that is not a multiple of 4, or on any bad
    * char or padding. Returns an empty array for whitespace-only input. Padding is allowed only in
    * the last quartet.
    */
   public static byte[] decodeBase64(String base64Data) {
      if (base64Data == null) {
         return null;
      }
      // toCharArray returns a new array, so stripping whitespace leaves the caller's string
      // untouched.
      char[] b = base64Data.toCharArray();
      int start = 0;
      // Compacts the array in place. Only the first len chars count after this call.
      int len = removeWhiteSpace(b);
      // E.g. "TWF" gives null, while "TW\nFu" strips to 4 chars and passes.
      if (len % 4 != 0) {
         return null;
      }
      int numberQuadruple = len / 4;
      if (numberQuadruple == 0) {
         return new byte[0];
      } else {
         // Sized for full quartets; a padded last quartet returns a shorter copy instead.
         byte decodedData[] = new byte[numberQuadruple * 3];
         byte b1;
         byte b2;
         byte b3;
         byte b4;
         char d1;
         char d2;
         char d3;
         char d4;
         int i;
         // Every quartet except the last must be four alphabet chars. The last one is handled
         // separately because it may carry padding.
         for (i = 0; i < numberQuadruple - 1; i++) {
            // Padding in any earlier quartet fails here, since '=' is not alphabet.
            if (!isBase64Alphabet(d1 = b[start++]) || !isBase64Alphabet(d2 = b[start++])
                  || !isBase64Alphabet(d3 = b[start++]) || !isBase64Alphabet(d4 = b[start++])) {
               return null;
            }
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            // Reverses the encoder: 'T','W','F','u' are 19, 22, 5, 46, so the bytes are 19<<2 |
            // 22>>4 = 77, then (22&15)<<4 | 5>>2 = 97, then 5<<6 | 46 = 366, which the byte cast
            // cuts to 110.
            decodedData[i * 3] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[i * 3 + 1] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
            decodedData[i * 3 + 2] = (byte) (b3 << 6 | b4);
         }
         // Even a padded last quartet needs two alphabet chars first, so "A===" and "====" give
         // null.
         if (!isBase64Alphabet(d1 = b[start++]) || !isBase64Alphabet(d2 = b[start++])) {
            return null;
         } else {
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            // The last two chars are read raw, since either may be padding.
            d3 = b[start++];
            d4 = b[start];
            // No padding: the full array of 3 bytes per quartet is returned.
            if (isBase64Alphabet(d3) && isBase64Alphabet(d4)) {
               b3 = DECODE_TABLE[d3];
               b4 = DECODE_TABLE[d4];
               decodedData[i * 3] = (byte) (b1 << 2 | b2 >> 4);
               decodedData[i * 3 + 1] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
               decodedData[i * 3 + 2] = (byte) (b3 << 6 | b4);
               return decodedData;
            } else if (isPad(d3) && isPad(d4)) {
               // With "==", the low 4 bits of the second char must be zero, otherwise the encoding
               // is not canonical. The result is 3*i+1 bytes.
               if ((b2 & 0xf) != 0) {
                  return null;
               } else {
                  // E.g. "TQ==": Q is 16, whose low 4 bits are 0, giving 19<<2 | 16>>4 = 77;
                  // "TR==" fails the check above, since R is 17.
                  byte[] tmp = new byte[i * 3 + 1];
                  System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                  tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                  return tmp;
               }
            } else if (isBase64Alphabet(d3) && isPad(d4)) {
               b3 = DECODE_TABLE[d3];
               // With a single "=", the low 2 bits of the third char must be zero. The result is
               // 3*i+2 bytes.
               if ((b3 & 3) != 0) {
                  return null;
               } else {
                  // E.g. "TWE=": E is 4, whose low 2 bits are 0, so the tail is 77 and then
                  // (22&15)<<4 | 4>>2 = 97.
                  byte[] tmp = new byte[i * 3 + 2];
                  System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                  tmp[i * 3] = (byte) (b1 << 2 | b2 >> 4);
                  tmp[i * 3 + 1] = (byte) ((b2 & 0xf) << 4 | 0xf & b3 >> 2);
                  return tmp;
               }
            } else {
               // Any other ending, such as padding followed by an alphabet char, is rejected.
               return null;
            }
         }
      }
   }


   /**
    * Moves non-whitespace chars to the front, keeping their order. Returns the new logical length,
    * or 0 for null. Chars after that length are left stale.
    */
   public static int removeWhiteSpace(char[] data) {
      if (data == null) {
         return 0;
      }

      // Eliminate whitespace.
      int i = 0;
      int j = 0;
      int len = data.length;
      char c;

      // j reads every char while i writes only kept ones, so i never passes j and no unread char
      // is overwritten; e.g. "A B" compacts to "AB" with length 2.
      while (j < len) {
         c = data[j];
         if (!isWhiteSpace(c)) {
            data[i++] = data[j];
         }
         ++j;
      }
      return i;
   }

   /**
    * Prints the encoding of a fixed string's bytes in the platform default charset; the output
    * ends with the encoder's newline, and println adds another.
    */
   public static void main(String args[]) {
      String base64 = Base64.encodeBase64("中华人民共和国".getBytes());
      System.out.println(base64);
   }

   static {
      // Runs at class load, before any method can use the tables.
      int i;

      // -1 marks chars outside the alphabet, which is the value isBase64Alphabet checks for.
      for (i = 0; i < 255; i++) {
         DECODE_TABLE[i] = -1;
      }
      // 'A'..'Z' map to 0..25 because 'A' is 65; e.g. 'T' (84) gives 19.
      for (i = 'Z'; i >= 'A'; i--) {
         DECODE_TABLE[i] = (byte) (i - 65);
      }

      // 'a'..'z' map to 26..51; e.g. 'u' (117) gives 117 - 97 + 26 = 46.
      for (i = 'z'; i >= 'a'; i--) {
         DECODE_TABLE[i] = (byte) (i - 97 + 26);
      }

      // '0'..'9' map to 52..61.
      for (i = '9'; i >= '0'; i--) {
         DECODE_TABLE[i] = (byte) (i - 48 + 52);
      }

      DECODE_TABLE['+'] = 62;
      DECODE_TABLE['/'] = 63;

      // The encode table is the inverse of the decode table: index 19 gives 'T', and 46 gives 'u'.
      for (i = 0; i <= 25; i++) {
         ENCODE_TABLE[i] = (char) ('A' + i);
      }

      i = 26;
      int j = 0;

      while (i <= 51) {
         ENCODE_TABLE[i] = (char) ('a' + j);
         ++i;
         ++j;
      }

      i = 52;
      j = 0;

      while (i <= 61) {
         ENCODE_TABLE[i] = (char) ('0' + j);
         ++i;
         ++j;
      }

      ENCODE_TABLE[62] = '+';
      ENCODE_TABLE[63] = '/';
   }
}
