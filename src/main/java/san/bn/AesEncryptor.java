package san.bn;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor
{
  public static byte[] encrypt(final byte[] content, final byte[] keyBytes)
  {
    try
    {
      if (content == null || keyBytes == null)
      {
        return null;
      }
      final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
      final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
      return cipher.doFinal(content);
    }
    catch (final Exception e)
    {
      san.cl.SanLog.error("AES", "encrypt error: " + e.toString());
      return null;
    }
  }
}
