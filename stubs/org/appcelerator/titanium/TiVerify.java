/*
 * Stand-in for the Titanium SDK's TiVerify: it returns the bytes of the range as they are and
 * decodes nothing.
 */
package org.appcelerator.titanium;

import java.util.Arrays;

public final class TiVerify
{
  public static byte[] filterDataInRange(byte[] data, int offset, int length)
  {
    return Arrays.copyOfRange(data, offset, offset + length);
  }
}
