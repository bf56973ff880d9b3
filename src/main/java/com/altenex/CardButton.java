/*
 * Shows one card slot as an icon-only button drawing from a shared Deck: a click returns the
 * current card to the deck, then opens CardPicker and extracts whatever card is chosen. The
 * cardFace object holds the slot's card and supplies the icon, so every change of card is followed
 * by setIcon. A Handler, if set, is told when the slot's card may have changed.
 */
package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

public class CardButton extends JButton implements ActionListener
{
    private Handler listener;
    private CardFaceSource cardFace = new CardFaceSource();
    private Deck deck;
    private boolean interactive = true;
    /**
     * Passed to CardPicker as the parent of its window.
     */
    private Object frame = null;

    public CardButton(Deck deck, JFrame frame)
    {
        this.frame = frame;
        this.initialize(deck);
    }

    public void useAutoStrategy()
    {
        this.cardFace = new EmptyCardFace();
        setIcon(new ImageIcon(this.cardFace.getImage()));
    }

    public void useManualStrategy()
        {this.cardFace = new CardBackFace(); setIcon(new ImageIcon(this.cardFace.getImage()));}

    private void initialize(Deck deck)
    {
        this.deck = deck;
        setIcon(new ImageIcon(this.cardFace.getImage()));
        setMargin(new Insets(2, 2, 2, 2));
        setBorderPainted(false);
        setBorder(BorderFactory.createEmptyBorder());
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        // Non-interactive buttons ignore clicks, leaving card and deck untouched.
        if (!this.interactive)
            {return;}

        Card previousCard = this.cardFace.getCard();
        // The old card goes back to the deck first, so the picker can offer it again.
        returnCard();

        // Ctrl-click on a filled slot only empties it and notifies, without opening the picker.
        if ((event.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK && previousCard != null)
        {
            if (listener != null)
                {listener.handle(CardButton.this);}
            return;
        }

        // A null pick leaves the slot empty; the listener then hears of it only if a card was
        // removed.
        Card selectedCard = CardPicker.pickCard(this.deck, this.frame);
        if (selectedCard != null)
        {
            this.cardFace.setCard(selectedCard);
            this.deck.extractCard(selectedCard);
            setIcon(new ImageIcon(this.cardFace.getImage()));

            // Picking the same card again restores the slot without a notification.
            if (!selectedCard.equals(previousCard) && listener != null)
                {listener.handle(CardButton.this);}
        }
        else if (previousCard != null)
        {
            if (listener != null)
                {listener.handle(CardButton.this);}
        }

    }

    public Card getCard()
        {return this.cardFace.getCard();}

    public void returnCard()
    {
        Card currentCard = this.cardFace.getCard();
        if (currentCard != null)
            {this.deck.replaceCard(currentCard);}
        this.cardFace.clearCard();
        setIcon(new ImageIcon(this.cardFace.getImage()));
    }

    public void setInteractive(boolean interactive)
        {this.interactive = interactive;}

    public void setListener(Handler listener)
        {this.listener = listener;}

    public void placeCard(Card card)
    {
        Card previousCard = getCard();
        returnCard();
        if (card != null)
        {
            this.cardFace.setCard(card);
            this.deck.extractCard(card);
            setIcon(new ImageIcon(this.cardFace.getImage()));
        }
        // Placing null on an empty slot stays silent; any other call notifies.
        if (listener != null && (previousCard != null || card != null))
            {listener.handle(CardButton.this);}
    }

}
