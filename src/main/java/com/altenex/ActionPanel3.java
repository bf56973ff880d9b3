package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.GameInfo;
import com.biotools.meerkat.PlayerInfo;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ActionPanel3
    implements ActionListener
{
    private ActionButton checkButton = new ActionButton(AppUtils.getString(strings[3]));
    private ActionButton foldButton = new ActionButton(AppUtils.getString(strings[12]));
    private ActionButton callButton = new ActionButton(AppUtils.getString(strings[5]));
    private ActionButton allInButton = new ActionButton(AppUtils.getString(strings[9]));
    private ActionButton raiseButton = new ActionButton(AppUtils.getString(strings[8]));
    private ActionButton betButton = new ActionButton(AppUtils.getString(strings[7]));
    private ActionButton autoFoldButton = new ActionButton(AppUtils.getString(strings[11]));
    private ActionButton autoPostButton = new ActionButton(AppUtils.getString(strings[10]));
    private double lastAmountToCall;
    private double amountToCall;
    private int lastStage;
    private boolean updating;
    private GameState gameState;
    private UiPlayer actingPlayer;
    boolean autoFoldActive;
    private HighlightOverlay buttonPanel;
    private ArrayList buttons;
    private static final String[] strings;

    // the texts are stored XOR-masked and unmasked once when the class loads
    static
    {
        String[] encoded = new String[] {
            "\u0002zc;%.|9,\"%l|", "\u0002zc;%.|9.&,Fy", "\u0002zc;%.|9=+)|r\u001b%", "\u0002zc;%.|9,\"%l|\u0009%,k", "\u0002zc;%.|9-/4[x",
            "\u0002zc;%.|9,+,c", "\u0002zc;%.|9,+,cV\"%5ac", "\u0002zc;%.|9-/4]v&9%", "\u0002zc;%.|9=+)|r", "\u0002zc;%.|9,+,cV!3",
            "\u0002zc;%.|9.?4`G 94", "\u0002zc;%.|9.?4`Q &$", "\u0002zc;%.|9)%,k"
        };
        for(int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do
            {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 74;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while(pos < chars.length);
            encoded[n] = new String(chars).intern();
        }
        strings = encoded;
    }

    public ActionPanel3(Dialog dialog, int i, int j, int k)
    {
        lastAmountToCall = 0.0D;
        amountToCall = 0.0D;
        lastStage = -1;
        updating = false;
        buttonPanel = new HighlightOverlay();
        autoFoldActive = false;
        layout(dialog, i, j, k, checkButton.getHeight());
    }

    private void layout(Dialog dialog, int panelWidth, int panelHeight, int slotWidth, int buttonHeight)
    {
        int gap = 3;
        int y = panelHeight - buttonHeight - gap - 6;
        int centerX = panelWidth / 2;
        int inset = (slotWidth - checkButton.getWidth()) / 2;
        int left = centerX - slotWidth / 2;
        autoFoldButton.setLocation(6, y - (buttonHeight + 3) * 0);
        autoPostButton.setLocation(6, y - (buttonHeight + 3) * 1);
        checkButton.setLocation(left + (slotWidth + slotWidth / 3) * -1 + inset + inset, y - (buttonHeight + gap) * 1);
        callButton.setLocation(left + (slotWidth + slotWidth / 3) * 0 + inset, checkButton.getY());
        raiseButton.setLocation(left + (slotWidth + slotWidth / 3) * 1, checkButton.getY());
        foldButton.setLocation(checkButton.getX(), y - (buttonHeight + gap) * 0);
        allInButton.setLocation(callButton.getX(), foldButton.getY());
        betButton.setLocation(raiseButton.getX(), foldButton.getY());
        autoPostButton.setVisible(true);
        autoPostButton.setToggleMode(true);
        autoPostButton.setEnabled(false);
        autoFoldButton.setVisible(true);
        autoFoldButton.setToggleMode(true);
        attachHeaderListener();
        if(AppUtils.isCompactLayout())
            buttonPanel.setHighlightBounds(new Rectangle(130, 470, 505, 43));
        else
            buttonPanel.setHighlightBounds(new Rectangle(150, 613, 505, 53));
        buttonPanel.setActive(false);
        Iterator iterator = getButtons().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ActionButton actionbutton = (ActionButton)iterator.next();
            if(actionbutton != autoFoldButton && actionbutton != autoPostButton)
                actionbutton.addActionListener(this);
        } while(true);
        setControlsEnabled(false);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(updating)
            return;
        updating = true;
        ActionButton actionbutton = (ActionButton)actionevent.getSource();
        boolean flag = actionbutton.isSelected();
        resetSelections();
        actionbutton.setSelected(flag);
        lastAmountToCall = amountToCall;
        if(actingPlayer != null && gameState.getCurrentPlayerSeat() == actingPlayer.getSeatIndex())
        {
            Action action = decideAction(actingPlayer, gameState);
            if(action != null)
                actingPlayer.setPendingAction(action);
        }
        updating = false;
    }

    public void setControlsEnabled(boolean flag)
    {
        if(!AppUtils.isExtendedMode() && flag)
            return;
        for(Iterator iterator = getButtons().iterator(); iterator.hasNext();)
        {
            ActionButton actionbutton = (ActionButton)iterator.next();
            if(actionbutton != autoFoldButton && actionbutton != autoPostButton)
                actionbutton.setEnabled(flag);
        }

        buttonPanel.setActive(flag);
    }

    public void resetSelections()
    {
        for(Iterator iterator = getButtons().iterator(); iterator.hasNext();)
        {
            ActionButton actionbutton = (ActionButton)iterator.next();
            if(actionbutton != autoFoldButton && actionbutton != autoPostButton)
                actionbutton.setSelected(false);
        }

        lastAmountToCall = -1D;
    }

    public Collection getButtons()
    {
        if(buttons == null)
        {
            buttons = new ArrayList();
            buttons.add(autoFoldButton);
            buttons.add(autoPostButton);
            buttons.add(checkButton);
            buttons.add(callButton);
            buttons.add(raiseButton);
            buttons.add(foldButton);
            buttons.add(allInButton);
            buttons.add(betButton);
        }
        return buttons;
    }

    private void attachHeaderListener()
    {
        autoFoldButton.addActionListener(new AutoFoldListener(this));
    }

    static ActionButton getAutoFoldButton(ActionPanel3 actionpanel)
    {
        return actionpanel.autoFoldButton;
    }

    public HighlightOverlay getButtonPanel()
    {
        return buttonPanel;
    }

    public Action decideAction(UiPlayer player, GameState gamestate)
    {
        actingPlayer = player;
        gameState = gamestate;
        int i = player.getSeatIndex();
        SeatInfo seatinfo = gamestate.getSeatInfo(i);
        double d = gamestate.getAmountToCall(i);
        if(foldButton.isSelected())
        {
            resetSelections();
            setControlsEnabled(false);
            return Action.foldAction(d);
        }
        if(checkButton.isSelected())
        {
            resetSelections();
            setControlsEnabled(false);
            return Action.checkOrFoldAction(d);
        }
        if(allInButton.isSelected())
        {
            resetSelections();
            return Action.callAction(d);
        }
        if(callButton.isSelected() && lastAmountToCall == d)
        {
            resetSelections();
            return Action.callAction(d);
        }
        if(betButton.isSelected())
        {
            resetSelections();
            if(gamestate.isNoLimit())
                return Action.raiseAction(d, seatinfo.getBankRoll() - d);
            else
                return Action.raiseAction(d, gamestate.getMinRaise());
        }
        if(raiseButton.isSelected() && lastAmountToCall == d)
        {
            resetSelections();
            return Action.raiseAction(d, gamestate.getMinRaise());
        } else
        {
            return null;
        }
    }

    public void updateFromGameState(GameInfo gameinfo, int i)
    {
        if(!AppUtils.isExtendedMode())
            return;
        if(i == -1)
            return;
        if(isAutoFold())
            return;
        double d = gameinfo.getMinRaise();
        PlayerInfo playerinfo = gameinfo.getPlayer(i);
        if(lastStage != gameinfo.getStage())
            resetSelections();
        lastStage = gameinfo.getStage();
        if(gameinfo.isGameOver() || !gameinfo.isActive(i) || gameinfo.getNumActivePlayersNotAllIn() < 1 || gameinfo.getStage() > 3 || playerinfo.isAllIn() || gameinfo.getNumToAct() <= 0)
        {
            resetSelections();
            setControlsEnabled(false);
            return;
        }
        setControlsEnabled(true);
        amountToCall = gameinfo.getAmountToCall(i);
        if(amountToCall == 0.0D && playerinfo.hasActedThisRound() && playerinfo.getAmountInPot() == gameinfo.getStakes())
            amountToCall = gameinfo.getCurrentBetSize();
        if(lastAmountToCall != amountToCall)
        {
            callButton.setSelected(false);
            raiseButton.setSelected(false);
        }
        if(amountToCall == 0.0D)
        {
            checkButton.setCaption(AppUtils.getString(strings[0]));
            callButton.setCaption(AppUtils.getString(strings[5]));
            raiseButton.setCaption(AppUtils.format(strings[4], new Object[] {
                Action.formatCash(playerinfo.getRaiseAmount(d))
            }));
        } else
        {
            checkButton.setCaption(AppUtils.getString(strings[3]));
            callButton.setCaption(AppUtils.format(strings[6], new Object[] {
                Action.formatCash(amountToCall)
            }));
            if(gameinfo.isNoLimit())
                betButton.setCaption(AppUtils.getString(strings[1]));
            else
                betButton.setCaption(AppUtils.getString(strings[7]));
            raiseButton.setCaption(AppUtils.format(strings[2], new Object[] {
                Action.formatCash(playerinfo.getRaiseAmount(d))
            }));
        }
        boolean flag = gameinfo.canRaise(playerinfo.getSeat());
        raiseButton.setEnabled(flag);
        betButton.setEnabled(flag);
    }

    public void setAutoFoldEnabled(boolean flag)
    {
        autoFoldButton.setEnabled(flag);
    }

    public void setAutoPostEnabled(boolean flag)
    {
        autoPostButton.setEnabled(flag);
    }

    public void toggleCheck()
    {
        if(!checkButton.isToggleMode())
            return;
        updating = true;
        boolean flag = checkButton.isSelected();
        resetSelections();
        checkButton.setSelected(!flag);
        lastAmountToCall = amountToCall;
        updating = false;
    }

    public void toggleCall()
    {
        if(!callButton.isToggleMode())
            return;
        updating = true;
        boolean flag = callButton.isSelected();
        resetSelections();
        callButton.setSelected(!flag);
        lastAmountToCall = amountToCall;
        updating = false;
    }

    public void toggleRaise()
    {
        if(!raiseButton.isToggleMode())
            return;
        updating = true;
        boolean flag = raiseButton.isSelected();
        resetSelections();
        raiseButton.setSelected(!flag);
        lastAmountToCall = amountToCall;
        updating = false;
    }

    public void toggleBet()
    {
        if(!betButton.isToggleMode())
            return;
        updating = true;
        boolean flag = betButton.isSelected();
        resetSelections();
        betButton.setSelected(!flag);
        lastAmountToCall = amountToCall;
        updating = false;
    }

    public void setAutoFold(boolean flag)
    {
        autoFoldButton.setSelected(flag);
        autoFoldActive = flag;
        if(flag)
        {
            autoPostButton.setEnabled(false);
            autoPostButton.setSelected(false);
        }
    }

    public boolean isAutoFold()
    {
        return autoFoldActive;
    }

    public boolean isAutoPostSelected()
    {
        return autoPostButton.isSelected();
    }

    public void setAutoPost(boolean flag)
    {
        autoPostButton.setSelected(flag);
    }

}
