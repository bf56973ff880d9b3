package com.altenex;

import com.altenex.keycode.HttpPoster;
import com.altenex.keycode.MachineIdentifier;
import com.altenex.keycode.RsaEncryptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.Properties;

public class ActivationClient
{
  private String overrideId = null;


  public String computeSignature(String key)
  {
    if (key == null)
      return null;
    String validKey = key.trim().replaceAll(strings[1], "");
    RsaEncryptor enc = loadKeyResource(strings[0]);
    if (enc == null)
      return null;
    String overrideId = getOverrideId();
    String machinekey = MachineIdentifier.getMachineKey();
    if (machinekey == null)
      return null;
    String message = validKey + '|' + machinekey + '|' + overrideId;
    String cypheredMessage = enc.encrypt(message);
    return (cypheredMessage != null  ? cypheredMessage : null);
  }

  public void setOverrideId(String overrideId)
  {
    this.overrideId = overrideId;
  }

  private String getOverrideId()
  {
    return (overrideId != null  ? overrideId : AppUtils.getDefaultId());
  }

  private RsaEncryptor loadKeyResource(String resourceName)
  {
    return loadKey(getClass().getResourceAsStream(resourceName));
  }

  protected static RsaEncryptor loadKey(InputStream in)
  {
    Properties keyProperties = null;
    try
    {
      keyProperties = new Properties();
      keyProperties.load(in);
      in.close();
    }
    catch (FileNotFoundException e)
    {
      return null;
    }
    catch (IOException e)
    {
      return null;
    }
    catch (Exception ex)
    {
      return null;
    }
    if (keyProperties != null)
    {
      String strModulus = keyProperties.getProperty(strings[6]);
      String strExponent = keyProperties.getProperty(strings[7]);
      try
      {
        BigInteger modulus = new BigInteger(strModulus);
        BigInteger exponent = new BigInteger(strExponent);
        RsaEncryptor rsaEncryptor = new RsaEncryptor(modulus, exponent);
        return rsaEncryptor;
      }
      catch (NumberFormatException ex)
      {
        return null;
      }
    }
    return null;
  }

  public String[] requestActivation(String licenseKey)
  {
	HttpPoster poster = new HttpPoster();
    String signature = computeSignature(licenseKey);
    if (signature == null)
      return null;
    String postString = "";
    try
    {
      postString += strings[3] + URLEncoder.encode(signature, strings[4]);
      postString += strings[5] + URLEncoder.encode(AppUtils.getClientId(), strings[4]);
    }
    catch (UnsupportedEncodingException ex)
    {
      return null;
    }
    if (postString == null)
      return null;
    return poster.postForLines(AppUtils.getAddress(strings[2]), postString);
  }

  private static final String strings[];
  static
  {
    String encoded[] = { "4Lf4\u000c4[{2\u0014{_`2\n0]f4\u001f&", "x", "\u0014lF\u0014,\u0014{[\u00124\nz@\u0011", "&Fu`", "\u0000{TpB", "sL~4\u001f;[/", "8@v(\u0016 \\", "0Wb2\u00140Af" };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
      strings[index] = decode(encoded[index]);
  }

  // Stored strings are XOR-ed with a repeating five-value key.
  private static String decode(String s)
  {
    char chars[] = s.toCharArray();
    for (int pos = 0; pos < chars.length; pos++)
    {
      int key;
      switch (pos % 5)
      {
      case 0:
        key = 85;
        break;

      case 1:
        key = 47;
        break;

      case 2:
        key = 18;
        break;

      case 3:
        key = 93;
        break;

      default:
        key = 122;
        break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars).intern();
  }
}
