package com.altenex;

import com.altenex.audio.RollingLogger;

class LoggingPlayerHandler
  implements Checker
{
  final SeatManager manager;
  private static final String logSuffix;

  static {
    logSuffix = decode("\u0013\u0014U%XG\u0014Ji\u000bR\u0009\u0006d\u000bG\u001cDiN\u0013\u0009Nd_\u0013\u0018HaNW");
  }

  // Reverses the XOR mask applied to the stored suffix
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 5;
          break;
        default:
          key = 43;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  LoggingPlayerHandler(SeatManager seatManager)
  {
    manager = seatManager;
  }
  
  @Override
  public int check(SessionState state)
  {
    RollingLogger.logError(state.getName() + logSuffix);
    return 0;
  }
}
