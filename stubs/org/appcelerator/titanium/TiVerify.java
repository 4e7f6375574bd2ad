/*
 * Stand-in for the Titanium SDK's TiVerify: it returns the bytes of the range as they are and
 * decodes nothing. A range that runs past the data throws.
 */
package org.appcelerator.titanium;

public final class TiVerify
{
  public static byte[] filterDataInRange(byte[] data, int offset, int length)
  {
    byte[] range = new byte[length];
    System.arraycopy(data, offset, range, 0, length);
    return range;
  }
}
