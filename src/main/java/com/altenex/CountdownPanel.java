package com.altenex;

import com.biotools.meerkat.Action;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class CountdownPanel extends JComponent {

    protected long remainingMillis = 0;
    protected int index = 0;
    private int labelFontSize;
    private int timeFontSize;
    private int detailFontSize;
    private int footerFontSize;
    private volatile int cachedWidth = -1;
    protected double totalPot;
    protected double currentPot;
    protected double bonusAmount;
    protected String label;
    protected SessionTimer session;
    protected ImageIcon icon;
    private static final String[] strings;


    public CountdownPanel(SessionTimer session) {
        this.session = session;
        String iconPath = strings[6];
        if (AppUtils.isAlternate()) iconPath = strings[5];
        icon = new ImageIcon(iconPath);
        label = formatCount(0);        
    }
    private int fitFontSize(String text, Graphics g, int width, int height) {
        int fontSize =24;
        g.setFont(g.getFont().deriveFont((float)fontSize));
        FontMetrics fm = g.getFontMetrics();
        while (fm.stringWidth(text) < 0.95*width
               && fm.getHeight() < 0.95*height
               && fontSize < 1024) {
            fontSize+=2;
            g.setFont(g.getFont().deriveFont((float)fontSize));
            fm = g.getFontMetrics();
        }
        return fontSize;
    }

    @Override
    public void paintComponent(Graphics h) {
        Graphics2D g = (Graphics2D) h;
        g.getComposite();

        String countStr = label;
        String timeStr = formatTime(getRemainingMillis());
        String bonusString = formatBonusText();
        String totalsStr = formatTotals();
        int width = getWidth();
        int height = getHeight();
        int bw = 5;
        int arcw = 15;
        g.setColor(Color.DARK_GRAY);
        g.fillRoundRect(0, 0, width-1, height-1, arcw, arcw);
        g.setColor(Color.WHITE);
        g.fillRoundRect(bw, bw, width-1-bw-bw, height-1-bw-bw, arcw, arcw);
        // Font sizes are recomputed only when the width or a value changes
        if (width != cachedWidth) {
            cachedWidth = width;
            labelFontSize = fitFontSize(countStr, h, width, (int) (height*0.2));
            timeFontSize = fitFontSize(timeStr, h, width, (int) (height*0.4));
            if (bonusString.length() > totalsStr.length()) {
                detailFontSize = fitFontSize(bonusString, h, width, (int) (height*0.15));
                footerFontSize = detailFontSize;
            }
            else {
                detailFontSize = fitFontSize(totalsStr, h, width, (int) (height*0.15));
                footerFontSize = detailFontSize;
            }
        }
        Dialog.prepareGraphics(g);
        Font countFont = new Font(strings[1], Font.BOLD, 36);
        g.setFont(countFont);
        FontMetrics metrics = g.getFontMetrics();
        int hgt = metrics.getHeight();
        int adv = metrics.stringWidth(countStr);
        int x = width/2 - adv/2;
        g.setColor(Color.BLACK);
        g.drawString(countStr, x, metrics.getAscent());

        g.setFont(new Font(strings[1], Font.BOLD, 84));
        metrics = g.getFontMetrics();
        adv = metrics.stringWidth(timeStr);
        x = width/2 - adv/2;
        int y = hgt + (int) (height*0.3);
        g.setColor(Color.BLACK);
        g.drawString(timeStr, x+2, y+2);
        g.setColor(Color.BLUE);
        if (session.isPaused()){
            g.setColor(Color.LIGHT_GRAY);
        }
        g.drawString(timeStr, x, y);
        int yOffset = 0;
        if (bonusAmount != 0) {
            g.setFont(new Font(strings[1], Font.BOLD, 27));
            metrics = g.getFontMetrics();
            yOffset = metrics.getHeight();
            y = yOffset + (int) (height*0.6);
            g.setColor(Color.GREEN.darker().darker());
            adv = metrics.stringWidth(bonusString);
            x = width/2 - adv/2;
            g.drawString(bonusString, x, y);
            yOffset += metrics.getDescent();
        }
        g.setFont(new Font(strings[1], Font.BOLD, 27));
        metrics = g.getFontMetrics();
        y = metrics.getHeight();
        y = yOffset + y + (int) (height*0.6);
        adv = metrics.stringWidth(totalsStr);
        x = width/2 - adv/2;
        g.setColor(Color.GREEN.darker().darker());
        g.drawString(totalsStr, x, y);

        Dialog.restoreGraphics(g);
    }

    private String formatCount(int count) {
        StringBuffer sb = new StringBuffer();
        Object[] args = {new Integer(count)};
        sb.append(AppUtils.format(strings[0], args));
        return sb.toString();
    }

    public void setRemainingMillis(long millis) {
        this.remainingMillis = millis;
    }

    public long getRemainingMillis() {
        return this.remainingMillis;
    }

    public void setIndex(int index) {
        this.index = index;
        label = formatCount(index);
        cachedWidth = -1;
    }

    private String formatTime(long millis) {
        StringBuffer sb = new StringBuffer();

        long seconds = millis/1000;
        double minutes = Math.floor(seconds/60);
        double seconds2 = seconds - minutes*60;
        Object[] args = {formatNumber(minutes), formatNumber(seconds2)};
        sb.append(AppUtils.format(strings[3], args));
        return sb.toString();
    }
    private String formatNumber(double number) {
        StringBuffer sb = new StringBuffer();
        int num = (int) number;
        if (num > 9) sb.append(num);
        else sb.append("0" + num);
        return sb.toString();
    }
    public void setLabel(String string) {
        this.label = string;
    }
    public double getBonusAmount() {
        return bonusAmount;
    }
    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
        cachedWidth = -1;
    }
    public double getCurrentPot() {
        return currentPot;
    }
    public void setCurrentPot(double currentPot) {
        this.currentPot = currentPot;
        cachedWidth = -1;
    }
    public double getTotalPot() {
        return totalPot;
    }
    public void setTotalPot(double totalPot) {
        this.totalPot = totalPot;
        cachedWidth = -1;
    }
    public String formatTotals() {
        StringBuffer sb = new StringBuffer();
        Object[] args = {formatCash(getTotalPot()), formatCash(getCurrentPot())};
        sb.append(AppUtils.format(strings[2], args));
        return sb.toString();
    }
    private String formatCash(double amount) {
        return Action.formatCash(amount).substring(1);
    }
    public String formatBonusText() {
        StringBuffer sb = new StringBuffer();
        if (getBonusAmount() != 0);
        Object[] args = {formatCash(getBonusAmount())};
        sb.append(AppUtils.format(strings[4], args));
        return sb.toString();
    }

    // XOR-decodes the string table
    static {
        String[] encoded = {"+&\u001fMJF&\u0015XD\u0004", ";+\u001e]r\r8\u0019H", "+&\u001fMJF>\u001fZ@\u00049", "+&\u001fMJF>\u0019CD", "+&\u001fMJF+\u0014JD\u000c", "\u000c+\u0004O\u000e\u0001'\u0011ID\u001be\u0019MN\u0006d\u0000@F", "\u000c+\u0004O\u000e\u0001'\u0011ID\u001be\u0019MN\u0006d\u0000@F"};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 33;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
