/*
 * Checker that ignores every session and always reports zero.
 */
package com.altenex;

class NullPlayerHandler
  implements Checker
{
  final AbstractPokerBot bot;

  NullPlayerHandler(AbstractPokerBot pokerBot)
  {
    bot = pokerBot;
  }
  
  @Override
  public int check(SessionState state)
  {
	  long m = 0;
	   return (int) m;
  }
}
