/*
 * Shows a player's two hole cards and a board of zero, three, four or five cards in a table backed
 * by a HandTableModel that is given this panel. showHand uses the board size to choose which ranks
 * to compute now and which HandEvaluator2 objects to build, and stores them in the protected
 * fields. It then reinstalls the model, reapplies the column renderers and signals a data change.
 * Ranks not computed for the current board stay -1 and unused evaluators stay null. A static block
 * sets the shared format, colour and layout string before any instance exists.
 */
package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HandTablePanel extends JPanel
{

    private static final Color backgroundColor;

    protected static final DecimalFormat decimalFormat;

    protected JTable table;

    protected HandTableModel model;

    protected HandEvaluator2 baseEvaluator;

    protected HandEvaluator2 firstEvaluator;

    protected HandEvaluator2 secondEvaluator;

    /**
     * Rank on a three-card board; secondRank and thirdRank use the four- and five-card boards. -1
     * means not computed.
     */
    protected int rank;

    protected int secondRank;

    protected int thirdRank;

    private static final String strings[];

    public HandTablePanel()
    {
        model = new HandTableModel(this);
        // All ranks start at -1, so before the first showHand no rank is marked as computed.
        rank = -1;
        secondRank = -1;
        thirdRank = -1;
        table = new HandTable2(this);
        table.setDragEnabled(false);
        // Disabled so cells can't be selected or edited; the table only displays.
        table.setEnabled(false);
        JScrollPane pane = new JScrollPane(table);
        pane.getViewport().setBackground(Color.WHITE);
        pane.setPreferredSize(new Dimension(200, 200));
        setLayout(new BorderLayout());
        // strings[0] is the BorderLayout constraint for the scroll pane, set by the static block,
        // which runs before any constructor.
        add(pane, strings[0]);
    }

    public void clearTable()
    {
        // Swaps in an empty DefaultTableModel, so the table has no rows or columns until setModel
        // is called with another model.
        table.setModel(new DefaultTableModel());
    }

    /**
     * Must run after every setModel, because JTable rebuilds its columns from a new model and
     * drops renderers set earlier. Column 0 keeps the default renderer; every later column shares
     * one right-aligned renderer (4 is SwingConstants.RIGHT).
     */
    private void configureColumns()
    {
        TableColumnModel columnModel = table.getColumnModel();
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        for(int i = 1; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            renderer.setHorizontalAlignment(4);
            column.setCellRenderer(renderer);
        }

    }

    /**
     * hand.size() picks the work. Each branch resets every rank and evaluator it does not set, so
     * nothing from an earlier board survives.
     */
    public void showHand(Card holeCard1, Card holeCard2, Hand hand)
    {
        switch(hand.size())
        {
        // Three cards: only rank is known. Two evaluators are prepared, one with setCardsAhead(1)
        // and one with 2.
        case 3:
            rank = HandEvaluator2.evaluate(holeCard1, holeCard2, hand);
            thirdRank = -1;
            secondRank = -1;
            baseEvaluator = null;
            firstEvaluator = new HandEvaluator2(holeCard1, holeCard2, hand);
            firstEvaluator.setCardsAhead(1);
            secondEvaluator = new HandEvaluator2(holeCard1, holeCard2, hand);
            secondEvaluator.setCardsAhead(2);
            break;

        // No board cards: no rank can be computed, so only baseEvaluator is built, from the hole
        // cards alone.
        case 0:
            baseEvaluator = new HandEvaluator2(holeCard1, holeCard2);
            thirdRank = -1;
            secondRank = -1;
            rank = -1;
            secondEvaluator = null;
            firstEvaluator = null;
            break;

        case 4:
            // Example with four cards: rank comes from this three-card copy and secondRank from
            // all four. secondEvaluator gets setCardsAhead(1), and thirdRank stays -1; the
            // caller's hand keeps its four cards.
            Hand flopTurn = new Hand(hand);
            flopTurn.removeCard(4);
            rank = HandEvaluator2.evaluate(holeCard1, holeCard2, flopTurn);
            secondRank = HandEvaluator2.evaluate(holeCard1, holeCard2, hand);
            thirdRank = -1;
            firstEvaluator = null;
            baseEvaluator = null;
            secondEvaluator = new HandEvaluator2(holeCard1, holeCard2, hand);
            secondEvaluator.setCardsAhead(1);
            break;

        case 5:
            // Two nested copies give three-, four- and five-card boards: flop has one card
            // removed, flopT one more, and the caller's hand is left untouched.
            Hand flop = new Hand(hand);
            flop.removeCard(5);
            Hand flopT = new Hand(flop);
            flopT.removeCard(4);
            secondEvaluator = null;
            firstEvaluator = null;
            baseEvaluator = null;
            rank = HandEvaluator2.evaluate(holeCard1, holeCard2, flopT);
            secondRank = HandEvaluator2.evaluate(holeCard1, holeCard2, flop);
            thirdRank = HandEvaluator2.evaluate(holeCard1, holeCard2, hand);
            break;

        // Any other size, such as one, two or more than five cards, leaves every rank at -1 and
        // every evaluator null.
        default:
            thirdRank = -1;
            secondRank = -1;
            rank = -1;
            secondEvaluator = null;
            firstEvaluator = null;
            baseEvaluator = null;
            clearTable();
            break;
        }
        // Reinstalled on every call, then columns are configured and listeners told that all data
        // may have changed, so the table re-reads the model.
        table.setModel(model);
        configureColumns();
        model.fireTableDataChanged();
    }

    static Color getBackgroundColor()
    {
        return backgroundColor;
    }

    static 
    {
        // Each string is XOR-masked with a rolling five-value key
        String encoded[] = { "fQA3\u0014W", "mUA#2D@J \u001eW]J4_UQ]$\u0014K@" };
        String as[] = new String[2];
        for(int n = 0; n < encoded.length; n++)
        {
            char ac[] = encoded[n].toCharArray();
            for(int k = 0; k < ac.length; k++)
            {
                int key;
                switch(k % 5)
                {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 113;
                    break;
                }
                ac[k] = (char)(ac[k] ^ key);
            }
            as[n] = (new String(ac)).intern();
        }
        // strings must be assigned before decimalFormat is built, because its pattern comes from
        // AppUtils.getString(strings[1]).
        strings = as;
        backgroundColor = new Color(240, 240, 255);
        decimalFormat = new DecimalFormat(AppUtils.getString(strings[1]));
    }
}
