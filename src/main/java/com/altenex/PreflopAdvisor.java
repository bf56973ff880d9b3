/*
 * Picks a pre-flop action code of 2, 1 or 0 for a two-card hand from the game state, returning 0
 * only when no rule matched and there is something to call. Both methods first reorder the cards
 * so card holds the higher rank. They then test fixed rank combinations from strongest down and
 * compare the amount to call with the big blind, so an earlier matching rule always wins.
 * Math.random drives the mixed choices, so repeated calls with the same input can differ.
 * preflopAction keeps tighter call limits, while suitedPreflopAction returns 2 more often and
 * accepts some hands at any call size.
 */
package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.GameInfo;

public class PreflopAdvisor {
    /**
     * seat indexes the acting player in info for both the call amount and the committed check.
     */
    public static int preflopAction(Card card, Card otherCard, int seat, GameInfo info) {
        // Swapping puts the higher rank in card, so each rank test below lists a combination once,
        // high card first; equal ranks are left as given.
        if (card.getRank() < otherCard.getRank()) {
            Card temp = card;
            card = otherCard;
            otherCard = temp;
        }

        // Acceptance probability for the marginal tiers, rising as fewer players remain to act: 3
        // to act out of 5 active gives 0.25 + 0.75 * (1 - 2/5) = 0.70, and 1 to act gives 1.0.
        double chance = 0.25 + 0.75 * (1.0 - (double) (info.getNumToAct() - 1) / info.getNumActivePlayers());

        // With six or fewer players the random tests below always pass, since Math.random() is
        // below 1.0.
        if (info.getNumPlayers() <= 6) {
            chance = 1.0;
        }

        // Read once; every later threshold compares it with a multiple of the big blind.
        double amountToCall = info.getAmountToCall(seat);

        // Pairs of ranks 12, 11 and 10 and the 12-11 combination return 2 before any call-size
        // check.
        if (card.getRank() == 12 && otherCard.getRank() == 12) {
            return 2;
        }

        if (card.getRank() == 11 && otherCard.getRank() == 11) {
            return 2;
        }

        if (card.getRank() == 10 && otherCard.getRank() == 10) {
            return 2;
        }

        if (card.getRank() == 12 && otherCard.getRank() == 11) {
            return 2;
        }

        // A pair of rank 9 returns 2 after exactly one raise, else 1 for a call up to two big
        // blinds; otherwise it falls through to the general rules.
        if (card.getRank() == 9 && otherCard.getRank() == 9) {
            if (info.getNumRaises() == 1) {
                return 2;
            }

            if (amountToCall <= 2.0 * info.getBigBlindSize()) {
                return 1;
            }
        }

        // Suited hands are tested in three tiers: the top tier may return 2 on a single raise, the
        // middle tier needs a call of at most one big blind, and the lowest also needs the random
        // test against chance.
        if (card.getSuit() == otherCard.getSuit()) {
            if ((card.getRank() == 12 && otherCard.getRank() == 10) || (card.getRank() == 12 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 10)) {
                if (info.getNumRaises() == 1) {
                    return 2;
                }

                if (amountToCall <= info.getBigBlindSize()) {
                    return 1;
                }
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 8) || (card.getRank() == 10 && otherCard.getRank() == 9) || (card.getRank() == 9 && otherCard.getRank() == 8)) {
                if (amountToCall <= info.getBigBlindSize()) {
                    return 1;
                }
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 6) || (card.getRank() == 11 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 8) || (card.getRank() == 10 && otherCard.getRank() == 8) || (card.getRank() == 11 && otherCard.getRank() == 7)) {
                if (amountToCall <= info.getBigBlindSize() && Math.random() < chance) {
                    return 1;
                }
            }
        } else {
            // Offsuit hands can only get 1 here: the stronger tier needs a call within one big
            // blind, and the weaker tier also needs the random test.
            if ((card.getRank() == 12 && otherCard.getRank() == 10) || (card.getRank() == 12 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 10)) {
                if (amountToCall <= info.getBigBlindSize()) {
                    return 1;
                }
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 8) || (card.getRank() == 12 && otherCard.getRank() == 7) || (card.getRank() == 11 && otherCard.getRank() == 9) || (card.getRank() == 10 && otherCard.getRank() == 9) || (card.getRank() == 9 && otherCard.getRank() == 8)) {
                if (amountToCall <= info.getBigBlindSize() && Math.random() < chance) {
                    return 1;
                }
            }
        }

        // A pair not yet settled returns 1 for a call up to one big blind, or for ranks 8 and up
        // when the call is under two big blinds; a pair of rank 4 facing two big blinds falls
        // through.
        if (card.getRank() == otherCard.getRank()) {
            if (amountToCall <= info.getBigBlindSize()) {
                return 1;
            }

            if (card.getRank() >= 8 && amountToCall < 2.0 * info.getBigBlindSize()) {
                return 1;
            }
        }

        // Even a committed seat continues only when the call is within one big blind.
        if (info.getPlayer(seat).isCommitted()) {
            if (amountToCall <= info.getBigBlindSize()) {
                return 1;
            }
        }

        // With five or fewer players and a call within one big blind, suited connectors (ranks one
        // apart) and suited hands led by rank 10 or more return 1.
        if (info.getNumPlayers() <= 5 && amountToCall <= info.getBigBlindSize()) {
            if (card.getRank() - otherCard.getRank() == 1 && card.getSuit() == otherCard.getSuit()) {
                return 1;
            }

            if (card.getRank() >= 10 && card.getSuit() == otherCard.getSuit()) {
                return 1;
            }
        }

        // A call below one big blind also admits suited connectors, suited hands led by rank 12
        // and any hand whose high card is rank 8 or more.
        if (amountToCall < info.getBigBlindSize()) {
            if (card.getRank() - otherCard.getRank() == 1 && card.getSuit() == otherCard.getSuit()) {
                return 1;
            }

            if (card.getRank() == 12 && card.getSuit() == otherCard.getSuit()) {
                return 1;
            }

            if (card.getRank() >= 8) {
                return 1;
            }
        }

        // A free call returns 1, so 0 only comes back when the seat must pay and no rule matched.
        if (amountToCall == 0.0) {
            return 1;
        }

        return 0;
    }

    /**
     * Keeps the same card ordering and rank tiers as preflopAction but settles more branches by
     * random thresholds, and some hands return 1 whatever the call size.
     */
    public static int suitedPreflopAction(Card card, Card otherCard, int seat, GameInfo info) {
        int suited = 0;

        if (card.getRank() < otherCard.getRank()) {
            Card temp = card;
            card = otherCard;
            otherCard = temp;
        }

        if (card.getSuit() == otherCard.getSuit()) {
            suited = 1;
        }

        double chance = 0.25 + 0.75 * (1.0 - (double) (info.getNumToAct() - 1) / info.getNumActivePlayers());

        if (info.getNumPlayers() <= 6) {
            double fullTableChance = 1.0;
        }

        double amountToCall = info.getAmountToCall(seat);

        if (card.getRank() == 12 && otherCard.getRank() == 12) {
            // The top four holdings return 2 unless exactly one raise was made; then they return 1
            // with probability 0.25, 0.35, 0.4 and 0.35 respectively, so a pair of rank 11 after
            // one raise gives 1 about 35% of the time.
            return info.getNumRaises() == 1 && !(Math.random() >= 0.25) ? 1 : 2;
        }

        if (card.getRank() == 11 && otherCard.getRank() == 11) {
            return info.getNumRaises() == 1 && !(Math.random() >= 0.35) ? 1 : 2;
        }

        if (card.getRank() == 10 && otherCard.getRank() == 10) {
            return info.getNumRaises() == 1 && !(Math.random() >= 0.4) ? 1 : 2;
        }

        if (card.getRank() == 12 && otherCard.getRank() == 11) {
            return info.getNumRaises() == 1 && !(Math.random() >= 0.35) ? 1 : 2;
        }

        // A pair of rank 9 and the top suited tier return 2 only after exactly one raise and 1
        // otherwise, at any call amount.
        if (card.getRank() == 9 && otherCard.getRank() == 9) {
            return info.getNumRaises() != 1 ? 1 : 2;
        }

        if (suited != 0) {
            if ((card.getRank() == 12 && otherCard.getRank() == 10) || (card.getRank() == 12 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 10)) {
                return info.getNumRaises() != 1 ? 1 : 2;
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 8) || (card.getRank() == 10 && otherCard.getRank() == 9) || (card.getRank() == 9 && otherCard.getRank() == 8)) {
                // The weaker suited and offsuit tiers return 1 by default and rise to 2 only after
                // exactly one raise, with probability 0.5, 0.15, 0.25 or 0.1 by tier; every hand
                // in these tiers returns here.
                return info.getNumRaises() == 1 && !(Math.random() >= 0.5) ? 2 : 1;
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 6) || (card.getRank() == 11 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 8) || (card.getRank() == 10 && otherCard.getRank() == 8) || (card.getRank() == 11 && otherCard.getRank() == 7)) {
                return info.getNumRaises() == 1 && !(Math.random() >= 0.15) ? 2 : 1;
            }
        } else {
            if ((card.getRank() == 12 && otherCard.getRank() == 10) || (card.getRank() == 12 && otherCard.getRank() == 9) || (card.getRank() == 11 && otherCard.getRank() == 10)) {
                return info.getNumRaises() == 1 && !(Math.random() >= 0.25) ? 2 : 1;
            }

            if ((card.getRank() == 12 && otherCard.getRank() == 8) || (card.getRank() == 12 && otherCard.getRank() == 7) || (card.getRank() == 11 && otherCard.getRank() == 9) || (card.getRank() == 10 && otherCard.getRank() == 9) || (card.getRank() == 9 && otherCard.getRank() == 8)) {
                return info.getNumRaises() == 1 && !(Math.random() >= 0.1) ? 2 : 1;
            }
        }

        if (card.getRank() == otherCard.getRank()) {
            // Remaining pairs return 2 with 25% probability after a single raise; otherwise rank 8
            // and up return 1 at any call size, and lower pairs need a call of at most two big
            // blinds.
            if (info.getNumRaises() == 1 && Math.random() < 0.25) {
                return 2;
            }

            if (amountToCall <= 2.0 * info.getBigBlindSize()) {
                return 1;
            }

            if (card.getRank() >= 8) {
                return 1;
            }
        }

        // A committed seat returns 1 with no limit on the call amount.
        if (info.getPlayer(seat).isCommitted()) {
            return 1;
        }

        // Connected ranks that are suited or led by rank 6 or more return 1 for a call within one
        // big blind, otherwise with probability 0.35.
        if (card.getRank() - otherCard.getRank() == 1 && (suited != 0 || card.getRank() >= 6)) {
            if (amountToCall <= info.getBigBlindSize()) {
                return 1;
            }

            if (Math.random() < 0.35) {
                return 1;
            }
        }

        // Suited hands led by rank 10 or more give 2 with probability 0.2 and otherwise 1 within
        // one big blind; above it they give 1 with probability 0.6 or fall through.
        if (card.getRank() >= 10 && suited != 0) {
            if (amountToCall <= info.getBigBlindSize()) {
                return Math.random() < 0.2 ? 2 : 1;
            }

            if (Math.random() < 0.6) {
                return 1;
            }
        }

        if (card.getRank() >= 12) {
            if (amountToCall <= info.getBigBlindSize()) {
                return 1;
            }

            if (Math.random() < 0.6) {
                return 1;
            }
        }

        // Every rule from here returns 1 only for a call of at most one big blind, so a larger
        // call reaching this point yields 0.
        if (card.getRank() >= 11 && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        if (card.getRank() >= 9 && otherCard.getRank() >= 5 && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        if (card.getRank() >= 5 && suited != 0 && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        if (card.getRank() >= 8 && suited != 0 && card.getRank() - otherCard.getRank() == 2 && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        if (amountToCall < info.getBigBlindSize()) {
            return 1;
        }

        // Smaller calls already returned above, so this only catches the big blind seat facing a
        // call exactly equal to the big blind.
        if (info.getBigBlindSeat() == seat && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        // Any remaining suited hand gets a 25% chance, before three specific low combinations are
        // always accepted.
        if (suited != 0 && amountToCall <= info.getBigBlindSize() && Math.random() < 0.25) {
            return 1;
        }

        if (((card.getRank() == 5 && otherCard.getRank() == 0 && suited == 0) || (card.getRank() == 3 && otherCard.getRank() == 0 && suited != 0) || (card.getRank() == 8 && otherCard.getRank() == 2 && suited == 0)) && amountToCall <= info.getBigBlindSize()) {
            return 1;
        }

        if (amountToCall <= info.getBigBlindSize() && Math.random() < (seat == info.getBigBlindSize() ? 0.2 : 0.05)) {
            return 1;
        }

        if (amountToCall == 0.0) {
            return 1;
        }

        return 0;
    }
}
