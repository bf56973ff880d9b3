package com.altenex;

import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.HandEvaluator;
import com.altenex.audio.Logger;

import java.util.HashMap;
import java.util.Map;

/** This class is used to calculate win odds and equities between 2 sets of cards
 */
public class EquityCalculator4
{
	private HandEvaluator evaluator;
	private Map cache;
 	private Logger handTable;
 	Deck deck;

   public EquityCalculator4()
   {
	   evaluator = new HandEvaluator();
 	   cache = null;
 	   handTable = Logger.getInstance();
 	   deck = new Deck();
 	   cache = new HashMap();
   }

   public synchronized void clearCache()
   {
	   cache.clear();
   }


   /** This method returns the hand rank of holeCards on the board xCards.
    *  Results are cached by the sorted board.
    * @param holeCards set of 2 cards
    * @param xCards set of cards in common with you and your opponent
    */

   public synchronized double getEquity(Hand holeCards, Hand xCards)
   {
	   double equity = -1;

       Hand hand = new Hand(xCards);
       hand.sort();

       String tempCards = hand.toString();
       Double equity1 = (Double)cache.get(tempCards);
       if (equity1 != null)
       {
    	   equity = equity1.doubleValue();
       }
       else
       {
    	   deck.reset();
    	   deck.extractHand(hand);

    	   deck.extractHand(holeCards);

    	   equity = handRank(holeCards, hand, deck);

    	   equity1 = new Double(equity);

    	   cache.put(tempCards, equity1);
       }

       return equity;
   }


   public double handRank(Hand playerCards, Hand communityCards, Deck remainder)
   {
	   return HandEvaluator.handRank(playerCards.getCard(1), playerCards.getCard(2), HandEvaluator.getRanks(communityCards), remainder);
   }

   /**
    * This method averages the equity over every way of completing the board
    * with numFusionCards more cards from the remaining deck.
    * @param holeCards Your hole cards
    * @param xCards Common cards
    * @param numFusionCards Number of cards (1 to 3) to add to the board; any other value uses the board as it is
    */
   public double enumerateEquity(Hand holeCards, Hand xCards, int numHoleCards, int numFusionCards)
   {
       int numSims = 0;
       double totalEq = 0;
       Hand cards = new Hand(xCards);
       Deck remdeck = new Deck();
       remdeck.reset();
       remdeck.extractHand(holeCards);
       remdeck.extractHand(xCards);
       int topI = remdeck.getTopCardIndex();
       if (numFusionCards == 1)
       {
           for (int i = topI; i < 52; i++)
           {
      	    cards.addCard(remdeck.getCard(i));
        	    totalEq += getEquity(holeCards, cards);
        	    numSims++;
      	    cards.removeCard();
           }
       }
       else if (numFusionCards == 2)
       {
           for (int i = topI; i < 51; i++)
           {
            cards.addCard(remdeck.getCard(i));
            for (int j = i + 1; j < 52; j++)
            {
              cards.addCard(remdeck.getCard(j));
              totalEq += getEquity(holeCards, cards);
              numSims++;
              cards.removeCard();
            }
            cards.removeCard();
           }
       }
       else if (numFusionCards == 3)
       {
           for (int i = topI; i < 50; i++)
           {
            cards.addCard(remdeck.getCard(i));
            for (int j = i + 1; j < 51; j++)
            {
              cards.addCard(remdeck.getCard(j));
              for (int k = j + 1; k < 52; k++)
              {
                cards.addCard(remdeck.getCard(k));
                totalEq += getEquity(holeCards, cards);
                numSims++;
                cards.removeCard();
              }
              cards.removeCard();
            }
            cards.removeCard();
           }
       }
       else
       {
           totalEq += getEquity(holeCards, cards);
           numSims++;
       }

       double d = totalEq;

       if (numSims == 1)
    	   return d;
       return d / numSims;
   }


}
