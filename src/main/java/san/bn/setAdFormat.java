/*
 * Computes MD5 digests of byte arrays and UTF-8 strings. One MessageDigest is created lazily and
 * kept, and each hash runs on a clone of it so concurrent callers do not share digest state. Null
 * is returned for null input or when MD5 is unavailable.
 */
package san.bn;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class setAdFormat
{
  private static volatile MessageDigest md5Digest;

  private setAdFormat()
  {
  }

  private static synchronized MessageDigest getMd5Instance()
  {
    if (md5Digest == null)
    {
      synchronized (setAdFormat.class)
      {
        if (md5Digest == null)
        {
          try
          {
            // If the lookup fails the field stays null, and the lookup is tried again on the next
            // call.
            md5Digest = MessageDigest.getInstance("MD5");
          }
          catch (NoSuchAlgorithmException e)
          {
            san.cl.SanLog.toString("HashUtils", e.getMessage(), e);
          }
        }
      }
    }
    return md5Digest;
  }

  private static MessageDigest cloneMd5()
  {
    MessageDigest digest = getMd5Instance();
    if (null != digest)
    {
      try
      {
        // If cloning fails, the shared instance itself is returned and used.
        digest = (MessageDigest) digest.clone();
      }
      catch (Exception e)
      {
        san.cl.SanLog.toString("HashUtils", e.toString());
      }
    }
    return digest;
  }

  public static byte[] setErrorMessage(byte[] data)
  {
    if (data == null)
    {
      return null;
    }
    MessageDigest digest = cloneMd5();
    if (digest == null)
    {
      return null;
    }
    digest.update(data);
    // Returns the 16-byte MD5 result; digest() also resets the clone.
    return digest.digest();
  }

  public static String AdError(String text)
  {
    if (text != null)
    {
      try
      {
        return AdFormat.getErrorMessage(setErrorMessage(text.getBytes("UTF-8")));
      }
      catch (UnsupportedEncodingException exception)
      {
        san.cl.SanLog.toString("HashUtils", exception.getMessage(), exception);
        return null;
      }
    }
    return null;
  }
}
