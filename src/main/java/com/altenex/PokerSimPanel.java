package com.altenex;

import com.biotools.meerkat.Card;
import com.biotools.meerkat.Deck;
import com.biotools.meerkat.Hand;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class PokerSimPanel
        extends JPanel
        implements Handler {
    private JButton startButton = new JButton(AppUtils.getString(decodedStrings[11]));
    private JButton resetButton = new JButton(AppUtils.getString(decodedStrings[12]));
    private JButton stopButton = new JButton(new ImageIcon(AppUtils.getResource(decodedStrings[13])));
    private JProgressBar progressBar = new JProgressBar();
    private JComboBox playerCountBox = new JComboBox(playerCounts);
    private JComboBox modeBox = new JComboBox(modeNames);
    private JComboBox iterationBox = new JComboBox(iterationCounts);

    private static final Integer[] playerCounts;
    private static final String[] modeNames;
    private static final String[] iterationCounts;

    private volatile boolean refreshPending = false;
    private volatile Simulation simulation;
    private Deck deck = new Deck();
    private CardButton[] boardCards = new CardButton[5];
    private SeatPanel[] playerSeats = new SeatPanel[10];
    private Dialog table;
    private JFrame frame;
    private JMenuBar menuBar;
    private JDialog categoryWindow;
    private HandTablePanel categoryPanel;

    private static final String[] decodedStrings;

    // Strings are stored XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {
                "- \u000c]4\" \u0014Q3",
                "\r \u000c]4\" \u0014Q3`5\u0009J-+",
                "\r \u000c]4\" \u0014Q3`5\u000fQ\u000c//\u0019",
                "nn@",
                "\u001d.\u0015J)",
                "\r$\u000eJ$<",
                "\u0019$\u0013J",
                "\"$\u0006J",
                "\u0000.\u0012J)",
                "\r \u000c]4\" \u0014Q3`1\u000c_8+3\u0013",
                "&'\u0009R-",
                "\r \u000c]4\" \u0014Q3`$\u000eK,+3\u0001J$",
                "\r \u000c]4\" \u0014Q3`2\u0009S4\" \u0014[",
                "',\u0001Y$=n\u0002K5:.\u000eMn=5\u000fNo>/\u0007",
                "<(\u0007V5",
                "\u001d)\u000fI%!6\u000e\u001e\"/-\u0003K-/5\u000fL",
                "\r \u000c]4\" \u0014Q3`.\u0012",
                "\r \u000c]4\" \u0014Q3`#\u000f_3*2",
                "\r \u000c]4\" \u0014Q3`$\u000eK,+3\u0001J$\u001a(\u0010",
                "\r \u000c]4\" \u0014Q3`2\u0009S4\" \u0014[\u0015'1",
                "\r \u000c]4\" \u0014Q3`#\u000f_3*",
                "- \u000c]4\" \u0014Q3",
                "\r \u000c]4\" \u0014Q3`)\u0005R1\u001a(\u0014R$"
        };
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        decodedStrings = strings;
        playerCounts = new Integer[]
                {new Integer(2), new Integer(3), new Integer(4), new Integer(5),
                new Integer(6), new Integer(7), new Integer(8), new Integer(9), new Integer(10)};
        modeNames = new String[]
                {AppUtils.getString(decode("")), AppUtils.getString(decode(""))};
        iterationCounts = new String[]
                {decode("\u007fqP\u000e"), decode("\u007fqP\u000eq"), decode("\u007fqP\u000eq~"), decode("\u007fqP\u000eq~q")};
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 62;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public PokerSimPanel(Dialog main) {
        table = main;
        JPanel row1 = new JPanel(new unnamed.SlotLayout());
        row1.setBorder(BorderFactory.createEmptyBorder(5, 4, 4, 4));
        row1.add(decodedStrings[7], new JLabel(AppUtils.getString(decodedStrings[9])));
        row1.add(decodedStrings[7], playerCountBox);
        row1.add(decodedStrings[10], Box.createHorizontalGlue());
        row1.add(decodedStrings[14], createHelpButton());
        JPanel row2 = new JPanel(new BorderLayout());
        row2.add(row1, decodedStrings[8]);
        row2.add(createOptionsPanel(), decodedStrings[4]);
        JPanel row3 = new JPanel(new BorderLayout(10, 10));
        row3.add(createBoardPanel(), decodedStrings[6]);
        row3.add(row2, decodedStrings[5]);
        JPanel row4 = new JPanel(new BorderLayout(5, 5));
        row4.add(row3, decodedStrings[8]);
        row4.add(createSeatPanel(), decodedStrings[5]);
        setLayout(new BorderLayout(4, 4));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(row4, decodedStrings[5]);
        add(createProgressPanel(), decodedStrings[4]);
    }

    private JPanel createProgressPanel() {
        progressBar.setStringPainted(true);
        progressBar.setMaximum(2147483647);
        stopButton.addActionListener(new StopListener2(this));
        stopButton.setMargin(new Insets(0, 0, 0, 0));
        stopButton.setEnabled(false);
        stopButton.setBorder(BorderFactory.createEmptyBorder());
        stopButton.setBorderPainted(false);

        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, 0));
        p.add(progressBar);
        p.add(Box.createHorizontalStrut(6));
        p.add(stopButton);
        return p;
    }

    private JPanel createControlPanel() {
        iterationBox.setSelectedIndex(1);

        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, 0));
        p.add(startButton);
        p.add(Box.createHorizontalStrut(8));
        p.add(Box.createHorizontalGlue());
        p.add(new JLabel(new StringBuffer().append(" ").append(AppUtils.getString(
                decodedStrings[16])).append(" ").toString()));
        p.add(Box.createHorizontalGlue());
        p.add(Box.createHorizontalStrut(8));
        p.add(resetButton);
        p.add(Box.createHorizontalStrut(6));
        p.add(iterationBox);
        p.add(new JLabel(AppUtils.getString(decodedStrings[17])));
        return p;
    }

    private JPanel createBoardPanel() {
        JPanel boardPanel = new JPanel();

        boardPanel.setLayout(new BoxLayout(boardPanel, 0));
        boardPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(
                AppUtils.getString(decodedStrings[20])), BorderFactory.
                createEmptyBorder(4, 4, 4, 4)));
        for (int i = 0; i < boardCards.length; i++) {
            boardCards[i] = new CardButton(deck, getFrame());
            boardCards[i].setListener(this);
            boardPanel.add(boardCards[i]);
            boardPanel.add(Box.createHorizontalStrut(2));
        }
        boardPanel.add(Box.createHorizontalGlue());
        return boardPanel;
    }

    private JPanel createSeatPanel() {
        JPanel seatPanel = new JPanel(new GridLayout(2, 5, 8, 6));
        seatPanel.setBorder(BorderFactory.createEmptyBorder(4, 2, 2, 2));
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i] = new SeatPanel(deck, getFrame());
            playerSeats[i].setListener(this);
            seatPanel.add(playerSeats[i]);
            playerSeats[i].setActive(i < 2);
            playerSeats[i].refresh();
        }
        return seatPanel;
    }

    private JButton createHelpButton() {
        JButton helpButton = Dialog.createHelpButton();
        helpButton.addActionListener(new ToolbarListener(this));
        return helpButton;
    }

    public JPanel createOptionsPanel() {
        startButton.addActionListener(new RefreshListener4(this));
        startButton.setToolTipText(AppUtils.getString(decodedStrings[18]));
        resetButton.addActionListener(new ResetListener3(this));
        resetButton.setToolTipText(AppUtils.getString(decodedStrings[19]));
        playerCountBox.addItemListener(new ItemChangeHandler(this));
        modeBox.addItemListener(new ItemChangeListener2(this));
        JPanel optPanel = new JPanel(new BorderLayout(5, 5));
        optPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                createEtchedBorder(), BorderFactory.createEmptyBorder(14, 14, 14, 14)));
        optPanel.add(createControlPanel(), decodedStrings[5]);
        return optPanel;
    }

    private void updateSeatVisibility() {
        int playerCount = ((Integer) playerCountBox.getSelectedItem()).intValue();
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].setActive(i < playerCount);
            playerSeats[i].refresh();
        }
    }

    public void setPlayerCount(int count) {
        playerCountBox.setSelectedItem(new Integer(count));
    }

    private void updateModeHands() {
        int mode = modeBox.getSelectedIndex();
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].setPrimaryMode(mode == 0);
        }
    }

    private Hand collectBoardHand() {
        Hand board = new Hand();
        for (int i = 0; i < boardCards.length; i++) {
            if (boardCards[i].getCard() != null) {
                board.addCard(boardCards[i].getCard());
            }
        }
        return board;
    }

    private Hand buildHoleHand(CardButton firstCard, CardButton secondCard) {
        Hand hand = new Hand();
        Card card1 = firstCard.getCard();
        Card card2 = secondCard.getCard();
        if (card1 == null) {
            card1 = new Card();
        }
        if (card2 == null) {
            card2 = new Card();
        }
        hand.addCard(card1);
        hand.addCard(card2);
        return hand;
    }

    private Hand[] collectSeatHands() {
        int i;
        int activeCount = 0;
        for (i = 0; i < playerSeats.length; i++) {
            if (playerSeats[i].isActive()) {
                activeCount++;
            }
        }
        Hand[] hands = new Hand[activeCount];
        int index = 0;
        for (i = 0; i < playerSeats.length; i++) {
            if (playerSeats[i].isActive()) {
                hands[index++] = buildHoleHand(playerSeats[i].getFirstCard(), playerSeats[i].getSecondCard());
            }
        }
        return hands;
    }

    private synchronized void lockControls() {
        startButton.setEnabled(false);
        resetButton.setEnabled(false);
        stopButton.setEnabled(true);
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].setEditable(false);
        }
        for (int i = 0; i < boardCards.length; i++) {
            boardCards[i].setInteractive(false);
        }
        playerCountBox.setEnabled(false);
        menuBar.setEnabled(false);
    }

    private void unlockControls() {
        // Wait until a pending progress refresh has finished.
        while (refreshPending) {
            com.altenex.settings.AmountComparator.sleep(5L);
        }
        startButton.setEnabled(true);
        resetButton.setEnabled(true);
        stopButton.setEnabled(false);
        playerCountBox.setEnabled(true);
        progressBar.setValue(0);
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].setEditable(true);
        }
        for (int i = 0; i < boardCards.length; i++) {
            boardCards[i].setInteractive(true);
        }
        simulation = null;
        menuBar.setEnabled(true);
    }

    private void startRun() {
        simulation = new EnumerationSimulation(collectBoardHand(), collectSeatHands());
        startWorker();
    }

    private void startIterationRun() {
        int iterations = Integer.parseInt((String) iterationBox.getSelectedItem());
        MonteCarloSimulation mc = new MonteCarloSimulation(collectBoardHand(), collectSeatHands());
        mc.setIterations(iterations);
        simulation = mc;
        startWorker();
    }

    private void startWorker() {
        Thread worker = new Thread(new SimulationRunnable(this), decodedStrings[15]);
        worker.start();
    }

    private void requestRefresh() {
        if (simulation == null) {
            return;
        }
        refreshPending = true;
        SwingUtilities.invokeLater(new RefreshRunnable(this));
    }

    private void refreshProgress() {
        if (simulation != null) {
            progressBar.setStringPainted(true);
            if (simulation.getTotal() < 0L) {
                progressBar.setString(AppUtils.getString(decodedStrings[2]));
                progressBar.setValue(0);
            } else {
                String status = new StringBuffer().append(simulation.getDone()).append(decodedStrings[3]).append(simulation.getTotal()).append(" ").append(simulation.getUnitName()).toString();
                progressBar.setString(status);
                progressBar.setValue(simulation.getProgress());
            }
            int resultIndex = 0;
            for (int i = 0; i < playerSeats.length; i++) {
                if (playerSeats[i].isActive()) {
                    playerSeats[i].showResult(simulation.getWinRate(resultIndex),
                                              simulation.getTieRate(resultIndex),
                                              simulation.getEquity(resultIndex));
                    resultIndex++;
                }
            }
        }
        refreshPending = false;
    }

    public void showMessage() {
        com.altenex.settings.MessageDialogs.create(AppUtils.getString(decodedStrings[22])).showTopic(decodedStrings[21]);
    }

    /** Hand categories: what the first seat's cards make on the board, and the odds of each category to come. */
    public void showHandCategories() {
        Card first = playerSeats[0].getFirstCard().getCard();
        Card second = playerSeats[0].getSecondCard().getCard();
        if (first == null || second == null) {
            JOptionPane.showMessageDialog(frame, AppUtils.getString("Calculator.needCards"));
            return;
        }
        if (categoryWindow == null) {
            categoryWindow = new JDialog(frame, AppUtils.getString("HandCategories.title"));
            categoryPanel = new HandTablePanel();
            categoryWindow.getContentPane().add(categoryPanel);
            categoryWindow.setSize(400, 250);
            categoryWindow.setLocationRelativeTo(frame);
        }
        categoryPanel.showHand(first, second, collectBoardHand());
        categoryWindow.setVisible(true);
    }

    @Override
    public void handle(CardButton button) {
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].refresh();
        }
    }

    public void showBoardHand(Hand hand) {
        for (int i = 0; i < boardCards.length; i++) {
            if (i < hand.size()) {
                boardCards[i].placeCard(hand.getCard(i + 1));
            } else {
                boardCards[i].placeCard((Card) null);
            }
        }
    }

    public void showSeatHand(int index, Hand hand) {
        if ((hand != null) && (hand.getCard(1).valid()) && (hand.getCard(2).valid())) {
            playerSeats[index].getFirstCard().placeCard(hand.getCard(1));
            playerSeats[index].getSecondCard().placeCard(hand.getCard(2));
        } else {
            playerSeats[index].getFirstCard().placeCard((Card) null);
            playerSeats[index].getSecondCard().placeCard((Card) null);
        }
    }

    public void clearCards() {
        for (int i = 0; i < boardCards.length; i++) {
            boardCards[i].placeCard((Card) null);
        }
        for (int i = 0; i < playerSeats.length; i++) {
            playerSeats[i].getFirstCard().placeCard((Card) null);
            playerSeats[i].getSecondCard().placeCard((Card) null);
        }
    }

    public void loadHeroHand() {
        GameState tableState = table.getGameState();
        int seatIndex = 0;
        clearCards();
        setPlayerCount(tableState.getNumActivePlayers());
        showBoardHand(tableState.getBoard());

        Hand hero = table.getGame().getHoleCards(table.getHeroSeat());
        showSeatHand(seatIndex++, hero);
    }

    public void loadActiveSeats() {
        GameState tableState = table.getGameState();
        int seatIndex = 0;
        clearCards();
        setPlayerCount(tableState.getNumActivePlayers());
        showBoardHand(tableState.getBoard());

        for (int i = 0; i < tableState.getNumSeats(); i++) {
            if (tableState.isActive(i) || i == table.getHeroSeat()) {
                Hand hand = table.getGame().getHoleCards(i);
                showSeatHand(seatIndex++, hand);
            }
        }
    }

    public void loadHandHistory(HandRecord handArchive) {
        int index = 0;
        clearCards();
        setPlayerCount(handArchive.getPlayerCount());
        showBoardHand(handArchive.getBoard());
        for (int i = 0; i < handArchive.getSeatCount(); i++) {
            if (handArchive.isPlaying(i)) {
                showSeatHand(index++, handArchive.getHand(i));
            }
        }
    }

    private JFrame getFrame() {
        if (frame == null) {
            createFrame();
        }
        return frame;
    }

    private void createFrame() {
        frame = new JFrame(AppUtils.getString(decodedStrings[1]));
        frame.setResizable(false);

        frame.setIconImage(AppUtils.appIcon);
        frame.getContentPane().add(this);
        menuBar = new ActionsPanel(this);

        frame.setJMenuBar(menuBar);
        AppUtils.registerWindow(decodedStrings[0], frame);
        frame.setSize(700, 525);
        frame.setDefaultCloseOperation(1);
    }

    public void showWindow() {
        getFrame().setVisible(true);
    }

    public void hideWindow() {
        if (frame != null) {
            frame.setVisible(false);
        }
    }


    static Simulation getSimulation(PokerSimPanel handOddsPanel) {
        return handOddsPanel.simulation;
    }

    static void invokeStartRun(PokerSimPanel handOddsPanel) {
        handOddsPanel.startRun();
    }

    static void invokeStartIterationRun(PokerSimPanel handOddsPanel) {
        handOddsPanel.startIterationRun();
    }

    static void invokeUpdateSeatVisibility(PokerSimPanel handOddsPanel) {
        handOddsPanel.updateSeatVisibility();
    }

    static void invokeUpdateModeHands(PokerSimPanel handOddsPanel) {
        handOddsPanel.updateModeHands();
    }

    static void invokeLockControls(PokerSimPanel handOddsPanel) {
        handOddsPanel.lockControls();
    }

    static void invokeRequestRefresh(PokerSimPanel handOddsPanel) {
        handOddsPanel.requestRefresh();
    }

    static void invokeUnlockControls(PokerSimPanel handOddsPanel) {
        handOddsPanel.unlockControls();
    }

    static void invokeRefreshProgress(PokerSimPanel handOddsPanel) {
        handOddsPanel.refreshProgress();
    }

}
