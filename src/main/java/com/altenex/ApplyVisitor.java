/*
 * Queues a deferred ApplyTask carrying this controller and name on each visited bot, returning
 * zero every time.
 */
package com.altenex;

class ApplyVisitor
  implements BotVisitor
{
  final String name;
  final PokerTableController controller;

  ApplyVisitor(PokerTableController tableController, String value) {
    controller = tableController;
    name = value;
  }
  
  @Override
  public int visit(AbstractPokerBot bot)
  {
    bot.enqueueDeferred(new ApplyTask(this, bot));
    return 0;
  }
}
