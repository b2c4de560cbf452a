package unnamed;

/**
 * Checks UTF-8 on signed Java bytes, so 0x80..0xFF are negative. A result of 0 means valid, -1
 * invalid, and any other value packs an unfinished codepoint.
 */
public abstract class Utf8Validator {

  /**
   * Packs a lone lead byte as a state. Anything above -12 (0xF4) cannot start a sequence.
   */
  public static int checkOneByte(int byte1) {
    // Rejects illegal bytes, -12 is for 0xF4
    return byte1 > -12 ? -1 : byte1;
  }

  public static int checkTwoBytes(int byte1, int byte2) {
    // Rejects illegal bytes, -12 is for 0xF4
    if (byte1 > -12 || byte2 > -65) {
      return -1;
    } else {
      // The second byte is XORed into bits 8..15. It is negative, so its sign extension inverts
      // the higher bits, and partialCheck reads it back with ~.
      return byte1 ^ (byte2 << 8);
    }
  }

  public static int checkThreeBytes(int byte1, int byte2, int byte3) {
    // Rejects illegal bytes, -12 is for 0xF4
    if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
      return -1;
    } else {
      return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
  }

  /**
   * The lead byte sits at start - 1, and limit - start bytes (0 to 2) follow it before the end.
   */
  public static int partialCodePointState(byte[] bytes, int start, int limit) {
    // Packs the bytes of a codepoint cut off by the limit into a state value
    byte byte1 = bytes[start - 1];
    switch (limit - start) {
      case 0 :
        return checkOneByte(byte1);
      case 1 :
        return checkTwoBytes(byte1, bytes[start]);
      case 2 :
        return checkThreeBytes(byte1, bytes[start], bytes[start + 1]);
      // Callers pass only 0..2 trailing bytes here, because longer tails are still inside the
      // buffer.
      default: throw new AssertionError();
    }
  }

  public static boolean isValidUtf8(byte[] bytes) {
    return (isValidUtf8Range(bytes, 0, bytes.length));
  }

  /**
   * Returns true only when the range holds no incomplete trailing codepoint, because a pending
   * state is non-zero.
   */
  public static boolean isValidUtf8Range(byte[] bytes, int start, int limit) {
    return (asciiThenValidate(bytes, start, limit) == 0);
  }

  /**
   * Carries on from the state a previous chunk returned. 0 means no pending codepoint, and an
   * empty range hands the state back unchanged.
   */
  public static int partialCheck(int state, byte[] bytes, int start, int limit) {
    if (state != 0) {
      if (start >= limit) {
        return state;
      }
      // The lowest byte of the state is the lead byte of the pending codepoint
      byte byte1 = (byte) state;
      if (byte1 < -32) {
        // Check that the byte can be part of a 2 byte codepoint, 0xC2 is the lower bound
        if (byte1 < -62) {
          return -1;
        }
        // The second byte in the codepoint must be a continuation byte (10xxxxxx).
        if (bytes[start] > -65) {
          return -1;
        }
        start = start + 1;
      } else if (byte1 < -16) {

        // A zero byte2 after inversion means the state held only the lead byte.
        byte byte2 = (byte) ~(state >> 8);
        if (byte2 == 0) {
          byte2 = bytes[start++];
          if (start >= limit) {
            return checkTwoBytes(byte1, byte2);
          }
        }
        // Second byte must be a continuation byte
        if (byte2 > -65
            // Rejects overlong forms after 0xE0
            ||
                (byte1 == -32 && byte2 < -96)
                // Rejects surrogates after 0xED
                ||
                byte1 == -19 && byte2 >= -96) {
          return -1;
        }
        // Third byte
        if (bytes[start] > -65) {
          return -1;
        }
        start = start + 1;
      } else {
        byte byte2 = (byte) ~(state >> 8);
        byte byte3 = 0;
        if (byte2 == 0) {
          byte2 = bytes[start++];
          if (start >= limit) {
            return checkTwoBytes(byte1, byte2);
          }
        } else {
          // byte3 is still 0 when only two bytes were packed. A real continuation byte is never 0,
          // so 0 marks it as absent.
          byte3 = (byte) (state >> 16);
        }

        if (byte3 == 0) {
          byte3 = bytes[start++];
          if (start >= limit) {
            return checkThreeBytes(byte1, byte2, byte3);
          }
        }
        // Check that the byte can be part of a 4 byte codepoint
        if (byte2 > -65
            // Rejects overlong forms and codepoints above U+10FFFF
            ||
                (((byte1 << 28) + (byte2 + 112))
                        >> 30)
                        != 0
                || byte3 > -65
        ) {
          return -1;
        }
        // Fourth byte
        if (bytes[start] > -65) {
          return -1;
        }
        start = start + 1;
      }
    }
    return asciiThenValidate(bytes, start, limit);
  }

  /**
   * Runs of ASCII are skipped before the full decoder. The result is 0 as soon as only ASCII
   * remains.
   */
  public static int asciiThenValidate(byte[] bytes, int start, int limit) {
    // Skips the leading ASCII bytes
    while (start < limit && bytes[start] >= 0) {
      start++;
    }
    return (start >= limit) ? 0 : validateUtf8Bytes(bytes, start, limit);
  }

  public static int validateUtf8Bytes(byte[] bytes, int start, int limit) {
    while (start < limit) {
      // Bytes are signed, so -62 is 0xC2, -32 is 0xE0, -16 is 0xF0 and -65 is 0xBF.
      int currentByte = bytes[start++];
      if (currentByte >= 0) {
        // ASCII
      } else if (currentByte < -32) {
        // 2-byte codepoint; returns the lead byte as state when the input ends here
        if (start >= limit) {
          return currentByte;
        }
        if (currentByte >= -62
            // Rejects the overlong lead bytes 0xC0 and 0xC1
            && bytes[start] <= -65) {
          start++;
        } else {
          return -1;
        }
      } else if (currentByte < -16) {
        // 3-byte codepoint
        if (start < limit - 1) {
          byte byte2 = bytes[start++];
          if (byte2 > -65
              // Rejects overlong forms after 0xE0
              ||
              (currentByte == -32 && byte2 < -96)
              // Rejects surrogates after 0xED
              || currentByte == -19 && byte2 >= -96
              || bytes[start] > -65) {
            return -1;
          } else {
            start++;
          }
        } else {
          // Fewer than two bytes follow, so the partial codepoint is returned as state instead of
          // being rejected.
          return partialCodePointState(bytes, start, limit);
        }
      } else {
        // 4-byte codepoint
        if (start < limit - 2) {
          byte byte2 = bytes[start++];
          if (byte2 > -65
              // Rejects overlong forms and codepoints above U+10FFFF
              || ((currentByte << 28) + (byte2 + 112)) >> 30 != 0
              // check byte 3
              || bytes[start++] > -65
              // check byte 4
              || bytes[start++] > -65) {
            return -1;
          }
        } else {
          // For example, F0 9F at the end of the range returns checkTwoBytes of those bytes as
          // state.
          return partialCodePointState(bytes, start, limit);
        }
      }
    }
    return 0;
  }
}
