/*
 * Scores each checked session 1 when it is active and 0 otherwise.
 */
package com.altenex;

class ActivePlayerFilter implements Checker
{
   final AbstractPokerBot owner;

   ActivePlayerFilter(AbstractPokerBot owner)
   {
      this.owner = owner;
   }
   
   @Override
   public int check(SessionState session)
   {
      return session.isActive() ? 1 : 0;
   }
}
